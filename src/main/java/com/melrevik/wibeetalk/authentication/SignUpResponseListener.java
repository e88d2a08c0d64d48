/*
 * Handles the call-authentication reply to PhoneConfirmCallback's request. A successful reply with
 * ret true either saves the returned user and finishes the activity, or shows the authentication
 * fragment when no user info came back. Any other reply with a msg is shown as a popup when
 * notiType is "popUp", or as a short toast otherwise. On both the rejected and failed paths,
 * closing the popup clears all fragments.
 */
package com.melrevik.wibeetalk.authentication;

import android.widget.Toast;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class SignUpResponseListener
    implements ApiResponseCallback
{
    final PhoneConfirmCallback parent;

    SignUpResponseListener(PhoneConfirmCallback paramPhoneConfirmCallback)
    {
        parent = paramPhoneConfirmCallback;
    }

    @Override
    public final void onResponse(boolean paramBoolean, DontalkAPIResponse paramDontalkAPIResponse)
    {
        // Once the activity is destroyed, everything is skipped; otherwise the progress bar that
        // PhoneConfirmCallback showed is hidden.
        if (parent.parentListener.activity.destroyed)
            return;
        parent.parentListener.activity.progressBar.setVisibility(8);
        if (paramBoolean)
        {
            // ret must be non-null and true; a null ret is treated like false and falls through to
            // the message handling.
            if ((paramDontalkAPIResponse != null) && (paramDontalkAPIResponse.ret != null) && (paramDontalkAPIResponse.ret.booleanValue()))
            {
                // With user info, the user is saved and the activity finishes with its result;
                // without it, the activity moves on to the authentication fragment.
                if (paramDontalkAPIResponse.myUserInfo != null)
                {
                    UserManager localUserManager = UserManager.getInstance();
                    DontalkSignUpActivity localDontalkSignUpActivity2 = parent.parentListener.activity;
                    localUserManager.saveUserInfo(localDontalkSignUpActivity2, paramDontalkAPIResponse, false);
                    DontalkSignUpActivity localDontalkSignUpActivity3 = parent.parentListener.activity;
                    localDontalkSignUpActivity3.finishWithResult();
                    return;
                }
                DontalkSignUpActivity localDontalkSignUpActivity1 = parent.parentListener.activity;
                parent.parentListener.activity.showAuthenticationFragment(localDontalkSignUpActivity1.getSupportFragmentManager());
                return;
            }
            // A success whose ret is not true and whose msg is null ends with nothing shown.
            if ((paramDontalkAPIResponse != null) && (paramDontalkAPIResponse.msg != null))
            {
                // notiType is compared exactly, so any other spelling or case takes the toast
                // path.
                if ((paramDontalkAPIResponse.notiType != null) && (paramDontalkAPIResponse.notiType.equals("popUp")))
                {
                    CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(parent.parentListener.activity, (byte) 0);
                    localCustomAlertDialog.setMessageWithButtons(paramDontalkAPIResponse.msg, (String) null, (String) null);
                    // Closing this popup by any means clears every fragment on the activity.
                    localCustomAlertDialog.setOnDismissListener(new SignUpErrorDismissListener(this));
                    localCustomAlertDialog.show();
                    return;
                }
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(parent.parentListener.activity, paramDontalkAPIResponse.msg, 0).show();
                return;
            }
        }
        else if ((paramDontalkAPIResponse != null) && (paramDontalkAPIResponse.msg != null))
        {
            // The failure path makes the same popup-or-toast choice, using its own dismiss
            // listener that also clears the fragments.
            if ((paramDontalkAPIResponse.notiType != null) && (paramDontalkAPIResponse.notiType.equals("popUp")))
            {
                CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(parent.parentListener.activity, (byte) 0);
                localCustomAlertDialog.setMessageWithButtons(paramDontalkAPIResponse.msg, (String) null, (String) null);
                localCustomAlertDialog.setOnDismissListener(new SignUpNetworkErrorDismissListener(this));
                localCustomAlertDialog.show();
                return;
            }
            Toast.makeText(parent.parentListener.activity, paramDontalkAPIResponse.msg, 0).show();
        }
    }
}
