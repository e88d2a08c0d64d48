/*
 * SelectionListener for an image detail download that reacts only to errors. isSelectionEnabled
 * returns false in every case, onItemsSelected does nothing, and onItemsUpdated shows a short
 * message for known error codes.
 */
package com.melrevik.wibeetalk;

import android.widget.Toast;

import com.cyritro.pot.smart.common.toast.MessageToaster;

import java.util.ArrayList;

final class ImageDetailDownloadListener implements SelectionListener {

    final ImageDetailActivity activity;

    ImageDetailDownloadListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isSelectionEnabled() {
        // The result is false whether or not the activity is destroyed.
        if (activity.isDestroyed) {
            return false;
        }
        return false;
    }

    @Override
    public void onItemsSelected(ArrayList<String> list) {
        if (activity.isDestroyed) {
            return;
        }
    }

    @Override
    public void onItemsUpdated(int errorCode, ArrayList<String> list) {
        // The codes map as follows: -2 gives the content-expire caution, -5 the network error, -3
        // the exception notice and -4 the low-memory notice; any other value shows nothing.
        if (errorCode == -2) {
            String notice = activity.getString(R.string.dontalk_content_expire_caution);
            Toast.makeText(activity, notice, Toast.LENGTH_SHORT).show();
        } else if (errorCode == -5) {
            String network = activity.getString(R.string.network_error);
            // Only the network error uses ToastUtil.showWithDuration; the rest use Toast.makeText
            // directly.
            com.cyritro.pot.smart.common.toast.ToastUtil.showWithDuration(activity, network, Toast.LENGTH_SHORT);
        } else if (errorCode == -3) {
            String exception = activity.getString(R.string.dontalk_exception_notice);
            Toast.makeText(activity, exception, Toast.LENGTH_SHORT).show();
        } else if (errorCode == -4) {
            String memory = activity.getString(R.string.dontalk_no_have_enough_memory);
            Toast.makeText(activity, memory, Toast.LENGTH_SHORT).show();
        }
    }
}
