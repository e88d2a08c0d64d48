/*
 * Maps a contact name to the section label it is filed under, through a process-wide alphabetic
 * index. One instance is kept in a static field and guarded by the class lock; getInstance creates
 * it on first use, and reset replaces it when the locale changes. The constructor chooses the
 * index type from the locale, and getLabel asks the index for the name's bucket and then for that
 * bucket's label.
 */
package com.melrevik.dontalk2.icu;

import java.util.ArrayList;
import java.util.Locale;

public final class AddressBookLabels {

    public final static Locale arabicLocale = new Locale("ar");

    public final static Locale greekLocale = new Locale("el");

    public final static Locale hebrewLocale = new Locale("he");

    public final static Locale ukrainianLocale = new Locale("uk");

    public final static Locale thaiLocale = new Locale("th");

    private final static String chineseLanguage = Locale.CHINESE.getLanguage()
            .toLowerCase();

    private final static String japaneseLanguage = Locale.JAPANESE
            .getLanguage().toLowerCase();

    private final static String koreanLanguage = Locale.KOREAN.getLanguage()
            .toLowerCase();

    private final Locale locale;

    private final String language;

    private final AlphabeticIndexBase index;

    private static AddressBookLabels instance;

    /**
     * A null locale falls back to the device default at construction time. Japanese is matched by
     * language alone, while the China index needs an exact Locale.CHINA match (zh_CN), so zh_TW or
     * a bare zh gets the base index.
     */
    private AddressBookLabels(Locale locale, String defaultLabel) {
        if (locale == null) {
            this.locale = Locale.getDefault();
        } else {
            this.locale = locale;
        }

        this.language = this.locale.getLanguage().toLowerCase();

        if (language.equals(japaneseLanguage)) {
            index = new JapaneseAlphabeticIndex(this.locale, defaultLabel);
        } else if (this.locale.equals(Locale.CHINA)) {
            index = new ChinaAlphabeticIndex(this.locale, defaultLabel);
        } else {
            index = new AlphabeticIndexBase(this.locale, defaultLabel);
        }

        ArrayList<String> labels = index.getLabels();

        if (labels != null) {
            StringBuilder builder = new StringBuilder(
                    "AddressBook Labels [");
            builder.append(this.locale.toString());
            builder.append("]: ");
            builder.append(labels.toString());

        }
    }

    /**
     * Arguments matter only on the first call; later calls return the existing instance even when
     * they pass another locale, so use reset to switch.
     */
    public synchronized static AddressBookLabels getInstance(Locale locale,
                                                             String defaultLabel) {
        if (instance == null) {
            instance = new AddressBookLabels(locale, defaultLabel);
        }
        return instance;
    }

    /**
     * The old native index is released before it is replaced. A null locale never equals the
     * stored one, so reset(null, ...) rebuilds every time with the default locale, while a new
     * defaultLabel with the same locale leaves the instance unchanged.
     */
    public synchronized static void reset(Locale locale, String defaultLabel) {
        if (instance == null) {
            instance = new AddressBookLabels(locale, defaultLabel);
        } else if (!instance.locale.equals(locale)) {
            instance.index.release();
            instance = new AddressBookLabels(locale, defaultLabel);
        }
    }

    /**
     * An unmatched name gets bucket -1, which getBucketLabel turns into "#".
     */
    public final String getLabel(String name) {
        int hashCode = index.getBucketIndex(name);
        String label = index.getBucketLabel(hashCode);
        return label;
    }
}
