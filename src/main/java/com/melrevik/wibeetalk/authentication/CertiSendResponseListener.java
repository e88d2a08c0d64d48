/*
 * Handles the reply to the login request sent by SendCertiCallback, reaching the fragment through
 * outer.outer, that is SendCertiCallback and then AuthResponseListener. It hides the progress bar.
 * A successful reply with ret true and user info is saved through UserManager, and authStateHolder
 * is told the flow is complete. On failure the server message appears as a short toast or, for
 * notiType "popUp", as a dialog whose dismissal goes to ErrorDismissListener.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class CertiSendResponseListener implements ApiResponseCallback {
    final SendCertiCallback outer;

    CertiSendResponseListener(SendCertiCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onResponse(boolean isSuccess, final DontalkAPIResponse response) {
        // Nothing happens, not even hiding the progress bar, once the fragment is detached.
        if (!this.outer.outer.fragment.detached) {
            this.outer.outer.fragment.progressBar.setVisibility(View.GONE);
            if (isSuccess) {
                // All four checks must pass; a success without ret true or without myUserInfo only
                // hides the progress bar.
                if (response != null && response.ret != null && response.ret.booleanValue() && response.myUserInfo != null) {
                    UserManager.getInstance().saveUserInfo(this.outer.outer.fragment.getActivity(), response, false);
                    this.outer.outer.fragment.authStateHolder.onComplete();
                }
            } else if (response != null && response.msg != null) {
                if (response.notiType == null || !response.notiType.equals("popUp")) {
                    Toast.makeText(this.outer.outer.fragment.getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                } else {
                    CustomAlertDialog popup = new CustomAlertDialog(this.outer.outer.fragment.getActivity());
                    popup.setMessageWithButtons(response.msg, null, null);
                    popup.setOnDismissListener(new ErrorDismissListener(this));
                    popup.show();
                }
            }
        }
    }
}
