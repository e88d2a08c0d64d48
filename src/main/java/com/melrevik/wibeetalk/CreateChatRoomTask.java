package com.melrevik.wibeetalk;

import android.view.View;
import java.util.ArrayList;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * Dialog action that sends a room request for the given user index.
 * Fields:
 *   activity - parent MainMenuActivity
 *   dialog   - confirmation dialog to dismiss
 *   userIdx  - user index to send in the request
 * Methods:
 *   public final void onAction()
 *     - Dismisses dialog, shows progress bar, and calls requestOutOfRoomList.
 */
final class CreateChatRoomTask implements SimpleActionCallback {
    final MainMenuActivity activity;
    final CustomAlertDialog dialog;
    final String userIdx;

    CreateChatRoomTask(MainMenuActivity activity, CustomAlertDialog dialog, String userIdx) {
        this.activity = activity;
        this.dialog = dialog;
        this.userIdx = userIdx;
    }

    /**
     * The dialog is optional, so a null dialog is allowed.
     */
    @Override
    public final void onAction() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        // 0 is View.VISIBLE. CreateChatRoomCallback hides the bar again (8 is GONE).
        this.activity.progressBar.setVisibility(View.VISIBLE);
        // A single-user list is built so the same list can later clear that user's room
        // preferences.
        ArrayList<String> userList = new ArrayList<>();
        userList.add(this.userIdx);
        ChatManager.getInstance(this.activity.getApplicationContext()).requestOutOfRoomList(
                this.activity.getApplicationContext(), userList, new CreateChatRoomCallback(this, userList));
    }
}
