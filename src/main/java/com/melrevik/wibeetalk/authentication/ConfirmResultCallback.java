package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.Toast;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;

import java.util.Map;

/**
 * Handles the confirm result and reports the returned userid.
 */
final class ConfirmResultCallback implements Callback {
    final DontalkSignUpEmailConfirmFragment fragment;

    ConfirmResultCallback(DontalkSignUpEmailConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isSuccess, Map<String, Object> resultMap) {
        // If emailSent is set, the result is dropped and the progress view stays visible.
        if (fragment.emailSent) {
            return;
        }
        // The progress view is hidden before any branch runs.
        fragment.progressBar.setVisibility(View.GONE);
        if (!isSuccess || !Global.safeRet(resultMap)) {
            if (resultMap != null && resultMap.get("msg") != null && resultMap.get("msg").toString().length() > 0) {
                Toast.makeText(fragment.getActivity(), resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (resultMap.get("msg") != null && !resultMap.get("msg").toString().isEmpty()) {
                Toast.makeText(fragment.getActivity(), resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
            // Reports only when a listener exists, the email is not null and "userid" is not
            // empty. Without all three, success gives at most a toast.
            if (fragment.listener != null && fragment.email != null && resultMap.get("userid") != null && !resultMap.get("userid").toString().isEmpty()) {
                // The userid from the server is sent in place of the fragment's email.
                fragment.listener.onResult(resultMap.get("userid").toString(), fragment.mode);
            }
        }
    }
}
