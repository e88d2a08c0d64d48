/*
 * Carries out the share action for one chat item picked from a dialog. For an image item it shows
 * the loading view and passes the image URL to Global.shareImage, with a ShareResultCallback that
 * hides the loader again. For a text item it removes a leading sticon code and then a leading
 * anicon code before sharing the text. Other types share nothing, and the dialog is dismissed in
 * every case.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class NewTalkShareAction implements ItemCallback {
    final ChatRoomActivity roomActivity;
    final NewTalkInfo talkInfo;
    final CustomAlertDialog dialog;

    NewTalkShareAction(ChatRoomActivity chatRoomActivity, NewTalkInfo newTalkInfo, CustomAlertDialog dialog) {
        this.roomActivity = chatRoomActivity;
        this.talkInfo = newTalkInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        ChatRoomActivity chatRoomActivity = this.roomActivity;
        String type;
        // If reading the type throws, the type counts as null, no branch matches, and only the
        // dismiss runs.
        try {
            type = this.talkInfo.getType();
        } catch (Exception exception) {
            exception.printStackTrace();
            type = null;
        }
        // Calling equals on the literal works even when type is null.
        if ("image".equals(type)) {
            chatRoomActivity.loadingView.setVisibility(View.VISIBLE);
            Global.shareImage(chatRoomActivity, this.talkInfo.getImageUrl(), new ShareResultCallback(chatRoomActivity));
        } else if ("text".equals(type)) {
            String sticon;
            String message = this.talkInfo.getMessage();
            // Strip a leading sticon/anicon code from the message text
            if (this.talkInfo.getSticon() != null) {
                sticon = this.talkInfo.getSticon();
                if (message != null && message.startsWith(sticon)) {
                    message = message.substring(sticon.length());
                }
            }
            if (this.talkInfo.getAnicon() != null) {
                sticon = this.talkInfo.getAnicon();
                if (message != null && message.startsWith(sticon)) {
                    message = message.substring(sticon.length());
                }
            }
            // The text is shared without a null check, as getMessage returned it.
            Global.shareText(chatRoomActivity, message);
        }
        // Dismissal also runs for unmatched types and after a failed type read.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
