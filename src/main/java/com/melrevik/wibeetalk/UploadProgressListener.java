/*
 * Turns AWS SDK progress events for one upload into whole-number percentages. It reports them to a
 * TransferCallback as onFileProgress under this upload's key, the value ProgressAggregator stores
 * and weights per file.
 */
package com.melrevik.wibeetalk;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;

final class UploadProgressListener implements ProgressListener {
    long bytesDone;
    final TransferCallback listener;
    final String key;
    long lastPercent;
    final long totalBytes;
    
    UploadProgressListener(final long totalBytes, final TransferCallback listener, final String key) {
        this.totalBytes = totalBytes;
        this.listener = listener;
        this.key = key;
        this.bytesDone = 0L;
        this.lastPercent = 0L;
    }
    
    @Override
    public final void progressChanged(final ProgressEvent progressEvent) {
        final int eventCode = progressEvent.getEventCode();
        // Only events with code 0 or 4 add their bytes; all other events are ignored.
        if (eventCode == 0 || eventCode == 4) {
            this.bytesDone += progressEvent.getBytesTransferred();
            // Capping at totalBytes keeps the percentage at or below 100.
            if (this.bytesDone > this.totalBytes) {
                this.bytesDone = this.totalBytes;
            }
            if (this.totalBytes > 0L) {
                // For example, 600 of 2000 bytes gives 30. It is reported only if the last report
                // was 28 or less; 100 is reported every time it is reached.
                final long n = this.bytesDone * 100L / this.totalBytes;
                if (this.lastPercent + 2L <= n || n == 100L) {
                    this.lastPercent = n;
                    // Unlike TransferProgressListener, there is no null check, so a listener must
                    // be supplied whenever totalBytes is positive.
                    this.listener.onFileProgress(this.key, this.lastPercent);
                }
            }
        }
    }
}
