/*
 * Runs when the user confirms the phone number in the popup from SignUpPhoneConfirmClickListener.
 * It closes the popup, shows the progress bar and sends a call-authentication request with the
 * full number and the dial code. The reply goes to SignUpResponseListener.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PhoneConfirmCallback implements SimpleActionCallback
{
    final SignUpPhoneConfirmClickListener parentListener;
    final CustomAlertDialog dialog;

    PhoneConfirmCallback(SignUpPhoneConfirmClickListener parentListener, CustomAlertDialog dialog)
    {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public final void onAction()
    {
        // Once the activity is destroyed, the callback stops before it touches the dialog or any
        // views.
        if (parentListener.activity.destroyed)
            return;
        if (dialog != null)
            dialog.dismiss();
        // Without dial-code text there is nothing to send, and the progress bar stays hidden.
        if (parentListener.activity.codeText.getText() == null)
            return;
        parentListener.activity.progressBar.setVisibility(View.VISIBLE);
        String fullNumber = DontalkSignUpActivity.buildFullNumber(parentListener.activity.codeText.getText().toString(), parentListener.activity.phoneEditText.getText().toString());
        // The dial code is sent without its sign; for example, '+1' is sent as '1'.
        String countryCode = parentListener.activity.codeText.getText().toString();
        // Strip the leading '+' from the dial code
        if (countryCode.charAt(0) == '+')
            countryCode = countryCode.substring(1);
        UserManager.getInstance();
        UserManager.sendCallAuthentication(parentListener.activity, fullNumber, countryCode, "False", new SignUpResponseListener(this));
    }
}
