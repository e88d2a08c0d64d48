/*
 * Carries only a label and description, reporting view type 6.
 */
package com.cyritro.mbank.adapter;

public final class SummaryRecord extends ViewTypeItem {
    public String label;
    public String description;
    @Override
    public final int getViewType() {
        return 6;
    }
}
