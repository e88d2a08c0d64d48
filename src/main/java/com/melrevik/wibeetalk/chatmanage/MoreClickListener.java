/*
 * Opens the page behind the recommended emoticons' "more" link, with no click gate applied.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;

final class MoreClickListener implements View.OnClickListener {
    final ChatRoomActivity chatRoom;

    MoreClickListener(ChatRoomActivity activity) {
        this.chatRoom = activity;
    }

    @Override
    public void onClick(View view) {
        // Without cached recommendations or a more URL, the in-app web view opens in mode 1.
        // Otherwise the URL is handed to whichever app handles ACTION_VIEW.
        if (this.chatRoom.recommendEmoticonInfo == null || this.chatRoom.recommendEmoticonInfo.getMoreURL() == null) {
            Intent webIntent = new Intent(this.chatRoom, DontalkWebViewActivity.class);
            webIntent.putExtra("dontalk_webview_mode", 1);
            this.chatRoom.startActivity(webIntent);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.chatRoom.recommendEmoticonInfo.getMoreURL()));
        this.chatRoom.startActivity(intent);
    }
}
