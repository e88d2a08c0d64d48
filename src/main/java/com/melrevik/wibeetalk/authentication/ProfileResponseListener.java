/*
 * Handles a response for the account login fragment in the same way as the login submission. On
 * success it saves the returned user info and reports login success to the fragment's listener.
 * Both steps are deferred to ProfileSuccessDismissListener when the server also sent a message to
 * show. On failure, a non-empty message is shown in a popup and nothing else happens.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileResponseListener
    implements ApiResponseCallback
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    ProfileResponseListener(DontalkSignUpDontalkAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response)
    {
        // The progress bar is hidden before any branch runs.
        fragment.progressBar.setVisibility(View.GONE);
        if (success)
        {
            // With a non-empty msg the order is: show the message, then save when the popup is
            // dismissed, then notify the listener.
            if ((response.msg != null) && (!response.msg.isEmpty()))
            {
                CustomAlertDialog messagePopup = new CustomAlertDialog(fragment.getActivity());
                messagePopup.setMessageWithButtons(response.msg, null, null);
                messagePopup.setOnDismissListener(new ProfileSuccessDismissListener(this, response));
                messagePopup.show();
                return;
            }
            UserManager.getInstance().saveUserInfo(fragment.getActivity(), response, false);
            // Unlike LoginSubmitResponseListener, this path does not touch the progress bar again
            // after saving.
            if (fragment.listener != null)
            {
                fragment.listener.onLoginSuccess();
                return;
            }
        }
        else if ((response != null) && (response.msg != null) && (!response.msg.isEmpty()))
        {
            CustomAlertDialog errorPopup = new CustomAlertDialog(fragment.getActivity());
            errorPopup.setMessageWithButtons(response.msg, null, null);
            errorPopup.show();
        }
    }
}
