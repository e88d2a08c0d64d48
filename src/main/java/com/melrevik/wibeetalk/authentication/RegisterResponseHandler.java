/*
 * Handles the reply to an ID registration request. On success it starts a login through
 * UserManager, and LoginCallback completes the flow. On failure it hides the progress bar and
 * shows the server message in an alert, if there is one.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class RegisterResponseHandler implements ApiResponseCallback {

    final DontalkSearchIdRegisterFragment fragment;

    RegisterResponseHandler(DontalkSearchIdRegisterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(boolean result, DontalkAPIResponse dontalkAPIResponse)
    {
        // While the fragment's running flag is set, the reply is dropped and nothing changes on
        // screen.
        if(this.fragment.running) {
            return;
        }
        if(result) {
            // The progress bar stays visible on this path; LoginCallback hides it when the login
            // ends.
            UserManager.getInstance().login(this.fragment.getActivity(), new LoginCallback(this));
            return;
        }
        this.fragment.progressBar.setVisibility(View.GONE);
        if(dontalkAPIResponse != null && dontalkAPIResponse.msg != null && !dontalkAPIResponse.msg.isEmpty()) {
            CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity());
            dialog.setMessageWithButtons(dontalkAPIResponse.msg, null, null);
            dialog.show();
        }
    }
}
