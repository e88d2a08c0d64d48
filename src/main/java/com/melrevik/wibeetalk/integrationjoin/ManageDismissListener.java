/*
 * After the error dialog from ManageResponseCallback is dismissed, shows the manage fragment's
 * progress bar and asks UserManager for fresh user info. ManagePasswordCallback then hides the bar
 * and either redraws the fragment or reports the error.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.content.DialogInterface;
import android.view.View;

import com.melrevik.wibeetalk.userobject.UserManager;

final class ManageDismissListener implements DialogInterface.OnDismissListener {
    final ManageResponseCallback callback;

    ManageDismissListener(ManageResponseCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The bar is shown before the request so the wait stays visible until
        // ManagePasswordCallback hides it on either outcome.
        this.callback.fragment.progressBar.setVisibility(View.VISIBLE);
        UserManager.getInstance().requestUserInfo(this.callback.fragment.getActivity(), new ManagePasswordCallback(this));
    }
}
