/*
 * Upload state callback that copies every reported value onto the upload view. It then redraws the
 * view on the calling thread and passes the view to MoimPostUploadView.notifyUploadFinished.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.moim.request.PostUploadStateListener;

final class UploadCompleteListener implements PostUploadStateListener
{
    final MoimPostUploadView view;

    UploadCompleteListener(final MoimPostUploadView view)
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
        // The redraw runs synchronously, before the finish notice.
        this.view.updateUi();
        MoimPostUploadView.notifyUploadFinished(this.view);
    }
}
