/*
 * Switches the search fragment to tab 1 and calls refreshMyId, ignoring clicks after detach or
 * when Global.canClick refuses them.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SearchFilterOnlyClickListener implements View.OnClickListener {
    final FriendSearchFragment fragment;

    SearchFilterOnlyClickListener(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.detached || !Global.canClick())
            return;
        fragment.tabIndex = 1;
        fragment.refreshMyId();
    }
}
