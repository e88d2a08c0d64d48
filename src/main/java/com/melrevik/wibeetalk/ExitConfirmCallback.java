/*
 * Runs when the user confirms leaving the selected chat rooms. It closes the dialog, shows the
 * progress bar and sends a leave request for a snapshot of the selected room ids.
 * LeaveResultCallback handles the reply.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

import java.util.ArrayList;

final class ExitConfirmCallback implements SimpleActionCallback {
    final ExitConfirmClickListener parent;
    final CustomAlertDialog dialog;

    ExitConfirmCallback(ExitConfirmClickListener parent, CustomAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override // com.melrevik.wibeetalk.tools.SimpleActionCallback
    public final void onAction() {

        if(this.dialog != null) {
            this.dialog.dismiss();
        }
        
        this.parent.activity.progressBar.setVisibility(View.VISIBLE);
        // The selection is copied so that the request and the later cleanup use the ids chosen
        // now, even if the activity's set changes meanwhile.
        final ArrayList<String> list = new ArrayList<String>();
        list.addAll(this.parent.activity.selectedRoomIdxs);

        LeaveResultCallback callback = new LeaveResultCallback(this,list);
        ChatManager.getInstance(this.parent.activity).requestOutOfRoomList(this.parent.activity, list, callback);
    }
}
