/*
 * Forwards upload progress for one PostFileInfo. Each progress callback is wrapped in an
 * UploadProgressRunnable and handed to Global.runOnMainThread. That runnable rescales the value
 * above startPercent and updates the file info.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.TransferCallback;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

final class UploadProgressListener implements TransferCallback {
    
    UploadProgressListener(PostCache postManager, int startPercent, TransferCallback listener, PostFileInfo fileInfo) {
        this.postManager = postManager;
    	this.startPercent = startPercent;
        this.listener = listener;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onFileFinished(String key, int errorCode) {
        
    }
    
    @Override
    public void onFileProgress(final String key, final long bytesCurrent) {
        Global.runOnMainThread(new UploadProgressRunnable(this, bytesCurrent, key));
    }
    
    final PostCache postManager;
    final int startPercent;
    final TransferCallback listener;
    final PostFileInfo fileInfo;
}
