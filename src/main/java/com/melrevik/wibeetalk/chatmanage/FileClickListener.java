/*
 * Cancels the bound file's download on click, looking it up by file id in the FileInfoManager
 * singleton; the click does nothing when Global.canClick returns false.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;

final class FileClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final FileInfo fileInfo;
    FileClickListener(ChatRoomActivity activity, FileInfo fileInfo) { this.activity = activity; this.fileInfo = fileInfo; }
    @Override public final void onClick(View v) {
        if (!Global.canClick())
            return;

        FileInfoManager.getInstance().cancelDownload(fileInfo.getFileId());
    }
}
