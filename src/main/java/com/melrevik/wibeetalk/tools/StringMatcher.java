package com.melrevik.wibeetalk.tools;

/**
 * Matches a list row's name against an index-bar letter: the name starts with the letter (case
 * ignored), or, for a Hangul initial consonant (ㄱ..ㅎ), its first syllable starts with that consonant.
 */
public final class StringMatcher {
	/** The compatibility jamo of the 19 initial consonants, in syllable order. */
	static final String INITIALS = "\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314a\u314b\u314c\u314d\u314e";

	private StringMatcher() {
	}

	public static boolean match(String value, String keyword) {
		if (value == null || keyword == null || keyword.length() == 0 || value.length() == 0) {
			return false;
		}
		if (value.regionMatches(true, 0, keyword, 0, keyword.length())) {
			return true;
		}
		char first = value.charAt(0);
		if (keyword.length() == 1 && first >= 0xAC00 && first <= 0xD7A3) {
			return INITIALS.charAt((first - 0xAC00) / 588) == keyword.charAt(0);
		}
		return false;
	}
}
