/*
 * Handles the reply to the login submission. On success with a non-empty msg, it shows the message
 * and leaves saving the user and notifying the listener to LoginSuccessDismissListener. On success
 * without a message, it saves the user through UserManager at once and calls onLoginSuccess, and
 * on failure it only shows a non-empty msg.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class LoginSubmitResponseListener
    implements ApiResponseCallback
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    LoginSubmitResponseListener(DontalkSignUpDontalkAccountLoginFragment paramDontalkSignUpDontalkAccountLoginFragment)
    {
        fragment = paramDontalkSignUpDontalkAccountLoginFragment;
    }

    @Override
    public final void onResponse(boolean paramBoolean, DontalkAPIResponse paramDontalkAPIResponse)
    {
        fragment.progressBar.setVisibility(8);
        if (paramBoolean)
        {
            // The success path reads msg without a null check on the response, so it expects a
            // response object whenever the call succeeds.
            if ((paramDontalkAPIResponse.msg != null) && (!paramDontalkAPIResponse.msg.isEmpty()))
            {
                CustomAlertDialog localCustomAlertDialog2 = new CustomAlertDialog(fragment.getActivity(), (byte) 0);
                localCustomAlertDialog2.setMessageWithButtons(paramDontalkAPIResponse.msg, (String) null, (String) null);
                // The save waits until the dialog closes, so the message is seen before
                // onLoginSuccess moves on.
                localCustomAlertDialog2.setOnDismissListener(new LoginSuccessDismissListener(this, paramDontalkAPIResponse));
                localCustomAlertDialog2.show();
                return;
            }
            UserManager localUserManager = UserManager.getInstance();
            localUserManager.saveUserInfo(fragment.getActivity(), paramDontalkAPIResponse, false);
            fragment.progressBar.setVisibility(8);
            // Without a listener, the user info is still saved but nobody is notified.
            if (fragment.listener != null)
            {
                fragment.listener.onLoginSuccess();
                return;
            }
        }
        else if ((paramDontalkAPIResponse != null) && (paramDontalkAPIResponse.msg != null) && (!paramDontalkAPIResponse.msg.isEmpty()))
        {
            // A failure with a null response or a blank msg shows nothing.
            String str1 = paramDontalkAPIResponse.msg;
            CustomAlertDialog localCustomAlertDialog1 = new CustomAlertDialog(fragment.getActivity(), (byte) 0);
            localCustomAlertDialog1.setMessageWithButtons(str1, (String) null, (String) null);
            localCustomAlertDialog1.show();
        }
    }
}
