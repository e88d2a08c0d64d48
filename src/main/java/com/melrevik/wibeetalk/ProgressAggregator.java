/*
 * Merges progress and completion callbacks from several file transfers into a single
 * TransferCallback. Progress values are stored per key in the caller's transferred map and turned
 * into one figure weighted by the sizes in totalSizes. A success completion is passed on only
 * after the last key is removed from pendingKeys.
 */
package com.melrevik.wibeetalk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

final class ProgressAggregator implements TransferCallback {
    final TransferCallback listener;
    final ArrayList pendingKeys;
    final HashMap totalSizes;
    final HashMap transferred;
    
    ProgressAggregator(final ArrayList pendingKeys, final TransferCallback listener, final HashMap transferred, final HashMap totalSizes) {
        this.pendingKeys = pendingKeys;
        this.listener = listener;
        this.transferred = transferred;
        this.totalSizes = totalSizes;
    }
    
    @Override
    public final void onFileFinished(final String key, final int code) {
        // A code other than 10000 is forwarded immediately with the key that produced it. Because
        // pendingKeys is cleared, later successes from the same batch are no longer forwarded.
        if (code != 10000) {
            this.pendingKeys.clear();
            if (this.listener != null) {
                this.listener.onFileFinished(key, code);
            }
        }
        else if (this.pendingKeys.contains(key)) {
            this.pendingKeys.remove(key);
            // The final pending success is forwarded with that last key, and transferred is
            // emptied so old values do not carry into the next weighting.
            if (this.pendingKeys.size() == 0) {
                if (this.listener != null) {
                    this.listener.onFileFinished(key, code);
                }
                this.transferred.clear();
            }
        }
    }
    
    @Override
    public final void onFileProgress(final String key, final long bytes) {
        this.transferred.put(key, bytes);
        if (this.listener != null) {
            long weightedSum = 0L;
            long totalSize = 0L;
            // overall percentage weighted by each file's size
            for (final String fileKey : (Set<String>) this.totalSizes.keySet()) {
                Long size = (Long) this.totalSizes.get(fileKey);
                if (size == null) {
                    size = 0L;
                }
                Long done = (Long) this.transferred.get(fileKey);
                if (done == null) {
                    done = 0L;
                }
                totalSize += size;
                // Trace: one file of size 200 at 40 and one of size 200 with no report yet give
                // 8000 / 400 = 20.
                weightedSum += size * done;
            }
            // When totalSizes is empty or all sizes are 0, totalSize is 0 and the long division throws
            // ArithmeticException.
            this.listener.onFileProgress(key, (int)Math.floor(weightedSum / totalSize));
        }
    }
}
