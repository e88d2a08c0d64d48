/*
 * Handles the server reply to an email availability check. It first hides the fragment's progress
 * bar. If the call failed or Global.safeRet rejects the map, it shows the reply's "msg" in a
 * one-button alert; otherwise it passes the typed email to the fragment's callback.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

final class EmailCheckResponseHandler implements Callback {

    final DontalkAccountAvailableEmailCheckFragment fragment;

    EmailCheckResponseHandler(DontalkAccountAvailableEmailCheckFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResult(boolean result, Map<String, Object> map)
    {
        // Hidden first so the spinner stops even when the map is null and nothing else happens.
        this.fragment.progressBar.setVisibility(View.GONE);
        if(map == null) {
            return;
        }
        // A failure whose "msg" is missing or empty ends silently, with no dialog shown.
        if(!result || !Global.safeRet(map)) {
            String msg;
            if(map != null && map.get("msg") != null && !map.get("msg").toString().isEmpty()) {
                msg = map.get("msg").toString();
                CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity());
                dialog.setMessageWithButtons(msg, null, null);
                dialog.setOnDismissListener(new EmptyDismissListener(this));
                dialog.show();
            }
        }
        else if(this.fragment.callback != null) {
            // The email is read from the input field when the reply arrives, not taken from the
            // request.
            this.fragment.callback.onMessage(this.fragment.emailInput.getText().toString());
        }
    }
}
