/*
 * Runs when the user confirms unregistering a PC. Unless the fragment is detached, it closes the
 * confirmation dialog, shows the progress bar and asks UserManager to unregister the PC by its
 * index, with PCAuthManageResponseCallback handling the reply.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PCAuthUnregisterCallback implements SimpleActionCallback {
    final String pcIdx;
    final PCAuthManageFragment fragment;
    final CustomAlertDialog popup;

    PCAuthUnregisterCallback(PCAuthManageFragment fragment, CustomAlertDialog popup, String pcIdx) {
        super();

        this.fragment = fragment;
        this.popup = popup;
        this.pcIdx = pcIdx;
    }

    @Override
    public void onAction() {
        if (this.fragment.detached) {
            return;
        }

        if (this.popup != null) {
            this.popup.dismiss();
        }

        // The progress bar stays visible until the response callback hides it.
        this.fragment.progressBar.setVisibility(View.VISIBLE);

        UserManager.getInstance().unregisterPC(this.fragment.getActivity(), this.pcIdx, new PCAuthManageResponseCallback(this));
    }
}
