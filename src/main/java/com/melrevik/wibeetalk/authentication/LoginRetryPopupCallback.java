/*
 * Action for the restart button of the caution popup. It closes the popup and repeats the login
 * request, choosing the plain request for mode 0 and the integrated one for any other mode, which
 * matches the choice LoginResponseListener makes.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class LoginRetryPopupCallback
    implements SimpleActionCallback
{
    final LoginResponseListener parent;
    final CustomAlertDialog dialog;

    LoginRetryPopupCallback(LoginResponseListener parent, CustomAlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onAction()
    {
        if (dialog != null)
            dialog.dismiss();
        if (parent.fragment.mode == 0)
        {
            DontalkSignUpDontalkAccountLoginFragment.requestLogin(parent.fragment);
            return;
        }
        DontalkSignUpDontalkAccountLoginFragment.requestIntegratedLogin(parent.fragment);
    }
}
