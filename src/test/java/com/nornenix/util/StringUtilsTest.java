/*
 * Pins down StringUtils' edge cases: isEmpty counts only null and "" as empty, while isBlank also
 * counts whitespace, and a mobile number needs exactly eleven digits with a leading 1.
 */
package com.nornenix.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void emptyMeansNullOrNoCharsBlankAlsoWhitespace() {
		assertTrue(StringUtils.isEmpty(null));
		assertTrue(StringUtils.isEmpty(""));
		assertFalse(StringUtils.isEmpty(" "));
		assertTrue(StringUtils.isNotEmpty(" "));
		assertTrue(StringUtils.isBlank(" \t"));
		assertTrue(StringUtils.isNotBlank(" a "));
	}

	@Test
	public void mobileNumberIsElevenDigitsStartingWithOne() {
		assertTrue(StringUtils.isMobileNumber("13800000000"));
		assertFalse(StringUtils.isMobileNumber("1380000000"));
		assertFalse(StringUtils.isMobileNumber("23800000000"));
		// isValidPhoneNumber also rejects null and any letter among the digits.
		assertFalse(StringUtils.isValidPhoneNumber("1380000000a"));
		assertFalse(StringUtils.isValidPhoneNumber(null));
	}
}
