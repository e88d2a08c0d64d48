package com.cyritro.mbank.adapter;

import com.cyritro.mbank.common.CommonUtils;

/**
 * Assistant (bot) message item with view type 1: the text and the time it was built.
 */
public final class SessionToken extends ViewTypeItem {

    public String token;
    public String deviceId;

    public SessionToken(String token) {
        this.token = token;
        this.deviceId = CommonUtils.currentDateTime();
    }

    @Override
    public final int getViewType() {
        return 1;
    }
}
