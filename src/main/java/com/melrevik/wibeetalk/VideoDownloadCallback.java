package com.melrevik.wibeetalk;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.cyritro.pot.smart.common.toast.MessageToaster;

import java.util.ArrayList;

final class VideoDownloadCallback implements SelectionListener {
    final VideoUploadAlertCallback parent;

    VideoDownloadCallback(VideoUploadAlertCallback videoUploadAlertCallback) {
        this.parent = videoUploadAlertCallback;
    }

    @Override
    public boolean isSelectionEnabled() {
        ImageDetailActivity activity = this.parent.parent.parent.activity;
        if (activity.isDestroyed) {
            // A destroyed activity returns false before any intent is built or started.
            return false;
        }

        // No file-existence check is made here, so the viewer is launched for whatever URI string
        // the parent holds.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uriVideo = Uri.parse(this.parent.parent.uri);
        StringBuilder message = new StringBuilder("onVideoDownload() / onDownloadComplete() / video Uri.fromFile / uri : ");
        message.append(uriVideo);
        intent.setDataAndType(uriVideo, "video/*");
        activity.startActivity(intent);
        return true;
    }

    @Override
    public void onItemsSelected(ArrayList<String> list) {
        ImageDetailActivity activity = this.parent.parent.parent.activity;
        if (activity.isDestroyed) {
            return;
        }
    }

    @Override
    public void onItemsUpdated(int error, ArrayList<String> list) {
        ImageDetailActivity activity = this.parent.parent.parent.activity;
        // -2 shows the content-expire caution, -5 the network error through ToastUtil, -3 the
        // exception notice and -4 the low-memory notice; other codes show nothing.
        if (error == -2) {
            String notice = activity.getString(R.string.dontalk_content_expire_caution);
            Toast.makeText(activity, notice, Toast.LENGTH_SHORT).show();
        } else if (error == -5) {
            String network = activity.getString(R.string.network_error);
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
