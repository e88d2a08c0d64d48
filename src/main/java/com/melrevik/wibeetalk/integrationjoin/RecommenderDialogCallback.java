/*
 * Answers the two buttons of a dialog shown by WibeeInputRecommenderActivity. Cancel closes the
 * dialog and ends the activity with RESULT_OK. Confirm only closes the dialog and leaves the user
 * on the input screen.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class RecommenderDialogCallback implements ConfirmCancelCallback {
    final WibeeInputRecommenderActivity activity;
    final CustomAlertDialog dialog;

    RecommenderDialogCallback(WibeeInputRecommenderActivity activity, CustomAlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCancel() {
        // Once the activity is flagged destroyed, both buttons leave the dialog and activity
        // untouched.
        if(this.activity.destroyed) {
            return;
        }

        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        // RecommenderResultCallback also finishes with RESULT_OK after a successful submit, so the
        // caller cannot tell this path from a completed entry by the result code alone.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    @Override
    public final void onConfirm() {
        if(this.activity.destroyed) {
            return;
        }

        if(this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
