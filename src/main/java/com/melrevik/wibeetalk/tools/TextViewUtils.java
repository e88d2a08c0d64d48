package com.melrevik.wibeetalk.tools;

import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Web addresses in message text: the pattern that finds them, their normalised form, and making
 * them tappable in a text view.
 */
public final class TextViewUtils {
	public static final Pattern URL_PATTERN = Patterns.WEB_URL;

	private TextViewUtils() {
	}

	/**
	 * The address with its scheme written as the first matching prefix (any case), or with the
	 * first prefix added when it has none of them.
	 */
	public static String makeUrl(String url, String[] prefixes) {
		for (String prefix : prefixes)
			if (url.regionMatches(true, 0, prefix, 0, prefix.length()))
				return url.regionMatches(false, 0, prefix, 0, prefix.length()) ? url : prefix + url.substring(prefix.length());
		return prefixes[0] + url;
	}

	/** Makes the web addresses in the text tappable. */
	public static void applyTextStyle(TextView view) {
		Linkify.addLinks(view, Linkify.WEB_URLS);
	}

	public static void applyStyle(TextView view) {
		applyTextStyle(view);
	}
}
