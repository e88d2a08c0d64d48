/*
 * Reports the outcome of a talk-item download started by NewTalkDownloadCallback, reaching the
 * activity through that parent. Selection is never enabled, onItemsSelected returns without
 * acting, and onItemsUpdated shows a short message for four known error codes.
 */
package com.melrevik.wibeetalk;

import android.widget.Toast;

import com.cyritro.pot.smart.common.toast.MessageToaster;

import java.util.ArrayList;

final class NewTalkDownloadResultListener implements SelectionListener {

    final NewTalkDownloadCallback parent;

    NewTalkDownloadResultListener(NewTalkDownloadCallback newTalkDownloadCallback) {
        this.parent = newTalkDownloadCallback;
    }

    @Override
    public boolean isSelectionEnabled() {
        // Both paths return false, so a destroyed activity gives the same answer as a live one.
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
    public void onItemsUpdated(int errorCode, ArrayList<String> list) {
        // -2 shows the content-expire caution, -5 the network error through ToastUtil, -3 the
        // exception notice and -4 the low-memory notice; any other code shows nothing and the list
        // argument is not read.
        if (errorCode == -2) {
            String notice = parent.activity.getString(R.string.dontalk_content_expire_caution);
            Toast.makeText(parent.activity, notice, Toast.LENGTH_SHORT).show();
        } else if (errorCode == -5) {
            String network = parent.activity.getString(R.string.network_error);
            com.cyritro.pot.smart.common.toast.ToastUtil.showWithDuration(parent.activity, network, Toast.LENGTH_SHORT);
        } else if (errorCode == -3) {
            String exception = parent.activity.getString(R.string.dontalk_exception_notice);
            Toast.makeText(parent.activity, exception, Toast.LENGTH_SHORT).show();
        } else if (errorCode == -4) {
            String memory = this.parent.activity.getString(R.string.dontalk_no_have_enough_memory);
            Toast.makeText(this.parent.activity, memory, Toast.LENGTH_SHORT).show();
        }
    }
}
