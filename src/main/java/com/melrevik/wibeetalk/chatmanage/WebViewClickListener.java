/*
 * Opens the in-app web view in mode 10 for one emoticon package, passing its ID as the "packageID"
 * extra. EmoticonTabClickListener attaches it as the not-installed fragment's detail action.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;

final class WebViewClickListener implements View.OnClickListener {
    final ChatRoomActivity chatRoom;
    final String packageId;

    WebViewClickListener(ChatRoomActivity activity, String packageId) {
        this.chatRoom = activity;
        this.packageId = packageId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.chatRoom.getApplicationContext(), DontalkWebViewActivity.class);
        intent.putExtra("dontalk_webview_mode", 10);
        intent.putExtra("packageID", this.packageId);
        this.chatRoom.startActivity(intent);
    }
}
