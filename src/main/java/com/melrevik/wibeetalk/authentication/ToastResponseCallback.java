/*
 * Handles an API reply for DontalkSignUpEmailCertiFragment by hiding the progress bar and showing
 * any non-empty server message as a short toast. It reports nothing to a listener.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

final class ToastResponseCallback implements com.melrevik.wibeetalk.ApiResponseCallback {
    final DontalkSignUpEmailCertiFragment fragment;

    ToastResponseCallback(DontalkSignUpEmailCertiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(boolean isSuccess, DontalkAPIResponse response) {
        // Replies that arrive after the fragment is destroyed are dropped, so the progress bar and
        // toasts are skipped.
        if (fragment.destroyed) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        // The failure branch allows a null response, while the success branch reads response.msg
        // directly.
        if (!isSuccess) {
            if (response != null && response.msg != null && !response.msg.isEmpty()) {
                Toast.makeText(fragment.getActivity(), response.msg, Toast.LENGTH_SHORT).show();
            }
        } else if (response.msg != null && !response.msg.isEmpty()) {
            Toast.makeText(fragment.getActivity(), response.msg, Toast.LENGTH_SHORT).show();
        }
    }
}
