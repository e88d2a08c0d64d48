/*
 * Popup action that closes its dialog, when one was given, and then pops all fragments from the
 * sign-up activity.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class SignUpPopupCallback
    implements SimpleActionCallback
{
    final DontalkSignUpActivity activity;
    final CustomAlertDialog dialog;

    SignUpPopupCallback(DontalkSignUpActivity activity, CustomAlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onAction()
    {
        if (dialog != null)
            dialog.dismiss();
        activity.popAllFragments();
    }
}
