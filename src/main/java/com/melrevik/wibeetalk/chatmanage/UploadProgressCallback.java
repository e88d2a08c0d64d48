/*
 * Mirrors one message's file-upload progress into a list row's progress bar, percent text and
 * progress layout. Each callback returns if the activity is destroyed or if the progress bar's tag
 * no longer equals this message, so a row that now shows another message is left untouched.
 * onProgress updates the percentage. onCancel and onResult reset the bar to zero, and they and
 * onPrepareCleanup hide the layout and refresh the adapter when one exists.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.tools.ChatFileTaskListener;

final class UploadProgressCallback implements ChatFileTaskListener {
    final ChatRoomActivity activity;
    final NewTalkInfo info;
    final ProgressBar progressBar;
    final View progressLayout;
    final TextView percentText;
    UploadProgressCallback(ChatRoomActivity activity, NewTalkInfo info, ProgressBar progressBar, View progressLayout, TextView percentText) { this.activity = activity; this.info = info; this.progressBar = progressBar; this.progressLayout = progressLayout; this.percentText = percentText; }
    @Override public final void onPrepareCleanup(boolean isSuccess) {
        if (activity.destroyed) return;
        if (!info.equals(progressBar.getTag()))
            return;

        progressLayout.setVisibility(View.GONE);

        // notifyDataSetChanged makes the list rebind its rows after the progress layout is hidden.
        if (activity.talkAdapter != null)
            activity.talkAdapter.notifyDataSetChanged();
    }
    @Override public final void onCancel() {
        if (activity.destroyed) return;
        if (!info.equals(progressBar.getTag()))
            return;

        progressBar.setProgress(0);
        progressBar.invalidate();

        progressLayout.setVisibility(View.GONE);

        if (activity.talkAdapter != null)
            activity.talkAdapter.notifyDataSetChanged();
    }
    @Override public final void onProgress(float total) {
        if (activity.destroyed) return;
        if (!info.equals(progressBar.getTag()))
            return;

        // The value is used directly as a percentage and truncated, so 99.9 shows as 99% and sets
        // the bar to 99.
        int percentProgress = (int)total;

        percentText.setText(percentProgress + "%");
        progressBar.setProgress(percentProgress);
        progressBar.invalidate();
    }
    @Override public final void onResult(int value) {
        if (activity.destroyed) return;
        if (!info.equals(progressBar.getTag()))
            return;

        progressBar.setProgress(0);
        progressBar.invalidate();

        progressLayout.setVisibility(View.GONE);

        if (activity.talkAdapter != null)
            activity.talkAdapter.notifyDataSetChanged();
    }
}
