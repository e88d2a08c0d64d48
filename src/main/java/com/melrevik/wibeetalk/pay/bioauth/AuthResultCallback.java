/*
 * Turns V3 check reports into actions on the owning PayBioAuthControlActivity: a busy report
 * advances its step flow, an idle report finishes it, and status values drive the V3 progress
 * bar's visibility.
 */
package com.melrevik.wibeetalk.pay.bioauth;

/**
 * V3 인증 결과 callback
 * 
 *
 */
final class AuthResultCallback implements CancelStateListener {

  final PayBioAuthControlActivity activity;

  AuthResultCallback(final PayBioAuthControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void setBusy(final boolean isBusy) {

    // Reports can arrive after the activity is gone, so they are dropped then.
    if (PayBioAuthControlActivity.isDestroyed(this.activity)) {
      return;
    }

    if (isBusy) {
      this.activity.flowState = 11;
      this.activity.dispatchStep();
    } else {
      this.activity.finish();
    }

  }

  @Override
  public final void setStatus(final int status) {

    if (PayBioAuthControlActivity.isDestroyed(this.activity)) {
      return;
    }

    if (PayBioAuthControlActivity.getV3ProgressBar(this.activity) != null) {
      PayBioAuthControlActivity.getV3ProgressBar(this.activity).setVisibility(status);
    }
  }
}
