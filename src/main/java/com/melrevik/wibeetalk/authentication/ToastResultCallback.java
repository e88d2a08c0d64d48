/*
 * Handles a map result for DontalkSignUpEmailCertiFragment by hiding the progress bar and toasting
 * any non-empty msg, whether or not the call succeeded.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import android.widget.Toast;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;

import java.util.Map;

final class ToastResultCallback implements Callback {
    final DontalkSignUpEmailCertiFragment fragment;

    ToastResultCallback(DontalkSignUpEmailCertiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isSuccess, Map<String, Object> resultMap) {
        fragment.progressBar.setVisibility(View.GONE);
        // The result counts as failed when isSuccess is false or Global.safeRet rejects the map.
        // Either way only a non-empty msg is shown, and no listener is called.
        if (!isSuccess || !Global.safeRet(resultMap)) {
            if (resultMap != null && resultMap.get("msg") != null && !resultMap.get("msg").toString().isEmpty()) {
                Toast.makeText(fragment.getActivity(), resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
            }
        } else if (resultMap.get("msg") != null && !resultMap.get("msg").toString().isEmpty()) {
            Toast.makeText(fragment.getActivity(), resultMap.get("msg").toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
