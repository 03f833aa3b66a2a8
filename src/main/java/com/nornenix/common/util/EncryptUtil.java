package com.nornenix.common.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Login password digest. The code names no algorithm; this is the MD5 of the UTF-8 bytes as 32
 * lowercase hex characters, and the server has to compare against the same digest.
 */
public class EncryptUtil {

	public static String encrypt(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			// BigInteger with signum 1 reads the digest as unsigned, and %032x puts back the
			// leading zeros, so a digest starting with byte 0x0a still gives "0a" first.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on Android and the JVM.
			throw new IllegalStateException(e);
		}
	}
}
