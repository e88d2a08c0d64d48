/*
 * Forwards biometric scan reports to PayBioAuthControlActivity: a busy report sets flowState to 5
 * and then dispatches, and status values set the V3 progress bar's visibility.
 */
package com.melrevik.wibeetalk.pay.bioauth;

/**
 * 생체 인증 결과 callback
 * 
 *
 */
final class BioAuthResultCallback implements ScanStateListener {

  final PayBioAuthControlActivity activity;

  BioAuthResultCallback(final PayBioAuthControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void setBusy(final boolean isBusy) {

    if (PayBioAuthControlActivity.isDestroyed(this.activity)) {
      return;
    }

    // An idle report is ignored here, so the flow does not change and the activity stays open.
    if (isBusy) {
      this.activity.flowState = 5;
      this.activity.dispatchStep();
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
