// Stand-in for the decoder of licence keys, which is not part of this project. It refuses every
// key: the licence check stays in force and no key is made.
package com.hp.ifc.util;

public class AppLicense {

	/**
	 * @return the decoded key, null when the key is invalid: always null here.
	 */
	public static AppKey decodeKey(String key, String annotation) {
		return null;
	}
}
