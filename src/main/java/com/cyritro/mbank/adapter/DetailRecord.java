/*
 * Carries a label, description and note as public fields, reporting view type 5.
 */
package com.cyritro.mbank.adapter;

public final class DetailRecord extends ViewTypeItem {
    public String label;
    public String description;
    public String note;
    @Override
    public final int getViewType() {
        return 5;
    }
}
