/*
 * Dialog-item action that resends the chat the room activity has marked as selected. With a
 * network the chat is found by the selected id and the local user's idx, resent and the list
 * redrawn; without one only a network-error toast is shown.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class NewTalkSendAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final CustomAlertDialog dialog;
    final Context context;

    NewTalkSendAction(ChatRoomActivity chatRoomActivity, CustomAlertDialog dialog, Context context) {
        this.roomActivity = chatRoomActivity;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onAction() {
        // Dismissing before the network check means the dialog closes on both the resend path and
        // the error path.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (Global.isNetworkAvailable(this.context)) {
            String myIdx = UserManager.getInstance().getMyIdx();
            NewTalkInfo findChat = ChatListManager.findChat(this.roomActivity.chatListManager.getChats(), this.roomActivity.selectedChatId, myIdx);
            this.roomActivity.resendChat(this.context, findChat);
            this.roomActivity.refreshChatList(Boolean.valueOf(false));
            return;
        }
        ToastUtil.showWithDuration(this.context, this.roomActivity.getString(R.string.network_error), 0);
    }
}
