/*
 * Reports the outcome of a single-photo download started by ImageDownloadCallback, reaching the
 * activity through that parent. Selection is never enabled and selected items are ignored. Only
 * onItemsUpdated acts, turning an error code into a short message.
 */
package com.melrevik.wibeetalk;

import android.widget.Toast;

import com.cyritro.pot.smart.common.toast.MessageToaster;

import java.util.ArrayList;

final class ImageDownloadResultListener implements SelectionListener {
    final ImageDownloadCallback parent;

    ImageDownloadResultListener(ImageDownloadCallback imageDownloadCallback) {
        this.parent = imageDownloadCallback;
    }

    @Override
    public boolean isSelectionEnabled() {
        // Returns false whether or not the activity is destroyed.
        if (this.parent.activity.isDestroyed) {
            return false;
        }
        return false;
    }

    @Override
    public void onItemsSelected(ArrayList<String> list) {
        final ImageDetailActivity activity = this.parent.activity;
        if (activity.isDestroyed) {
            return;
        }
    }

    @Override
    public void onItemsUpdated(int error, ArrayList<String> list) {
        final ImageDetailActivity activity = this.parent.activity;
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
