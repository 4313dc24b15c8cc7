/*
 * Pins InputValidator's static checks with values just inside and just outside each bound.
 */
package com.brimetec.bigagio.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks registering, password and withdrawal forms run before anything is sent. */
public class InputValidatorTest {

	@Test
	public void phoneIsElevenDigitsStartingWithOneAndThreeToNine() {
		// Eleven digits pass; ten or twelve digits, a second digit of 2, or a letter fail.
		assertTrue(InputValidator.isPhoneNumber("13812345678"));
		assertFalse(InputValidator.isPhoneNumber("1381234567"));
		assertFalse(InputValidator.isPhoneNumber("138123456789"));
		assertFalse(InputValidator.isPhoneNumber("12812345678"));
		assertFalse(InputValidator.isPhoneNumber("1381234567a"));
	}

	@Test
	public void passwordIsSixToFourteenCharacters() {
		// Lengths 5 and 15 fail while 6 and 14 pass, so both bounds are inclusive.
		assertFalse(InputValidator.isValidPassword("12345"));
		assertTrue(InputValidator.isValidPassword("123456"));
		assertTrue(InputValidator.isValidPassword("12345678901234"));
		assertFalse(InputValidator.isValidPassword("123456789012345"));
	}

	@Test
	public void emailNeedsNameAtDomainWithDot() {
		assertTrue(InputValidator.isEmail("zhang.san@mail.example.cn"));
		// A domain with no dot fails, and so does an address with no @ at all.
		assertFalse(InputValidator.isEmail("zhangsan@example"));
		assertFalse(InputValidator.isEmail("zhangsan.example.cn"));
	}
}
