/*
 * Handles the reply to a request made from the authentication fragment: while the fragment is
 * attached and a result map has arrived, it clears the chat cache and empties the code input. It
 * then shows the server's "msg" either as a long toast or, when "notiType" is exactly "popUp", as
 * a dialog whose dismissal goes to PopupDismissListener.
 */
package com.melrevik.wibeetalk.authentication;

import android.widget.Toast;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

final class ApiPopupResponseListener implements Callback {
    /**
     * Fragment whose detached flag, activity and code input are used when the reply arrives.
     */
    final DontalkAuthenticationFragment fragment;

    ApiPopupResponseListener(DontalkAuthenticationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isSuccess, Map<String, Object> resultData) {
        // All UI work is skipped once the fragment is detached, and a null result map does nothing
        // at all.
        if (!this.fragment.detached && resultData != null) {
            ChatManager.getInstance(this.fragment.getActivity()).clearCache(this.fragment.getActivity());
            this.fragment.authCodeInput.setText("");
            // Global.safeRet picks the branch; on the false branch a missing "msg" ends with no
            // feedback.
            if (!Global.safeRet(resultData)) {
                if (resultData.get("msg") != null) {
                    // Any notiType other than "popUp", including an absent one, falls back to a
                    // toast and returns early.
                    if (resultData.get("notiType") == null || !resultData.get("notiType").equals("popUp")) {
                        Toast.makeText(this.fragment.getActivity(), resultData.get("msg").toString(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    CustomAlertDialog popup = new CustomAlertDialog(this.fragment.getActivity());
                    popup.setMessageWithButtons(resultData.get("msg").toString(), null, null);
                    popup.setOnDismissListener(new PopupDismissListener(this));
                    popup.show();
                }
            } else {
                // When safeRet holds, the message is still shown, but always as a toast.
                Toast.makeText(this.fragment.getActivity(), resultData.get("msg").toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
