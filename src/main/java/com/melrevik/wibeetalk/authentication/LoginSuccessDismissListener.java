/*
 * Finishes the success path that LoginSubmitResponseListener deferred behind its message dialog.
 * Once the dialog closes, it saves the held response as user info through UserManager, then tells
 * the fragment's listener, if set, that login succeeded.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.DialogInterface;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.userobject.UserManager;

final class LoginSuccessDismissListener
    implements DialogInterface.OnDismissListener
{
    final LoginSubmitResponseListener parent;
    final DontalkAPIResponse response;

    LoginSuccessDismissListener(LoginSubmitResponseListener paramLoginSubmitResponseListener, DontalkAPIResponse paramDontalkAPIResponse)
    {
        parent = paramLoginSubmitResponseListener;
        response = paramDontalkAPIResponse;
    }

    @Override
    public final void onDismiss(DialogInterface paramDialogInterface)
    {
        // The progress bar is shown only around the save call and hidden again before the listener
        // runs.
        parent.fragment.progressBar.setVisibility(0);
        UserManager localUserManager = UserManager.getInstance();
        localUserManager.saveUserInfo(parent.fragment.getActivity(), response, false);
        parent.fragment.progressBar.setVisibility(8);
        if (parent.fragment.listener != null)
            parent.fragment.listener.onLoginSuccess();
    }
}
