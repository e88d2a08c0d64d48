package com.melrevik.dontalk2.icu;

import java.util.Locale;

/**
 * The index for Japanese; like the China index, it currently behaves exactly like the base index.
 */
final class JapaneseAlphabeticIndex extends AlphabeticIndexBase {

    public JapaneseAlphabeticIndex(Locale locale, String defaultLabel) {
        super(locale, defaultLabel);
    }
}
