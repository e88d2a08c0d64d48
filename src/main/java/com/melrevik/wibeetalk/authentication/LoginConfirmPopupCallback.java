/*
 * Button action for the message popup that LoginResponseListener shows on a true result. It
 * dismisses that dialog, if one was given, and then calls access$7800 on the response listener's
 * fragment.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class LoginConfirmPopupCallback
    implements SimpleActionCallback
{
    final LoginResponseListener parent;
    final CustomAlertDialog dialog;

    LoginConfirmPopupCallback(LoginResponseListener paramLoginResponseListener, CustomAlertDialog paramCustomAlertDialog)
    {
        parent = paramLoginResponseListener;
        dialog = paramCustomAlertDialog;
    }

    @Override
    public final void onAction()
    {
        if (dialog != null)
            dialog.dismiss();
        // Runs even when dialog is null, so the fragment step does not depend on a dismissal.
        DontalkSignUpDontalkAccountLoginFragment.access$7800(parent.fragment);
    }
}
