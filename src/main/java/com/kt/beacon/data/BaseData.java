package com.kt.beacon.data;

import java.util.ArrayList;

/**
 * parent class of all Data classes.
 *
 *
 */
public abstract class BaseData {

    /** tag. */
    protected static String tag = "KT_Data_Common";
    /** list of log string. */
    protected ArrayList<String> lines = new ArrayList<>();

    @Override
    public String toString() {
        // Every line after the prefix is joined by newlines, with no newline after the last one.
        // With no lines set, only the tag and " : " are printed.
        StringBuilder strBuilder = new StringBuilder(tag + " : ");
        int count = lines.size();
        for (int i = 0; i < count; i++) {
            String string = lines.get(i);
            strBuilder.append(string + (i == count - 1 ? "" : "\n"));
        }
        return strBuilder.toString();
    }

    /**
     * set lines.
     *
     * @param logStrings list of string for log
     */
    protected final void setLines(String... logStrings) {
        // Each call replaces the list instead of appending to it, so repeated toString calls do
        // not pile up lines.
        lines = new ArrayList<String>();
        for (String string : logStrings) {
            lines.add(string);
        }
    }
}
