/*
 * Handles the chat room's album button. It ignores the click when ChatRoomActivity.canClick()
 * refuses it or the view is disabled, and logs the click under a fixed label. It then either goes
 * straight to the pung image picker or shows a dialog with two items, one for sending an image and
 * one for sending a video.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.MyApplication;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

final class AlbumClickListener implements View.OnClickListener {
    final ChatRoomActivity chatRoom;

    AlbumClickListener(ChatRoomActivity activity) {
        this.chatRoom = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ChatRoomActivity.canClick() || !view.isEnabled()) {
            return;
        }

        if (this.chatRoom.getApplication() instanceof MyApplication) {
            ((MyApplication) this.chatRoom.getApplication()).logClickEvent("대화방_앨범");
        }

        // The dialog is skipped only when the pung button is selected and the room's message mode
        // equals its pung mode. Panels are hidden on both paths.
        if (this.chatRoom.pungButton.isSelected()) {
            if (this.chatRoom.messageMode == this.chatRoom.pungMode) {
                this.chatRoom.hidePanels();
                this.chatRoom.pickPungImage();
                return;
            }
        }

        CustomAlertDialog dialog = new CustomAlertDialog(this.chatRoom);
        AlertListItem photoItem = new AlertListItem(this.chatRoom.getString(R.string.dontalk_chatroom_send_image), null, false, new ClearConfirmDialogListener(this.chatRoom, dialog));
        AlertListItem video = new AlertListItem(this.chatRoom.getString(R.string.onevideo), null, false, new SelectFirstOptionDialogListener(this.chatRoom, dialog));
        dialog.setItems(photoItem, video);
        this.chatRoom.hidePanels();
        dialog.show();
    }
}
