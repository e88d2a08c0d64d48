/*
 * Opens a file message on click through the activity's openFileTalk, once Global.canClick allows
 * the click.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;

final class FileOpenClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final FileInfo fileInfo;
    final NewTalkInfo info;
    final View actionView;
    FileOpenClickListener(ChatRoomActivity activity, FileInfo fileInfo, NewTalkInfo info, View actionView) { this.activity = activity; this.fileInfo = fileInfo; this.info = info; this.actionView = actionView; }
    @Override public final void onClick(View v) {
        if (!Global.canClick())
            return;

        // While FileInfoManager reports the file as still downloading, the click has no effect.
        boolean isDownloading = FileInfoManager.getInstance().isDownloading(fileInfo.getFileId());

        if (!isDownloading) {
            // Messages whose container is TYPE_IMAGE also return here, so only other containers
            // reach openFileTalk.
            if (info.getContainer() == MessageContract.TYPE_IMAGE) {
                return;
            }

            activity.openFileTalk(info);
        }
    }
}
