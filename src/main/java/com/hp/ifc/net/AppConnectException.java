package com.hp.ifc.net;

/**
 * A remote call found no end point at its address, or the connection broke.
 */
public class AppConnectException extends RuntimeException {

	public AppConnectException(String message) {
		super(message);
	}
}
