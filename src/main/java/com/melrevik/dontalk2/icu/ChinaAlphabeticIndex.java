/*
 * Alphabetic index chosen for the China locale; it adds nothing to the base behavior.
 */
package com.melrevik.dontalk2.icu;

import java.util.Locale;

final class ChinaAlphabeticIndex extends AlphabeticIndexBase {

    public ChinaAlphabeticIndex(Locale locale, String defaultLabel) {
        super(locale, defaultLabel);
    }
}
