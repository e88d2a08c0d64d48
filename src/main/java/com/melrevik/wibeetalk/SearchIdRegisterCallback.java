/*
 * Called by the search-ID registration fragment: it refreshes the profile activity's views, then
 * pops the top back-stack entry to remove the fragment.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.authentication.ActionCallback;

final class SearchIdRegisterCallback implements ActionCallback {
    final SearchIdRegisterClickListener owner;

    SearchIdRegisterCallback(SearchIdRegisterClickListener searchIdRegisterClickListener) {
        this.owner = searchIdRegisterClickListener;
    }

    @Override
    public final void onAction() {
        this.owner.activity.updateViews();
        this.owner.activity.getSupportFragmentManager().popBackStack();
    }
}
