package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Runs when the user confirms the number and sends the call authentication request.
 */
final class PhoneConfirmCallback implements SimpleActionCallback
{
    final SignUpPhoneConfirmClickListener parentListener;
    final CustomAlertDialog dialog;

    PhoneConfirmCallback(SignUpPhoneConfirmClickListener paramPhoneConfirmClickListener2, CustomAlertDialog paramCustomAlertDialog)
    {
        parentListener = paramPhoneConfirmClickListener2;
        dialog = paramCustomAlertDialog;
    }

    @Override
    public final void onAction()
    {
        // The activity may have been destroyed while the dialog was open, so nothing is touched in
        // that case.
        if (parentListener.activity.destroyed)
            return;
        if (dialog != null)
            dialog.dismiss();
        if (parentListener.activity.codeText.getText() == null)
            return;
        // Visibility 0 is VISIBLE. The progress bar is hidden again by SignUpResponseListener.
        parentListener.activity.progressBar.setVisibility(0);
        // The full number is built from the dial code and the raw edit text, not from the parsed
        // national number shown in the dialog.
        String str1 = DontalkSignUpActivity.buildFullNumber(parentListener.activity.codeText.getText().toString(), parentListener.activity.phoneEditText.getText().toString());
        String str2 = parentListener.activity.codeText.getText().toString();
        // Strip the leading '+' from the dial code
        if (str2.charAt(0) == '+')
            str2 = str2.substring(1);
        // The getInstance result is unused, and sendCallAuthentication is called statically.
        UserManager.getInstance();
        UserManager.sendCallAuthentication(parentListener.activity, str1, str2, "False", new SignUpResponseListener(this));
    }
}
