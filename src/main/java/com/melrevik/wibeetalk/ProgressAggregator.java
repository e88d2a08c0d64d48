/*
 * Combines per-file TransferCallback events from several concurrent transfers into one stream for
 * a downstream listener. The constructor receives shared collections: pendingKeys lists the files
 * still running, totalSizes maps each key to its size, and transferred records the latest progress
 * value per key. Each progress event is re-reported as a size-weighted average over totalSizes. A
 * finish is forwarded only on the first non-10000 result or when the last pending key finishes
 * with 10000.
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
    public final void onFileFinished(final String s, final int n) {
        // Any result other than 10000 clears every pending key and is forwarded at once. Later
        // finishes from other files then find no pending key and are dropped.
        if (n != 10000) {
            this.pendingKeys.clear();
            if (this.listener != null) {
                this.listener.onFileFinished(s, n);
            }
        }
        else if (this.pendingKeys.contains(s)) {
            this.pendingKeys.remove(s);
            if (this.pendingKeys.size() == 0) {
                if (this.listener != null) {
                    this.listener.onFileFinished(s, n);
                }
                // Progress values are cleared only after the last file finishes, so the next batch
                // starts from zero.
                this.transferred.clear();
            }
        }
    }
    
    @Override
    public final void onFileProgress(final String s, final long n) {
        // Stores the latest value for this key before summing, so the report includes it.
        this.transferred.put(s, n);
        if (this.listener != null) {
            long n2 = 0L;
            long n3 = 0L;
            // overall percentage weighted by each file's size
            for (final String s2 : (Set<String>) this.totalSizes.keySet()) {
                Long n4 = (Long) this.totalSizes.get(s2);
                if (n4 == null) {
                    n4 = 0L;
                }
                Long n5 = (Long) this.transferred.get(s2);
                if (n5 == null) {
                    n5 = 0L;
                }
                // Files missing from either map count as 0. For example, sizes A=100 and B=300 at
                // values 50 and 10 give 8000 / 400 = 20. Long division already truncates before
                // Math.floor.
                n3 += n4;
                n2 += n4 * n5;
            }
            this.listener.onFileProgress(s, (int)Math.floor(n2 / n3));
        }
    }
}
