/*
 * Turns the outcome of a chat file task into feedback for a ChatRoomActivity. A successful cleanup
 * may show a completion toast, and two specific result codes show an alert or a toast. Every path
 * that runs ends by refreshing the chat adapter so the message rows redraw.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.os.Build;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ChatFileTaskListener;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class ChatRoomCallback implements ChatFileTaskListener {
    final ChatRoomActivity activity;
    ChatRoomCallback(ChatRoomActivity act) { activity = act; }

    @Override
    public void onPrepareCleanup(boolean success) {
        // A callback that arrives after the activity is marked destroyed does nothing, not even
        // the adapter refresh.
        if (activity.destroyed) return;
        // The completion toast appears only below API 26; on newer versions only the list refresh
        // happens.
        if (success && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
            Toast.makeText(activity, activity.getString(R.string.dontalk_download_complete), Toast.LENGTH_SHORT).show();
        }
        activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(int result) {
        if (result == -2) {
            // 만료된 콘텐츠
            CustomAlertDialog alert = new CustomAlertDialog(activity);
            alert.setMessageWithButtons(activity.getString(R.string.dontalk_content_expire_caution), null, null);
            alert.show();
        }
        else if (result == -5) {
            // 네트워크 연결 없음
            ToastUtil.showWithDuration(activity, activity.getString(R.string.no_network_connection_toast), Toast.LENGTH_SHORT);
        }

        activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {}

    @Override
    public void onProgress(float progress) {}
}
