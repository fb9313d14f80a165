package com.hp.ifc.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Name: AppMD5Encoder
 * Description:	A class implementing functions to generate an MD5 checksum
 *
 * MD5 checksums are suited for checking equality of data, but they are not secure.
 *
 */
public class AppMD5Encoder {

/**
 * Creates a string representing the MD5 checksum.
 *
 * @param pInput a stream with the input to compute the md5 checksum of
 */
public static String encode(InputStream pInput) throws NoSuchAlgorithmException, IOException {
	MessageDigest lDigest = MessageDigest.getInstance("MD5");
	DigestInputStream lDigestStream = new DigestInputStream(pInput, lDigest);

	byte[] lBuf = new byte[4096];
	// Reads to the end of the stream only to feed the digest. read() returns -1 at the end, and a
	// 0-byte read also ends the loop. The stream is not closed.
	while (lDigestStream.read(lBuf) > 0)
		;
	// digest() also resets the MessageDigest. Each call makes a new instance, so nothing is shared
	// between calls.
	byte[] lDigestBytes = lDigest.digest();
	// MD5 gives 16 bytes, which becomes 32 hex characters if toHex uses two per byte.
	return AppUtilities.toHex(lDigestBytes);
}
/**
 * Creates a string representing the MD5 checksum of a byte array
 *
 * @param pInput input to compute the md5 checksum of
 */
public static String encode(byte[] pInput) throws NoSuchAlgorithmException {
	MessageDigest lDigest = MessageDigest.getInstance("MD5");
	lDigest.update(pInput);
	byte[] lDigestBytes = lDigest.digest();
	return AppUtilities.toHex(lDigestBytes);
}
}
