/*
 * Finishes a successful login once the user closes the message popup by saving the held response
 * as user info and then telling the fragment's listener. The progress bar is shown while the save
 * runs and hidden once it returns.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;
import android.view.View;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

final class LoginSuccessDismissListener
    implements DialogInterface.OnDismissListener
{
    final LoginSubmitResponseListener parent;
    final DontalkAPIResponse response;

    LoginSuccessDismissListener(LoginSubmitResponseListener parent, DontalkAPIResponse response)
    {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        parent.fragment.progressBar.setVisibility(View.VISIBLE);
        UserManager.getInstance().saveUserInfo(parent.fragment.getActivity(), response, false);
        parent.fragment.progressBar.setVisibility(View.GONE);
        // The listener is told only after the save has completed, and only when a listener is set.
        if (parent.fragment.listener != null)
            parent.fragment.listener.onLoginSuccess();
    }
}
