/*
 * Confirm action of the dialog shown after a successful ID check: it closes the dialog and asks
 * the fragment to register the ID.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class SearchDialogConfirmListener implements SimpleActionCallback {

    final SearchResponseHandler parent;

    final CustomAlertDialog dialog;

    SearchDialogConfirmListener(SearchResponseHandler parent, CustomAlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
        
    }
    
    @Override
    public final void onAction()
    {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        // The fragment is reached through the SearchResponseHandler that built this listener.
        DontalkSearchIdRegisterFragment.requestIdRegister(this.parent.fragment);
    }
}
