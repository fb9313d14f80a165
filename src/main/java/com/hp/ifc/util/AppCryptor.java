package com.hp.ifc.util;

/**
 * A symmetric byte transform keyed by a text: the RC4 key stream is combined with the data, so
 * transforming the result again with the same key gives the data back.
 */
public final class AppCryptor {

	public static final String REVISION = "$Revision: 1 $";

private AppCryptor() {
}
/**
 * @param p_key the key; its characters are the key bytes
 * @param p_data the bytes to transform; they are left unchanged
 * @return the transformed bytes, as many as given
 */
public static byte[] transform(String p_key, byte[] p_data) {
	int[] state = new int[256];
	for (int i = 0; i < 256; i++)
		state[i] = i;
	for (int i = 0, j = 0; i < 256; i++) {
		j = (j + state[i] + p_key.charAt(i % p_key.length())) & 0xFF;
		int swap = state[i];
		state[i] = state[j];
		state[j] = swap;
	}
	byte[] result = new byte[p_data.length];
	for (int k = 0, i = 0, j = 0; k < p_data.length; k++) {
		i = (i + 1) & 0xFF;
		j = (j + state[i]) & 0xFF;
		int swap = state[i];
		state[i] = state[j];
		state[j] = swap;
		result[k] = (byte) (p_data[k] ^ state[(state[i] + state[j]) & 0xFF]);
	}
	return result;
}
}
