/*
 * A type-3 list item pairing a given label with a timestamp value.
 */
package com.cyritro.mbank.adapter;

import com.cyritro.mbank.common.CommonUtils;

public final class SummaryItem extends ViewTypeItem {
    public String label;
    public String value;

    public SummaryItem(String label) {
        this.label = label;
        // Captured at construction, not when the row is shown.
        this.value = CommonUtils.currentDateTime();
    }

    /**
     * 이 아이템의 뷰 타입.
     */
    @Override
    public int getViewType() {
        return 3;
    }
}
