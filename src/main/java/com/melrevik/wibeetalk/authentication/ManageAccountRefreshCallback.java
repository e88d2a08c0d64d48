/*
 * Callback for an account refresh request: on either outcome it hides the progress bar and redraws
 * the account view, doing nothing once the fragment is marked destroyed.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.StringCallback;

final class ManageAccountRefreshCallback
        implements StringCallback {

    final DontalkAccountManageFragment fragment;

    ManageAccountRefreshCallback(DontalkAccountManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAccept(String string) {
        // Once the destroyed flag is set, every view update is skipped.
        if (this.fragment.destroyed)
            return;

        this.fragment.progressBar.setVisibility(View.GONE);
        DontalkAccountManageFragment.updateAccountView(this.fragment);
    }

    @Override
    public final void onReject(String string) {
        if (this.fragment.destroyed)
            return;

        this.fragment.progressBar.setVisibility(View.GONE);
        DontalkAccountManageFragment.updateAccountView(this.fragment);
    }

}
