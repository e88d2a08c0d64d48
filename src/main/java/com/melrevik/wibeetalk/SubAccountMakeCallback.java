/*
 * Callback for sub-account creation: on success it shows a confirmation alert with
 * SubAccountMakeDismissListener attached, and in either case it hides the activity's progress bar.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SubAccountMakeCallback implements BooleanCallback {

    @Override
    public final void onResult(boolean success) {
        // A false result shows no dialog, so the only visible change is the spinner disappearing.
        if (success) {
            CustomAlertDialog dialog = new CustomAlertDialog(listener.activity);
            dialog.setMessageWithButtons(listener.activity.getString(R.string.dontalk_myprofile_dontalk_sub_account_make_success),
                    (String) null, (String) null);
            dialog.setOnDismissListener(new SubAccountMakeDismissListener(this));
            dialog.show();
        }

        // Runs after show() on success and alone on failure, so the spinner never stays up.
        listener.activity.progressBar.setVisibility(View.GONE);
    }

    final SubAccountSubmitClickListener listener;

    SubAccountMakeCallback(SubAccountSubmitClickListener listener) {
        super();

        this.listener = listener;
    }
}
