/*
 * Handles the chat room's camera button. After the click gate and logging, it hides the panels. It
 * then either takes a pung photo directly or shows a dialog offering photo or video capture. Each
 * dialog item gets a listener that receives both the activity and the dialog.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

final class CameraClickListener implements View.OnClickListener {
    final ChatRoomActivity chatRoom;

    CameraClickListener(ChatRoomActivity activity) {
        this.chatRoom = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ChatRoomActivity.canClick() || !view.isEnabled()) {
            return;
        }

        if (this.chatRoom.getApplication() instanceof MyApplication) {
            ((MyApplication) this.chatRoom.getApplication()).logClickEvent("대화방_카메라");
        }

        // Panels are hidden before any branch, so the pung path and the dialog path both start
        // with them closed.
        this.chatRoom.hidePanels();
        if (this.chatRoom.pungButton.isSelected()) {
            if (this.chatRoom.messageMode == this.chatRoom.pungMode) {
                this.chatRoom.takePungPhoto();
                return;
            }
        }

        CustomAlertDialog dialog = new CustomAlertDialog(this.chatRoom);
        AlertListItem photo = new AlertListItem(this.chatRoom.getString(R.string.photo), null, false, new ExecuteDialogListener(this.chatRoom, dialog));
        AlertListItem video = new AlertListItem(this.chatRoom.getString(R.string.video), null, false, new SelectSecondOptionDialogListener(this.chatRoom, dialog));
        dialog.setItems(photo, video);
        dialog.show();
    }
}
