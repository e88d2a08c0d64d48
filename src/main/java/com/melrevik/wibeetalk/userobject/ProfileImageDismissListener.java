/*
 * When the cannot-load alert is dismissed, calls onStart on the crop callback's listener and
 * clears the manager's alertDialog field, so a later failure can show a new alert.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.DialogInterface;

final class ProfileImageDismissListener implements DialogInterface.OnDismissListener {
    final ProfileImageCallback owner;

    ProfileImageDismissListener(ProfileImageCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (owner.callback != null) {
            owner.callback.onStart();
        }
        owner.owner.alertDialog = null;
    }
}
