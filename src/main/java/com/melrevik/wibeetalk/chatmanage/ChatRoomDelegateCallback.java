/*
 * Gives the same file-task feedback as the chat room callback, but reaches the activity through
 * the handler's activity field instead of holding it directly. Cleanup shows a toast below API 26
 * and then refreshes the list. A result shows an alert or a toast for two failure codes, then
 * refreshes.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.os.Build;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ChatFileTaskListener;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class ChatRoomDelegateCallback implements ChatFileTaskListener {
    final FileActionCallback handler;
    ChatRoomDelegateCallback(FileActionCallback h) { handler = h; }

    @Override
    public void onPrepareCleanup(boolean success) {
        // Returns early once the activity is marked destroyed, which skips both the toast and the
        // refresh.
        if (handler.activity.destroyed) return;
        if (success && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
            Toast.makeText(handler.activity, handler.activity.getString(R.string.dontalk_download_complete), Toast.LENGTH_SHORT).show();
        }
        handler.activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(int result) {
        if (result == -2) {
            // 만료된 콘텐츠
            CustomAlertDialog alert = new CustomAlertDialog(handler.activity);
            alert.setMessageWithButtons(handler.activity.getString(R.string.dontalk_content_expire_caution), null, null);
            alert.show();
        }
        else if (result == -5) {
            // 네트워크 연결 없음
            ToastUtil.showWithDuration(handler.activity, handler.activity.getString(R.string.no_network_connection_toast), Toast.LENGTH_SHORT);
        }

        // Runs for every result code, so rows also redraw when no message was shown.
        handler.activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {}

    @Override
    public void onProgress(float progress) {}
}
