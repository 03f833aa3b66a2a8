/*
 * Checks that EncryptUtil.encrypt turns a password, and the empty string, into a fixed lowercase
 * hex digest.
 */
package com.nornenix.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncryptUtilTest {

	@Test
	public void passwordBecomesLowercaseHexMd5() {
		assertEquals("e10adc3949ba59abbe56e057f20f883e", EncryptUtil.encrypt("123456"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", EncryptUtil.encrypt(""));
	}
}
