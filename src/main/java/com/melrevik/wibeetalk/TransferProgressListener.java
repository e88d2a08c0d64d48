/*
 * Turns AWS SDK progress events into whole-number percentages of totalBytes and hands them to a
 * SizeFilter through isSizeAllowed. Steps are throttled to at least 2 points, plus every 100.
 */
package com.melrevik.wibeetalk;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;

final class TransferProgressListener implements ProgressListener {
    long bytesDone;
    final SizeFilter listener;
    final String key;
    long lastPercent;
    final long totalBytes;
    
    TransferProgressListener(final long totalBytes, final SizeFilter listener, final String key) {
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
            // With totalBytes 0 or less, no percentage is computed or reported.
            if (this.totalBytes > 0L) {
                // For example, 250 of 1000 bytes gives 25. It is reported only if the last report
                // was 23 or less; 100 is reported every time it is reached.
                final long n = this.bytesDone * 100L / this.totalBytes;
                if (this.lastPercent + 2L <= n || n == 100L) {
                    this.lastPercent = n;
                    if (this.listener != null) {
                        this.listener.isSizeAllowed(this.lastPercent);
                    }
                }
            }
        }
    }
}
