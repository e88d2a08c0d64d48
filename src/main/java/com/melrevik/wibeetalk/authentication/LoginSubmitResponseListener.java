/*
 * Handles the response to the login submission from the account login fragment. On success it
 * stores the returned user info through UserManager and reports login success to the fragment's
 * listener. If the server also sent a message, that message is shown first, and saving and
 * reporting wait until the popup is dismissed, in LoginSuccessDismissListener. On failure, only a
 * non-empty message is shown.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class LoginSubmitResponseListener
    implements ApiResponseCallback
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    LoginSubmitResponseListener(DontalkSignUpDontalkAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response)
    {
        fragment.progressBar.setVisibility(View.GONE);
        if (success)
        {
            // A non-empty msg defers saving to the popup's dismissal; a null or empty msg saves
            // right away.
            if ((response.msg != null) && (!response.msg.isEmpty()))
            {
                CustomAlertDialog messagePopup = new CustomAlertDialog(fragment.getActivity());
                messagePopup.setMessageWithButtons(response.msg, null, null);
                messagePopup.setOnDismissListener(new LoginSuccessDismissListener(this, response));
                messagePopup.show();
                return;
            }
            UserManager.getInstance().saveUserInfo(fragment.getActivity(), response, false);
            fragment.progressBar.setVisibility(View.GONE);
            // Without a listener, the user info is still saved but no one is told.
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
