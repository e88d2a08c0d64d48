package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

/**
 * Handles the confirm response. On success it reports the fragment's email and the mode.
 */
final class ConfirmResponseCallback implements com.melrevik.wibeetalk.ApiResponseCallback {
    final DontalkSignUpEmailConfirmFragment fragment;

    ConfirmResponseCallback(DontalkSignUpEmailConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(boolean isSuccess, DontalkAPIResponse response) {
        // If emailSent is set, the response is dropped and the progress view stays
        // visible.
        if (fragment.emailSent) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        if (!isSuccess) {
            if (response != null && response.msg != null && !response.msg.isEmpty()) {
                Toast.makeText(fragment.getActivity(), response.msg, Toast.LENGTH_SHORT).show();
            }
        } else if (response.msg != null && !response.msg.isEmpty()) {
            Toast.makeText(fragment.getActivity(), response.msg, Toast.LENGTH_SHORT).show();
            if (fragment.listener != null) {
                fragment.listener.onResult(fragment.email, fragment.mode);
            }
        } else if (fragment.listener != null) {
            fragment.listener.onResult(fragment.email, fragment.mode);
        }
    }
}
