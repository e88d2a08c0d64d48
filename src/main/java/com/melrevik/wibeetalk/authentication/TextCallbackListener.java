/*
 * Finishes the success path of EmailCheckResponseCallback once the user-info refresh ends. On
 * acceptance it reports the fragment's email and mode to its listener, and on rejection it shows
 * the error text in a dialog. The response body is not read.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class TextCallbackListener implements com.melrevik.wibeetalk.StringCallback {
    final EmailCheckResponseCallback outer;

    TextCallbackListener(EmailCheckResponseCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onAccept(String responseBody) {
        // Both callbacks check destroyed before touching the views.
        if (outer.fragment.destroyed) {
            return;
        }
        outer.fragment.progressBar.setVisibility(View.GONE);
        if (outer.fragment.listener != null) {
            // The email reported comes from the fragment, not from the refresh response.
            outer.fragment.listener.onResult(outer.fragment.email, outer.fragment.mode);
        }
    }

    @Override
    public final void onReject(String errorMsg) {
        if (outer.fragment.destroyed) {
            return;
        }
        outer.fragment.progressBar.setVisibility(View.GONE);
        // A null errorMsg only hides the progress bar; an empty one still opens a dialog.
        if (errorMsg != null) {
            CustomAlertDialog dialog = new CustomAlertDialog(outer.fragment.getActivity());
            dialog.setMessageWithButtons(errorMsg, null, null);
            dialog.show();
        }
    }
}
