/*
 * A SimpleActionCallback that finishes PayBioAuthControlActivity when invoked, with no
 * destroyed-state check or other cleanup.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * 종료 callback
 * 
 *
 */
final class FinishActivityCallback implements SimpleActionCallback {

  final PayBioAuthControlActivity activity;

  FinishActivityCallback(final PayBioAuthControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onAction() {
    this.activity.finish();
  }

}
