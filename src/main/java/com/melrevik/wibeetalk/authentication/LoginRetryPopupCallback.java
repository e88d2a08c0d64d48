/*
 * Button action for the caution popup shown by LoginResponseListener. It dismisses the dialog, if
 * one was given, then takes the same mode branch the response listener uses when no popup is
 * needed.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class LoginRetryPopupCallback
    implements SimpleActionCallback
{
    final LoginResponseListener parent;
    final CustomAlertDialog dialog;

    LoginRetryPopupCallback(LoginResponseListener paramLoginResponseListener, CustomAlertDialog paramCustomAlertDialog)
    {
        parent = paramLoginResponseListener;
        dialog = paramCustomAlertDialog;
    }

    @Override
    public final void onAction()
    {
        if (dialog != null)
            dialog.dismiss();
        // Mode is read at tap time, not when the popup was built; 0 goes to access$7800 and
        // anything else to access$8400.
        if (parent.fragment.mode == 0)
        {
            DontalkSignUpDontalkAccountLoginFragment.access$7800(parent.fragment);
            return;
        }
        DontalkSignUpDontalkAccountLoginFragment.access$8400(parent.fragment);
    }
}
