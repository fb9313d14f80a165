package com.hp.ifc.util;

/**
 * Thrown when a stream holds an object of an unknown class version.
 */
public class AppClassVersionException extends RuntimeException {

public AppClassVersionException() {
	super("Unknown class version in stream.");
}
}
