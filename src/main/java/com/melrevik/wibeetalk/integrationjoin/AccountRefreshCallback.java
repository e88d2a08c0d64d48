package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.StringCallback;

/**
 * Hides the progress bar and redraws the account rows once fresh user info has arrived, whether
 * the request succeeded or not.
 */
final class AccountRefreshCallback implements StringCallback {
    final WibeeAccountManageFragment fragment;

    AccountRefreshCallback(WibeeAccountManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAccept(String result) {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.updateViews();
    }

    @Override
    public final void onReject(String result) {
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.updateViews();
    }
}
