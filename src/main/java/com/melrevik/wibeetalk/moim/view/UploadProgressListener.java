/*
 * Upload state callback that stores every reported value on the upload view and defers the UI work
 * to an UploadProgressRunnable.
 */
package com.melrevik.wibeetalk.moim.view;

import android.os.Handler;

import com.melrevik.wibeetalk.moim.request.PostUploadStateListener;

final class UploadProgressListener implements PostUploadStateListener
{
    final MoimPostUploadView view;

    UploadProgressListener(final MoimPostUploadView view)
    {
        this.view = view;
    }

    @Override
    public final void onStateChanged(final int state, final int timerRemain, final int uploadPercent, final int uploadableCount, final int totalTasks)
    {
        this.view.uploadState = state;
        this.view.uploadTimeout = timerRemain;
        this.view.progress = uploadPercent;
        this.view.uploadedCount = uploadableCount;
        this.view.totalCount = totalTasks;

        // new Handler() binds to the calling thread's Looper, so that thread must have one. The
        // runnable later runs on that thread.
        new Handler().post(new UploadProgressRunnable(this));
    }
}
