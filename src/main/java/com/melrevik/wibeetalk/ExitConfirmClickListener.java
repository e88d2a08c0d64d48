/*
 * Handles the exit button of the chat editing screen. It returns early when Global.canClick
 * refuses the click or when no room is selected. Otherwise it shows a two-button confirmation
 * dialog whose confirm button runs ExitConfirmCallback with this listener and the dialog.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class ExitConfirmClickListener implements View.OnClickListener {
    final ChattingEditActivity activity;

    ExitConfirmClickListener(ChattingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        
        boolean canClikc = Global.canClick();
        if(!canClikc) {
            return;
        }

        if(this.activity.selectedRoomIdxs.size() <= 0) {
            return;
        }

        final CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
        dialog.showMessageWithTwoButtons(this.activity.getString(R.string.chatting_exit_confirm), null, null, this.activity.getString(R.string.chatting_exit_ok), new ExitConfirmCallback(this, dialog));
        dialog.show();
    }
}
