/*
 * When a fragment reports that payment is finished, posts the "pay_finish_all" notification
 * through Global using the application context, unless the activity is already destroyed.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.Global;

/**
 * 납부 종료 callback
 * 
 * 
 */
final class PayFinishCallback implements PayFinishListener {

  final PayBioAuthControlActivity activity;

  PayFinishCallback(final PayBioAuthControlActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPayFinish() {

    if (PayBioAuthControlActivity.isDestroyed(this.activity)) {
      return;
    }

    Global.postNoti(this.activity.getApplicationContext(), "pay_finish_all");
  }

}
