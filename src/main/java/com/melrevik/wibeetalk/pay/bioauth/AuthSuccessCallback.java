/*
 * On successful second authentication, sets the activity's flowState to 2 before calling
 * dispatchStep, unless the activity is already destroyed.
 */
package com.melrevik.wibeetalk.pay.bioauth;

/**
 * 이중인증 성공 callback
 * 
 *
 */
final class AuthSuccessCallback implements AuthSuccessListener {

  final PayBioAuthControlActivity activity;

  AuthSuccessCallback(final PayBioAuthControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAuthSuccess() {

    if (PayBioAuthControlActivity.isDestroyed(this.activity)) {
      return;
    }

    this.activity.flowState = 2;
    this.activity.dispatchStep();
  }

}
