/*
 * Receives the outcome of the login started after a successful ID registration, and both paths
 * hide the fragment's progress bar. On acceptance it calls the fragment's onAction callback. On
 * rejection it shows the message in a one-button alert unless the message is null or empty.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.authentication.LoginResultCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class LoginCallback implements com.melrevik.wibeetalk.StringCallback {

    final RegisterResponseHandler parent;

    LoginCallback(RegisterResponseHandler parent)
    {
        this.parent = parent;
    }
    
    @Override
    public final void onAccept(String msg)
    {
        // Reaches the registration fragment through the parent handler, which holds it.
        this.parent.fragment.progressBar.setVisibility(View.GONE);
        if(this.parent.fragment.callback != null) {
            this.parent.fragment.callback.onAction();
        }
    }
    
    @Override
    public final void onReject(String msg)
    {
        this.parent.fragment.progressBar.setVisibility(View.GONE);
        if(msg != null && !msg.isEmpty()) {
            CustomAlertDialog dialog = new CustomAlertDialog(this.parent.fragment.getActivity());
            dialog.setMessageWithButtons(msg, null, null);
            dialog.show();
        }
    }
}
