/*
 * Opens the in-app web view in mode 10 for the tapped recommended emoticon, passing its emoticon
 * ID under the "packageID" extra. This is the same launch as WebViewClickListener, with the ID
 * taken from the recommendation item.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.domains.RecommendEmoticonItemInfo;

final class RecommendItemClickListener implements View.OnClickListener {
    final RecommendEmoticonItemInfo info;
    final ChatRoomActivity chatRoom;

    RecommendItemClickListener(ChatRoomActivity activity, RecommendEmoticonItemInfo recommendEmoticonItemInfo) {
        this.chatRoom = activity;
        this.info = recommendEmoticonItemInfo;
    }

    @Override
    public void onClick(View view) {
        // The application context only names the target component; startActivity is still called
        // on the activity.
        Intent intent = new Intent(this.chatRoom.getApplicationContext(), DontalkWebViewActivity.class);
        intent.putExtra("dontalk_webview_mode", 10);
        intent.putExtra("packageID", this.info.getEmoticonID());
        this.chatRoom.startActivity(intent);
    }
}
