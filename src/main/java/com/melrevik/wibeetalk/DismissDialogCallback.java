package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * Callback that dismisses a CustomAlertDialog.
 * Fields:
 *   activity - parent MainMenuActivity
 *   dialog   - dialog to dismiss
 * Methods:
 *   public final void onAction()
 *     - Dismisses the dialog.
 */
final class DismissDialogCallback implements SimpleActionCallback {
    final MainMenuActivity activity;
    final CustomAlertDialog dialog;

    DismissDialogCallback(MainMenuActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Only dismisses the dialog. The activity field is not used.
     */
    @Override
    public final void onAction() {
        this.dialog.dismiss();
    }
}
