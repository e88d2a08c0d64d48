/*
 * Runs when the id registration screen reports its action: it refreshes the search fragment's id,
 * then pops the registration screen off the back stack.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.authentication.ActionCallback;

final class SearchIdRegisterCallback implements ActionCallback {
    final RegisterSearchIdClickListener owner;

    SearchIdRegisterCallback(RegisterSearchIdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        owner.fragment.refreshMyId();
        owner.fragment.getFragmentManager().popBackStack();
    }
}
