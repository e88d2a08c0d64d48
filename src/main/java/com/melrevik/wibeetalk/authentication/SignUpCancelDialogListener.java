/*
 * Confirm action of SignUpLoginCallback's new-start dialog: it closes the dialog and opens the
 * terms fragment.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class SignUpCancelDialogListener implements SimpleActionCallback {

    final SignUpLoginCallback parent;

    final CustomAlertDialog dialog;

    SignUpCancelDialogListener(SignUpLoginCallback parent, CustomAlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onAction()
    {
        // On a destroyed activity it returns before dismissing, so the dialog is left open.
        if(this.parent.activity.destroyed) {
            return;
        }
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        this.parent.activity.showTermsFragment();
    }
}
