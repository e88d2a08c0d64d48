/*
 * Leaves the search screen by popping the back stack, then hides the soft keyboard using the
 * fragment's activity.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SearchBackClickListener implements View.OnClickListener {
    final FriendSearchFragment fragment;

    SearchBackClickListener(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
        Global.hideSoftKeyboard(fragment.getActivity());
    }
}
