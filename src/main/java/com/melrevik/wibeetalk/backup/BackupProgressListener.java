/*
 * Relays download progress to the owning worker's listener, blocking while it is paused and
 * returning true once cancelled.
 */
package com.melrevik.wibeetalk.backup;

import com.melrevik.wibeetalk.imagecache.ProgressCallback;

final class BackupProgressListener implements ProgressCallback {


	final BackupWorker owner;
	BackupProgressListener(BackupWorker owner){
		this.owner = owner;
	}
	
	@Override
	public final boolean inRange(long done, long total) {
		if(owner.cancelled){
			return true;
		} else if(owner.paused) {
			// Rechecks every 300 ms; interrupts are ignored, so only unpausing or cancelling ends
			// the wait.
			while(owner.paused) {
				if(owner.cancelled)	return true;		// 일시정지 중에도 취소 시킬 수 있게 해 놓음
				try {
					Thread.sleep(300);
				} catch(InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		if(owner.listener != null) {
			owner.listener.onDownloadProgress(done, total);
		}
		return false;
	}
}
