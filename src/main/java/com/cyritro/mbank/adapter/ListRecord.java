/*
 * Carries a label, a description, and string arrays of tags and items, reporting view type 8.
 */
package com.cyritro.mbank.adapter;

public final class ListRecord extends ViewTypeItem {
    public String label;
    public String description;
    public String[] tags;
    public String[] items;
    @Override
    public final int getViewType() {
        return 8;
    }
}
