/*
 * Shows the progress bar and loads the room's errorPageUrl, handing the outcome to
 * ErrorPageResultCallback, which hides the bar again.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

// 에러 페이지 실행
final class ErrorPageRunnable implements Runnable {
    final ChatRoomActivity activity;

    ErrorPageRunnable(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progressBar.setVisibility(View.VISIBLE);
        ChatRoomActivity.loadErrorPage(activity, activity.errorPageUrl, new ErrorPageResultCallback(this));
    }
}
