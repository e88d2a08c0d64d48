/*
 * Applies one encoding progress value to the owner's talk and then tells the talk's observers that
 * upload progress changed.
 */
package com.melrevik.wibeetalk.chatmanage;

class UploadProgressRunnable implements Runnable
{
    final int percent;
    final EncodeProgressCallback owner;

    UploadProgressRunnable(EncodeProgressCallback owner, int percent)
    {
        this.owner = owner;
        this.percent = percent;
    }

    public void run()
    {
        owner.talk.setProgressPercentage(percent);
        owner.talk.notifyObservers("notify_update_upload_progress");
    }
}
