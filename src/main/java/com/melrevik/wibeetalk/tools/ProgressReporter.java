/*
 * Download progress callback that forwards whole-percent changes to its ChatFileTask and tells the
 * downloader to stop once the task is cancelled.
 */
package com.melrevik.wibeetalk.tools;

import com.melrevik.wibeetalk.imagecache.ProgressCallback;

final class ProgressReporter implements ProgressCallback {
  ProgressReporter(ChatFileTask task) {
    this.owner = task;
  }

  final ChatFileTask owner;

  @Override
  public final boolean inRange(long downloaded, long total) {
    if (this.owner.isCancelled()) {
      // Returns true only when the task is cancelled.
      return true;
    }
    float fraction = (float) downloaded / (float) total;
    // For example, 512 of 2048 bytes gives 0.25, or 25%. With total 0, the float division gives
    // NaN or infinity, which casts to 0 or Integer.MAX_VALUE.
    int i = (int) (100.0F * fraction);
    if (owner.progressPercent == i) {
      return false;
    }
    this.owner.expectedLength = downloaded;
    this.owner.progressPercent = i;
    this.owner.reportProgress(fraction);
    return false;
  }
}
