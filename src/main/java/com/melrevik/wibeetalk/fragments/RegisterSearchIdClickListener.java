/*
 * Opens the search-id registration screen over the current content when clicked, after hiding the
 * keyboard.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.authentication.DontalkSearchIdRegisterFragment;

final class RegisterSearchIdClickListener implements View.OnClickListener {
    final FriendSearchFragment fragment;

    RegisterSearchIdClickListener(FriendSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Global.hideSoftKeyboard(fragment.getActivity());
        DontalkSearchIdRegisterFragment regFragment = new DontalkSearchIdRegisterFragment();
        // When the registration screen acts, this callback refreshes the fragment's id and pops
        // the registration screen.
        regFragment.setCallback(new SearchIdRegisterCallback(this));
        // The back stack entry lets Back or popBackStack remove the added screen.
        fragment.getFragmentManager().beginTransaction().add(android.R.id.content, regFragment, "DontalkSearchIdRegisterFragment")
                .addToBackStack("DontalkSearchIdRegisterFragment").commit();
    }
}
