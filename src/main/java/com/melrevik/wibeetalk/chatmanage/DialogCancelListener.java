/*
 * Runs when the agreement dialog is cancelled. It disables back handling, opens MainMenuActivity
 * with FLAG_ACTIVITY_CLEAR_TOP and "exit" set to true, then finishes the room, the same path as
 * the dialog's cancel button.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.DialogInterface;
import android.content.Intent;

import com.melrevik.wibeetalk.MainMenuActivity;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final AgreementHandler parent;

    DialogCancelListener(AgreementHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        parent.activity.setBackEnabled(false);
        Intent intent = new Intent(parent.activity, MainMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("exit", true);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
