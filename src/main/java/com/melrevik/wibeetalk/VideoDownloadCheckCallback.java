/*
 * Plays a downloaded video and reports download errors for the download dialog that opens when no
 * cellular warning is shown. It reaches the activity and the video path through the
 * VideoFileInfoCallback that created it. It opens a viewer only when that path exists on disk, and
 * it maps four negative error codes to short toast messages.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cyritro.pot.smart.common.toast.MessageToaster;

import java.io.File;
import java.util.ArrayList;

final class VideoDownloadCheckCallback implements SelectionListener {
    /**
     * Holds the video path in parent.uri and reaches the activity through parent.parent.activity,
     * which is the VideoPlayCallback's activity.
     */
    final VideoFileInfoCallback parent;

    VideoDownloadCheckCallback(VideoFileInfoCallback fileInfoCallback) {
        this.parent = fileInfoCallback;
    }

    @Override
    public boolean isSelectionEnabled() {
        ImageDetailActivity activity = this.parent.parent.activity;
        // Returning false here means no viewer is started from an activity already marked
        // destroyed.
        if (activity.isDestroyed) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The same string is used as a File path for the existence check and parsed as a Uri for
        // the intent.
        File file = new File(this.parent.uri);
        if (file.exists()) {
            Uri uriVideo = Uri.parse(this.parent.uri);
            StringBuilder message = new StringBuilder("onVideoDownload() / onDownloadComplete() / SpannableStringBuilder == null / intent video / uriVideo : ");
            message.append(uriVideo);
            intent.setDataAndType(uriVideo, "video/*");
            activity.startActivity(intent);
            // True tells the caller the viewer was launched; a missing file gives false and
            // nothing opens.
            return true;
        }
        return false;
    }

    @Override
    public void onItemsSelected(ArrayList<String> list) {
        ImageDetailActivity activity = this.parent.parent.activity;
        if (activity.isDestroyed) {
            return;
        }
    }

    @Override
    public void onItemsUpdated(int error, ArrayList<String> list) {
        ImageDetailActivity activity = this.parent.parent.activity;
        // Only -2, -3, -4 and -5 show a message; any other code, including 0, shows nothing.
        if (error == -2) {
            String notice = activity.getString(R.string.dontalk_content_expire_caution);
            Toast.makeText(activity, notice, Toast.LENGTH_SHORT).show();
        } else if (error == -5) {
            String network = activity.getString(R.string.network_error);
            // Code -5 goes through the shared ToastUtil helper, while the other codes use
            // Toast.makeText directly.
            com.cyritro.pot.smart.common.toast.ToastUtil.showWithDuration(activity, network, Toast.LENGTH_SHORT);
        } else if (error == -3) {
            String exception = activity.getString(R.string.dontalk_exception_notice);
            Toast.makeText(activity, exception, Toast.LENGTH_SHORT).show();
        } else if (error == -4) {
            String memory = activity.getString(R.string.dontalk_no_have_enough_memory);
            Toast.makeText(activity, memory, Toast.LENGTH_SHORT).show();
        }
    }

}
