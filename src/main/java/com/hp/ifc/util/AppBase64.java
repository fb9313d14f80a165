package com.hp.ifc.util;

/**
 * Base64 text of bytes (the standard alphabet, padded with '=').
 */
public final class AppBase64 {

	public static final String REVISION = "$Revision: 1 $";
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

private AppBase64() {
}
/**
 * The Base64 text of bytes: four characters for each three bytes.
 */
public static String encode(byte[] p_data) {
	StringBuffer result = new StringBuffer((p_data.length + 2) / 3 * 4);
	for (int i = 0; i < p_data.length; i += 3) {
		int n = (p_data[i] & 0xFF) << 16;
		if (i + 1 < p_data.length)
			n |= (p_data[i + 1] & 0xFF) << 8;
		if (i + 2 < p_data.length)
			n |= p_data[i + 2] & 0xFF;
		result.append(ALPHABET[(n >> 18) & 0x3F]);
		result.append(ALPHABET[(n >> 12) & 0x3F]);
		result.append(i + 1 < p_data.length ? ALPHABET[(n >> 6) & 0x3F] : '=');
		result.append(i + 2 < p_data.length ? ALPHABET[n & 0x3F] : '=');
	}
	return result.toString();
}
}
