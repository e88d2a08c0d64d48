/*
 * Handles a profile reply for the account login fragment in the same three-way pattern as the
 * login submit handler. A success with a non-empty msg shows it and leaves saving and notifying to
 * ProfileSuccessDismissListener. A success without one saves the user through UserManager and
 * calls onLoginSuccess at once, and a failure only shows a non-empty msg.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ProfileResponseListener
    implements ApiResponseCallback
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    ProfileResponseListener(DontalkSignUpDontalkAccountLoginFragment paramDontalkSignUpDontalkAccountLoginFragment)
    {
        fragment = paramDontalkSignUpDontalkAccountLoginFragment;
    }

    @Override
    public final void onResponse(boolean paramBoolean, DontalkAPIResponse paramDontalkAPIResponse)
    {
        // Hidden up front, so no path leaves the progress bar running.
        fragment.progressBar.setVisibility(8);
        if (paramBoolean)
        {
            if ((paramDontalkAPIResponse.msg != null) && (!paramDontalkAPIResponse.msg.isEmpty()))
            {
                CustomAlertDialog localCustomAlertDialog2 = new CustomAlertDialog(fragment.getActivity(), (byte) 0);
                localCustomAlertDialog2.setMessageWithButtons(paramDontalkAPIResponse.msg, (String) null, (String) null);
                // Closing the dialog by any means triggers the save and onLoginSuccess.
                localCustomAlertDialog2.setOnDismissListener(new ProfileSuccessDismissListener(this, paramDontalkAPIResponse));
                localCustomAlertDialog2.show();
                return;
            }
            UserManager localUserManager = UserManager.getInstance();
            localUserManager.saveUserInfo(fragment.getActivity(), paramDontalkAPIResponse, false);
            // Without a listener, the save still happens and the call ends quietly.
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
