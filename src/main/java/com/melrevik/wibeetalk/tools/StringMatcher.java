package com.melrevik.wibeetalk.tools;

/**
 * Matches a list row's name against an index-bar letter: the name starts with the letter, case
 * ignored.
 */
public final class StringMatcher {
	private StringMatcher() {
	}

	public static boolean match(String value, String keyword) {
		if (value == null || keyword == null || keyword.length() == 0) {
			return false;
		}
		return value.regionMatches(true, 0, keyword, 0, keyword.length());
	}
}
