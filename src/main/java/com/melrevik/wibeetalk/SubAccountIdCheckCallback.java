/*
 * Handles the server reply to the sub-account id check: for a non-null reply it shows an alert
 * with a dismiss listener chosen by Global.safeRet(json), then it hides the activity's progress
 * bar.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import java.util.Map;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SubAccountIdCheckCallback implements Callback {

    @Override
    public final void onResult(boolean success, Map<String, Object> json) {
        // A null reply shows no dialog but still falls through to hide the progress bar.
        if (json != null) {
            // When safeRet is false, the checkbrierror1 message appears with
            // SubAccountIdFreeDismissListener; when it is true, the duplicate-id message appears
            // with SubAccountIdTakenDismissListener.
            if (!Global.safeRet(json)) {
                CustomAlertDialog dialog = new CustomAlertDialog(listener.activity);
                dialog.setMessageWithButtons(listener.activity.getString(R.string.checkbrierror1), (String) null,
                        (String) null);
                dialog.setOnDismissListener(new SubAccountIdFreeDismissListener(this));
                dialog.show();
            } else {
                CustomAlertDialog dialog2 = new CustomAlertDialog(listener.activity);
                dialog2.setMessageWithButtons(listener.activity.getString(R.string.dontalk_myprofile_dontalk_sub_account_id_duplicate),
                        (String) null, (String) null);
                dialog2.setOnDismissListener(new SubAccountIdTakenDismissListener(this));
                dialog2.show();
            }
        }

        // Runs whatever the reply and undoes the VISIBLE that SubAccountIdCheckClickListener set
        // before sending the request.
        listener.activity.progressBar.setVisibility(View.GONE);
    }

    final SubAccountIdCheckClickListener listener;

    SubAccountIdCheckCallback(SubAccountIdCheckClickListener listener) {
        super();

        this.listener = listener;
    }
}
