/*
 * Button callback for the error popup that returns to the main menu activity, clearing the
 * activities above it and passing an exit flag, then finishes the popup.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;

import com.melrevik.wibeetalk.tools.ButtonCallback;

final class ErrorPopupCallback implements ButtonCallback {
    final CodeGuardErrorPoupActivity activity;

    ErrorPopupCallback(CodeGuardErrorPoupActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onAction() {
        Intent intent = new Intent(this.activity, MainMenuActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("exit", true);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
