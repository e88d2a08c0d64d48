/*
 * Processes the server's answer to an authentication-code check. On failure it hides the progress
 * bar and shows any non-empty "msg" in a dialog. On success it reads memberType, idType,
 * isInActive and isChangedDeviceKey from the map, then either reports straight to the fragment's
 * authStateHolder or asks the user first in a confirm/cancel dialog. The follow-up work then
 * belongs to that dialog's callback (RetryPopupCallback, AuthPopupCallback or SendCertiCallback),
 * each of which holds this listener to reach the fragment.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

final class AuthResponseListener implements Callback {
    /**
     * Fragment read for its detached flag, progress bar, phone number, label and authStateHolder.
     */
    final DontalkAuthenticationFragment fragment;

    AuthResponseListener(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isSuccess, Map<String, Object> resultData) {
        if (!this.fragment.detached) {
            // Hidden before branching so the spinner stops on success and on failure alike.
            this.fragment.progressBar.setVisibility(View.GONE);
            // Failure covers both a failed call and a reply that Global.safeRet rejects; a null
            // map or an empty or missing message ends silently.
            if (!isSuccess || !Global.safeRet(resultData)) {
                if (resultData != null && resultData.get("msg") != null && resultData.get("msg").toString().length() > 0) {
                    String extMsg = resultData.get("msg").toString();
                    CustomAlertDialog popup = new CustomAlertDialog(this.fragment.getActivity());
                    popup.setMessageWithButtons(extMsg, null, null);
                    popup.show();
                }
            } else {
                int memberType;
                // Values go through Global.Int on their string form, e.g. "2" becomes 2; a missing
                // memberType defaults to 0.
                if (resultData.get("memberType") != null) {
                    memberType = Global.Int(resultData.get("memberType").toString());
                } else {
                    memberType = 0;
                }
                int type;
                // -1 marks an absent idType so that it matches neither 1 nor 3 below.
                if (resultData.get("idType") != null) {
                    type = Global.Int(resultData.get("idType").toString());
                } else {
                    type = -1;
                }
                boolean inActive = false;
                // Both flags stay false when their keys are absent.
                if (resultData.get("isInActive") != null) {
                    inActive = Global.Boolean(resultData.get("isInActive").toString());
                }
                boolean changeKey = false;
                if (resultData.get("isChangedDeviceKey") != null) {
                    changeKey = Global.Boolean(resultData.get("isChangedDeviceKey").toString());
                }

                if (!inActive) {
                    // For an active account, idType 3 asks for confirmation via
                    // RetryPopupCallback; any other idType goes straight to onAuthenticated, but
                    // only when a holder is set.
                    if (type == 3) {
                        CustomAlertDialog popup2 = new CustomAlertDialog(this.fragment.getActivity());
                        popup2.showWithConfirmCancelButtons(this.fragment.getString(R.string.auth_caution_popup_text_1), null, null, this.fragment.getString(R.string.dontalk_dontalk_account_login_new_start), new RetryPopupCallback(this, popup2, memberType, type));
                        popup2.show();
                    } else if (this.fragment.authStateHolder != null) {
                        this.fragment.authStateHolder.onAuthenticated(this.fragment.phoneNumber, this.fragment.label, memberType, type);
                    }
                } else {
                    // Inactive account: idType 1 continues directly, idType 3 asks the user first
                    String msg = resultData.get("msg").toString();

                    // inActive is always true on this path, so onAuthenticatedWithChange always
                    // receives true here.
                    if (type == 1) {
                        this.fragment.authStateHolder.onAuthenticatedWithChange(this.fragment.phoneNumber, this.fragment.label, memberType, type, inActive);
                    } else if (type == 3) {
                        // A changed device key leads to AuthPopupCallback; otherwise an OK button
                        // leads to SendCertiCallback. Inactive accounts with idTypes other than 1
                        // or 3 get no further action.
                        if (changeKey) {
                            CustomAlertDialog popup3 = new CustomAlertDialog(this.fragment.getActivity());
                            popup3.showWithConfirmCancelButtons(msg, null, null, this.fragment.getString(R.string.dontalk_dontalk_account_login_new_start), new AuthPopupCallback(this, popup3, memberType, type));
                            popup3.show();
                        } else {
                            CustomAlertDialog popup4 = new CustomAlertDialog(this.fragment.getActivity());
                            popup4.showWithConfirmCancelButtons(msg, null, null, this.fragment.getString(R.string.ok), new SendCertiCallback(this, popup4));
                            popup4.show();
                        }
                    }
                }
            }
        }
    }
}
