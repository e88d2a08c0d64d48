/*
 * Opens the emoticon of the shown message in the given WebP view on click. The emoticon id is read
 * from talkInfo at click time, and null is passed for the last two arguments.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.webp.WebpView;

final class PungEmoticonClickListener implements View.OnClickListener {
    final PungMessageActivity activity;
    final WebpView webpView;

    PungEmoticonClickListener(PungMessageActivity activity, WebpView webpView) {
        this.activity = activity;
        this.webpView = webpView;
    }

    @Override
    public final void onClick(View view) {
        ChatRoomActivity.showEmoticon(activity, webpView, activity.talkInfo.getEmoticonId(), null, null);
        return;
    }
}
