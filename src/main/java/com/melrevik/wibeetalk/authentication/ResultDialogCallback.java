/*
 * Handles a map result for DontalkSignUpEmailCertiFragment. A failed result shows its msg in a
 * dialog. A successful result with a msg shows a dialog that hands off to ConfirmDialogListener or
 * DialogDismissListener. A successful result without a msg reports the email and mode to the
 * listener directly.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

import java.util.Map;

final class ResultDialogCallback implements Callback {
    final DontalkSignUpEmailCertiFragment fragment;

    ResultDialogCallback(DontalkSignUpEmailCertiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isSuccess, Map<String, Object> resultMap) {
        fragment.progressBar.setVisibility(View.GONE);
        // The result fails when isSuccess is false or Global.safeRet rejects the map; that branch
        // stays silent when msg is missing or empty.
        if (!isSuccess || !Global.safeRet(resultMap)) {
            if (resultMap != null && resultMap.get("msg") != null && resultMap.get("msg").toString().length() > 0) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                dialog.setMessageWithButtons(resultMap.get("msg").toString(), null, null);
                dialog.show();
            }
        } else if (resultMap.get("msg") != null && !resultMap.get("msg").toString().isEmpty()) {
            String msg = resultMap.get("msg").toString();
            CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
            // The dialog style follows hasTrueResult. True gives cancel and OK buttons handled by
            // ConfirmDialogListener, and false gives a plain dialog handled when it is dismissed.
            boolean isConfirmResult = DontalkSignUpDontalkAccountLoginFragment.hasTrueResult(resultMap);
            if (isConfirmResult) {
                dialog.showMessageWithTwoButtons(msg, null, fragment.getString(R.string.cancel), fragment.getString(R.string.ok), new ConfirmDialogListener(this, dialog));
            } else {
                dialog.setMessageWithButtons(msg, null, null);
                dialog.setOnDismissListener(new DialogDismissListener(this));
            }
            dialog.show();
        } else if (fragment.listener != null) {
            fragment.listener.onResult(fragment.email, fragment.mode);
        }
    }
}
