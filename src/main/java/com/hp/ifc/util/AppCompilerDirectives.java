package com.hp.ifc.util;

/**
 * Compile-time switches.
 */
public final class AppCompilerDirectives {

	/** debug build: extra checks and output */
	public static final boolean DEBUG = true;
	/** trace of the cache manager */
	public static final boolean CACHEDEBUG = false;
	/** skip the authorisation checks */
	public static final boolean NOAUTH = false;
	/** trace of the user interface */
	public static final boolean UIDEBUG = false;
	/** build of the system designer */
	public static final boolean SYSTEMDESIGNER = false;
}
