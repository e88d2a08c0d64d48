/*
 * Handles the result of a request made from the account login fragment and picks the login step
 * that follows. A failed or invalid response shows its message in a popup if it has one. A valid
 * response either asks the user to confirm with the server's message, shows a caution popup with a
 * restart button, or goes straight to a login request. That request is the plain one when the
 * fragment's mode is 0 and the integrated one otherwise. The popup buttons lead back into the
 * fragment through LoginConfirmPopupCallback and LoginRetryPopupCallback.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

final class LoginResponseListener
    implements Callback
{
    final DontalkSignUpDontalkAccountLoginFragment fragment;

    LoginResponseListener(DontalkSignUpDontalkAccountLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Map<String, Object> result)
    {
        // The progress bar is hidden first, whatever the outcome.
        fragment.progressBar.setVisibility(View.GONE);
        if ((success) && (Global.safeRet(result)))
        {
            // hasTrueResult is checked before hasSuccessResult, so a response that matches both
            // gets the confirm popup.
            if (DontalkSignUpDontalkAccountLoginFragment.hasTrueResult(result))
            {
                String message = result.get("msg").toString();
                CustomAlertDialog confirmPopup = new CustomAlertDialog(fragment.getActivity());
                // Only one action is wired, OK, and it runs requestLogin through
                // LoginConfirmPopupCallback.
                confirmPopup.showMessageWithTwoButtons(message, null, null, fragment.getString(R.string.ok), new LoginConfirmPopupCallback(this, confirmPopup));
                confirmPopup.show();
                return;
            }
            if (DontalkSignUpDontalkAccountLoginFragment.hasSuccessResult(result))
            {
                String cautionText = fragment.getString(R.string.auth_caution_popup_text_2);
                CustomAlertDialog cautionPopup = new CustomAlertDialog(fragment.getActivity());
                cautionPopup.showMessageWithTwoButtons(cautionText, null, null, fragment.getString(R.string.re_start_button_text), new LoginRetryPopupCallback(this, cautionPopup));
                cautionPopup.show();
                return;
            }
            // When neither flag is set, login goes ahead without a popup. Mode 0 selects the plain
            // login and any other mode selects the integrated one.
            if (fragment.mode == 0)
            {
                DontalkSignUpDontalkAccountLoginFragment.requestLogin(fragment);
                return;
            }
            DontalkSignUpDontalkAccountLoginFragment.requestIntegratedLogin(fragment);
            return;
        }
        // On failure a popup appears only when msg is present and non-empty; otherwise nothing is
        // shown.
        if ((result != null) && (result.get("msg") != null) && (!result.get("msg").toString().isEmpty()))
        {
            String message = result.get("msg").toString();
            CustomAlertDialog errorPopup = new CustomAlertDialog(fragment.getActivity());
            errorPopup.setMessageWithButtons(message, null, null);
            errorPopup.show();
        }
    }
}
