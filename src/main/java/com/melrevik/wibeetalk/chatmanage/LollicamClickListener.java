/*
 * Handles the button that opens a companion camera app from the chat room. After the click gate,
 * it hides the panels. If the app is installed, it launches the app for a result by intent action.
 * If not, it asks the user whether to install it.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;

final class LollicamClickListener implements View.OnClickListener {
    final ChatRoomActivity chatRoom;

    LollicamClickListener(ChatRoomActivity activity) {
        this.chatRoom = activity;
    }

    @Override
    public void onClick(View view) {
        if (!ChatRoomActivity.canClick() || !view.isEnabled()) {
            return;
        }

        this.chatRoom.hidePanels();
        if (GeneralUtils.isCompanionAppInstalled(this.chatRoom)) {
            Intent intent = new Intent("com.seerslab.lolwibeetalk.action.MAIN_LAUNCHER");
            // In pung mode a toast is shown and the intent gets a "mode" extra of "IMAGE". The app
            // is launched in either case.
            if (this.chatRoom.pungButton.isSelected()) {
                if (this.chatRoom.messageMode == this.chatRoom.pungMode) {
                    Toast.makeText(this.chatRoom, R.string.wibeetalk_lollicam_pung_exception, Toast.LENGTH_SHORT).show();
                    intent.putExtra("mode", "IMAGE");
                }
            }
            // Request code 100 identifies this result when it comes back to the activity.
            this.chatRoom.startActivityForResult(intent, 100);
            return;
        }

        CustomAlertDialog dialog = new CustomAlertDialog(this.chatRoom);
        dialog.showMessageWithTwoButtons(this.chatRoom.getString(R.string.wibeetalk_lollicam_install_message),
                null,
                this.chatRoom.getString(R.string.cancel),
                this.chatRoom.getString(R.string.wibeetalk_lollicam_install),
                new MarketRedirectAction(this, dialog));
        dialog.show();
    }
}
