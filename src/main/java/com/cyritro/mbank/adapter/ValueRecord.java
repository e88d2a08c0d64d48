/*
 * Wraps one public string set by the constructor, reporting view type 0.
 */
package com.cyritro.mbank.adapter;

public final class ValueRecord extends ViewTypeItem {
    public String value;
    public ValueRecord(String v) { value = v; }
    @Override
    public final int getViewType() {
        return 0;
    }
}
