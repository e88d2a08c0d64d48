/*
 * Confirm action of the new-start dialog that AccountLoginCallback builds when finishing is set:
 * it closes the dialog, resets the activity's finishing flag and moves on to the terms fragment.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class AccountLoginDialogListener implements SimpleActionCallback {

    final AccountLoginCallback parent;

    final CustomAlertDialog dialog;

    AccountLoginDialogListener(AccountLoginCallback parent, CustomAlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onAction()
    {
        // On a destroyed activity this is a no-op, and the dialog is left as it is.
        if(this.parent.activity.destroyed) {
            return;
        }
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        // Cleared first, so later new-start requests show the cancel variant of the dialog.
        this.parent.activity.finishing = false;
        this.parent.activity.showTermsFragment();
    }
}
