/*
 * A view-type 2 item carrying a message, plus the CommonUtils.currentDateTime() value stored in
 * session at construction.
 */
package com.cyritro.mbank.adapter;

import com.cyritro.mbank.common.CommonUtils;

public final class OkClickListener extends ViewTypeItem {

    public String message;
    public String session;

    public OkClickListener(String message) {
        this.message = message;
        this.session = CommonUtils.currentDateTime();
    }

    @Override
    public final int getViewType() {
        return 2;
    }
}
