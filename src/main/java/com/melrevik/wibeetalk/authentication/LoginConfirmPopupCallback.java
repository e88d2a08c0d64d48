/*
 * Action for the OK button of the popup that LoginResponseListener shows; it closes that popup and
 * then starts the login request through the fragment.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class LoginConfirmPopupCallback
    implements SimpleActionCallback
{
    final LoginResponseListener parent;
    final CustomAlertDialog dialog;

    LoginConfirmPopupCallback(LoginResponseListener parent, CustomAlertDialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onAction()
    {
        // The dialog reference may be null, so it is checked before it is dismissed.
        if (dialog != null)
            dialog.dismiss();
        DontalkSignUpDontalkAccountLoginFragment.requestLogin(parent.fragment);
    }
}
