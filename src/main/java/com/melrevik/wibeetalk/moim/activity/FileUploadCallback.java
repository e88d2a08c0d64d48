/*
 * Completion handler for a comment attachment upload started by FileUploadTask. It reaches the
 * activity through the task's click listener and hides the progress bar. On success it stores the
 * uploaded file as the selected attachment and sends the comment; otherwise it shows a network
 * error toast.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TransferCallback;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

final class FileUploadCallback implements TransferCallback {

    final FileUploadTask parent;

    final PostFileInfo fileInfo;

    FileUploadCallback( FileUploadTask parent, PostFileInfo fileInfo) {
        this.parent = parent;
        this.fileInfo = fileInfo;
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public final void onFileProgress( String filePath, long bytesCurrent) {
    }

    @Override
    public final void onFileFinished( String result, int errorNumber) {
        if (this.parent.parent.activity.destroyed)
            return;

        this.parent.parent.activity.progressBar.setVisibility(View.GONE);

        // Only error number 10000 counts as success here.
        if (errorNumber == 10000) {
            this.parent.parent.activity.selectedFile = this.fileInfo;
            MoimPostDetailActivity.sendComment(this.parent.parent.activity);
        } else {
            Toast.makeText(this.parent.parent.activity, this.parent.parent.activity.getString(R.string.dontalk_network_error_caution), Toast.LENGTH_SHORT).show();
        }
    }
}
