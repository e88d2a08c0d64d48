/*
 * Runs the deferred UI step for UploadProgressListener. It redraws the listener's view from the
 * fields the listener already set, then calls notifyUploadFinished.
 */
package com.melrevik.wibeetalk.moim.view;

final class UploadProgressRunnable implements Runnable
{
    final UploadProgressListener listener;

    UploadProgressRunnable(final UploadProgressListener uploadProgressListener)
    {
        this.listener = uploadProgressListener;
    }

    @Override
    public final void run()
    {
        this.listener.view.updateUi();
        MoimPostUploadView.notifyUploadFinished(this.listener.view);
    }
}
