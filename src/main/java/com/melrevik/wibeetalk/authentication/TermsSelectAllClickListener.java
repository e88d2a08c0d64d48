/*
 * Agree-all tap that sets the agreement, policy and event receive boxes to checked. It never
 * unchecks them and does not check Global.canClick.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

final class TermsSelectAllClickListener implements View.OnClickListener {
  final DontalkSignUpTermsFragment fragment;

  TermsSelectAllClickListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // setChecked(true) on a box that is already checked changes nothing, so only boxes that
    // actually flip notify their listeners.
    this.fragment.agreementCheckBox.setChecked(true);
    this.fragment.policyCheckBox.setChecked(true);
    this.fragment.eventReceiveCheckBox.setChecked(true);
  }
}
