package com.melrevik.wibeetalk.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rule the friend list's index bar rests on: a row belongs to a letter when its name starts with it. */
public class StringMatcherTest {

	@Test
	public void matchesPrefixIgnoringCaseOnly() {
		assertTrue(StringMatcher.match("Bora", "B"));
		assertTrue(StringMatcher.match("bora", "B"));
		assertFalse(StringMatcher.match("Abe", "B"));
		assertFalse(StringMatcher.match("B", "Bo"));
		assertFalse(StringMatcher.match("null", ""));
		assertFalse(StringMatcher.match(null, "B"));
	}
}
