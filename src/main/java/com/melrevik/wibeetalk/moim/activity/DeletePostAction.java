/*
 * Acts on the delete item of the post menu. It dismisses the menu dialog and opens a new cancel/ok
 * confirmation, whose buttons DeleteConfirmListener handles.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class DeletePostAction implements ItemCallback {
    final MoimPostDetailActivity activity;
    final CustomAlertDialog dialog;

    DeletePostAction(MoimPostDetailActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (activity.destroyed) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        CustomAlertDialog confirmDialog = new CustomAlertDialog(activity);
        // The confirm dialog is passed to its own listener so that either button can dismiss it.
        confirmDialog.showWithConfirmCancelButtons(activity.getString(R.string.wibeetalk_moim_delete_post_alert), null, activity.getString(R.string.cancel), activity.getString(R.string.ok), new DeleteConfirmListener(this, confirmDialog));
        confirmDialog.show();
    }
}
