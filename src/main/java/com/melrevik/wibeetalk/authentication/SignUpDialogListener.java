/*
 * Confirm action of the cancel variant of AccountLoginCallback's new-start dialog: it closes the
 * dialog and opens the terms fragment, leaving the activity's finishing flag unchanged.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class SignUpDialogListener implements SimpleActionCallback {

    final AccountLoginCallback parent;

    final CustomAlertDialog dialog;

    SignUpDialogListener(AccountLoginCallback parent, CustomAlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onAction()
    {
        // Nothing runs once the activity is destroyed, not even the dismiss.
        if(this.parent.activity.destroyed) {
            return;
        }
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        this.parent.activity.showTermsFragment();
    }
}
