/*
 * Listener for a ChatFileTask that fetches one attachment: on success it copies the fetched file
 * into the app directory, stores that path in the PostFileInfo and starts the upload for the given
 * index. onPrepareCleanup, onResult and onCancel each hide the progress bar.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.ChatFileTaskListener;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;

final class PostingAttachFileCallback implements ChatFileTaskListener {

    final String fileName;
    final MoimPostingActivity activity;
    final PostFileInfo info;
    final int index;

    PostingAttachFileCallback(MoimPostingActivity activity, String fileName, PostFileInfo info, int index) {
        this.activity = activity;
        this.fileName = fileName;
        this.info = info;
        this.index = index;
    }

    @Override
    public void onPrepareCleanup(boolean result) {
        // Once the activity is destroyed, neither the modified flag nor the progress bar is
        // touched.
        if (activity.destroyed) return;

        // Set even when result is false.
        activity.modified = true;

        activity.progressBar.setVisibility(View.GONE);

        if (result) {
            File file = ChatFileTask.getChatFile(activity, fileName);
            File appDir = new File(GeneralUtils.getAppDirectory());
            File saveFile = new File(appDir + File.separator + fileName);
            // The app directory is created if absent so the copy has a target folder.
            if (!appDir.exists()) appDir.mkdirs();

            // If the fetched file is missing, no path is set and no upload starts.
            if (file.exists()) {
                ImageUtils.copyFile(file.getPath(), saveFile.getPath());
                info.setLocalPath(saveFile.getPath());
                activity.uploadAttachment(index, info);
            }
        }
    }

    @Override
    public void onResult(int n) {
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onCancel() {
        activity.progressBar.setVisibility(View.GONE);
    }

}
