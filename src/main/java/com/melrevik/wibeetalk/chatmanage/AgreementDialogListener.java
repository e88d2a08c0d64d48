/*
 * Handles the two buttons of the agreement dialog that AgreementHandler builds. Confirming saves
 * the agreement in PreferenceStore and, when the activity has a product list, starts loading
 * products. Cancelling closes the chat room and returns to the main menu with an exit flag.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class AgreementDialogListener implements ConfirmCancelCallback {
    final AgreementHandler parent;
    final CustomAlertDialog dialog;

    AgreementDialogListener(AgreementHandler parent, CustomAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        if (dialog != null) dialog.dismiss();
        // The agreement is saved before any loading starts. When productList is null, no load runs
        // and the progress bar stays hidden, as AgreementHandler left it.
        PreferenceStore.getInstance().setStoreAgreed(parent.activity);
        if (parent.activity.productList != null) {
            parent.activity.progressBar.setVisibility(View.VISIBLE);
            ChatRoomActivity.loadProducts(parent.activity, parent.activity.productList, new ProductLoadResultListener(this));
        }
    }

    @Override
    public final void onCancel() {
        if (dialog != null) dialog.dismiss();
        // Back is disabled before leaving. CLEAR_TOP removes the activities stacked above an
        // existing MainMenuActivity.
        parent.activity.setBackEnabled(false);
        Intent intent = new Intent(parent.activity, MainMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("exit", true);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
