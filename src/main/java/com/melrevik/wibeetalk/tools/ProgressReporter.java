/*
 * Turns download progress callbacks into ChatFileTask progress updates, publishing the fraction
 * only when the whole percent changes.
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
    boolean bool = true;
    // Returns true once the task is cancelled and false otherwise, without reporting anything.
    if (this.owner.isCancelled()) {
      return bool;
    }
    // For example, 512 of 2048 bytes gives 0.25, which is 25 percent; a repeat of 25 publishes
    // nothing.
    float f1 = (float) downloaded / (float) total;
    int i = (int) (100.0F * f1);
    if (owner.progressPercent == i) {
      return false;
    }
    this.owner.expectedLength = downloaded;
    this.owner.progressPercent = i;
    this.owner.reportProgress(f1);
    return false;
  }
}
