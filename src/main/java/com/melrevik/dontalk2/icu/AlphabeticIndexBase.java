/*
 * Wraps one native alphabetic index, referenced by a long handle, that sorts names into labelled
 * buckets. The constructor creates the index, adds label sets, then caches the bucket count;
 * lookups go by bucket number, and release frees the index, after which the object must not be
 * used. Out-of-range bucket numbers and the catch-all bucket are both reported with the label "#".
 */
package com.melrevik.dontalk2.icu;

import java.util.ArrayList;
import java.util.Locale;

class AlphabeticIndexBase {
    protected long nativeHandle;
    private final int bucketCount;

    public AlphabeticIndexBase(Locale locale, String defaultLabel) {
        long creatTime = System.currentTimeMillis();
        String language = locale.getLanguage();
        nativeHandle = libicu.createAlphabeticIndex(language, defaultLabel);

        // All of these constants have the language code zh, so the test is true only for zh, and
        // each addLabels call below passes zh.
        if (language.equals(Locale.CHINA.getLanguage()) ||
                language.equals(Locale.CHINESE.getLanguage()) ||
                language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) ||
                language.equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) ||
                language.equals(Locale.TAIWAN.getLanguage())) {

            libicu.addLabels(nativeHandle, Locale.CHINA.getLanguage());
            libicu.addLabels(nativeHandle, Locale.CHINESE.getLanguage());
            libicu.addLabels(nativeHandle, Locale.TAIWAN.getLanguage());
            libicu.addLabels(nativeHandle, Locale.SIMPLIFIED_CHINESE.getLanguage());
            libicu.addLabels(nativeHandle, Locale.TRADITIONAL_CHINESE.getLanguage());
        }

        // English labels are added for every locale, so Latin names get letter buckets in Chinese
        // and other indexes too.
        libicu.addLabels(nativeHandle, Locale.ENGLISH.getLanguage());

        // Read once, after all labels are added; the count bounds getBucketLabel, so labels added
        // after this point would leave the cached bound out of step.
        bucketCount = libicu.getBucketCount(nativeHandle);
        StringBuilder builder = new StringBuilder(
                "mAlphabeticIndexBucketCount : ");
        builder.append(bucketCount);

        long codeTimeCost = System.currentTimeMillis() - creatTime;
        builder = new StringBuilder("AlphabeticIndex create time is ");
        builder.append(codeTimeCost).append(" ms");

    }

    /**
     * Zeroing the handle marks it as freed; any lookup made afterwards passes 0 to the native
     * side.
     */
    public final void release() {
        libicu.destroyAlphabeticIndex(nativeHandle);
        nativeHandle = 0;
    }

    /**
     * Any negative native result is folded into -1.
     */
    public int getBucketIndex(String name) {
        int index = libicu.getBucketIndex(nativeHandle, name);
        if (index < 0) {
            return -1;
        } else {
            return index;
        }
    }

    public int getBucketCount() {
        return bucketCount;
    }

    /**
     * Example: with 28 buckets, an index of 28 or -1 returns "#" without calling the native side.
     */
    public String getBucketLabel(int bucketIndex) {
        if (bucketIndex < 0 || bucketIndex >= getBucketCount()) {
            return "#";
        } else {
            String label = libicu.getBucketLabel(nativeHandle, bucketIndex);
            if ("…".equals(label)) {
                //The “ellipsis” character used to label “all others” categories.
                label = "#";
            }

            return label;
        }
    }

    /**
     * Returns null rather than an empty list when there are no buckets; otherwise one label per
     * bucket in bucket order, with catch-all buckets shown as "#".
     */
    public final ArrayList<String> getLabels() {
        final int count = getBucketCount();
        if (count <= 0) {
            return null;
        }

        ArrayList<String> list = new ArrayList<String>(count);
        for (int bucketIndex = 0; bucketIndex < count; ++bucketIndex) {
            list.add(getBucketLabel(bucketIndex));
        }

        return list;
    }
}
