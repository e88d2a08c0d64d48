/*
 * Callbacks ChatFileTask invokes for cancellation, success before cache cleanup, fractional
 * progress and non-success result codes.
 */
package com.melrevik.wibeetalk.tools;

public abstract interface ChatFileTaskListener {
  public abstract void onCancel();

  public abstract void onPrepareCleanup(boolean completed);

  public abstract void onProgress(float progress);

  public abstract void onResult(int code);
}
