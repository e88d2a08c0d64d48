/*
 * Maps an upload percentage onto the part of the bar above the owner's startPercent. The result
 * goes to the transfer listener, to the talk's progress state and observers, and, for file talks,
 * to the upload notification.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;

class ScaledProgressRunnable implements Runnable {

    final long percent;
    final String url;
    final ScaledProgressListener owner;

    ScaledProgressRunnable(ScaledProgressListener owner, long percent, String url) {
        this.owner = owner;
        this.percent = percent;
        this.url = url;
    }

    public void run()
    {
        // maps the upload progress into the range between startPercent and 100
        int percentage = (int)((percent / 100.0) * (100 - owner.startPercent)) + owner.startPercent;

        // The listener is told before the cancel check, so it still receives progress for a
        // canceled talk.
        if (owner.listener != null) {
            owner.listener.onFileProgress(url, (long)percentage);
        }

        NewTalkInfo talk = owner.talk;
        if (talk.isCanceled()) {
            return;
        }

        // A talk that is already uploading gets a progress notice, or a finish notice at 100. A
        // talk that is not yet uploading is first marked started, and if it is already at 100 it
        // receives the start and finish notices back to back.
        if (talk.isUploadProgressing()) {
            talk.setProgressPercentage(percentage);

            if (percentage >= 100) {
                talk.setUploadProgressing(false);
                talk.notifyObservers("notify_update_upload_finish");
            }
            else {
                talk.notifyObservers("notify_update_upload_progress");
            }
        }
        else {
            talk.setProgressPercentage(percentage);
            if (percentage >= 100) {
                talk.notifyObservers("notify_update_upload_start");

                talk.setUploadProgressing(false);
                talk.notifyObservers("notify_update_upload_finish");
            }
            else {
                talk.setUploadProgressing(true);
                talk.notifyObservers("notify_update_upload_start");
            }
        }

        // Only talks of type file update the upload notification, using the same mapped
        // percentage.
        if ("file".equals(talk.getType())) {
            FileInfoManager fileInfoMgr = FileInfoManager.getInstance();
            talk.getSender();

            fileInfoMgr.updateUploadNotification(talk.getFileInfo(), percentage);
        }
    }
}
