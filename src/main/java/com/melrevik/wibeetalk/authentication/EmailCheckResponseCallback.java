/*
 * Handles an API reply for DontalkSignUpEmailCertiFragment. On success it asks UserManager to
 * refresh user info and leaves TextCallbackListener to finish the flow. On failure it hides the
 * progress bar and shows any server message in a dialog.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

final class EmailCheckResponseCallback implements com.melrevik.wibeetalk.ApiResponseCallback {
    final DontalkSignUpEmailCertiFragment fragment;

    EmailCheckResponseCallback(DontalkSignUpEmailCertiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(boolean isSuccess, DontalkAPIResponse response) {
        // Replies that arrive after the fragment is destroyed are dropped, so no views are
        // touched.
        if (fragment.destroyed) {
            return;
        }
        if (isSuccess) {
            // The progress bar stays visible here; TextCallbackListener hides it when the refresh
            // ends.
            UserManager.getInstance().refreshUserInfo(fragment.getActivity(), new TextCallbackListener(this));
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        if (response != null && response.msg != null && !response.msg.isEmpty()) {
            CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
            dialog.setMessageWithButtons(response.msg, null, null);
            dialog.show();
        }
    }
}
