/*
 * Handles taps on the fragment's iris, fingerprint and other-fingerprint buttons. It maps the view
 * id to an action code and checks that the device supports and has enrolled the chosen biometric.
 * It then shows an OK-only alert or passes a type to the fragment's authView. Taps rejected by
 * Global.canClick() are dropped before any lookup.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * 이중인증 화면의 생체인증 버튼 클릭 리스너
 * 
 *
 */
final class InfoFragmentClick implements View.OnClickListener {

  final PayBioAuthInfoFragment fragment;

  InfoFragmentClick(final PayBioAuthInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {

    if (!Global.canClick()) {
      return;
    }

    // Action codes are 1 for iris, 0 for fingerprint and 2 for the other-fingerprint button. An id
    // matching none of the three returns early.
    int action;
    int id = v.getId();
    if (id == PayBioAuthInfoFragment.getIrisButton(this.fragment).getId()) {
      action = 1;
    } else if (id == PayBioAuthInfoFragment.getFingerprintButton(this.fragment).getId()) {
      action = 0;
    } else if (id == PayBioAuthInfoFragment.getFingerprintOthersButton(this.fragment).getId()) {
      action = 2;
    } else {
      return;
    }

    switch (action) {

    case 0: {

      // Support is checked before enrollment. A device without fingerprint support therefore gets
      // the unsupported-device message, not the registration one.
      if (!BioSupportChecker.isFingerprintAvailable(this.fragment.getActivity())) {
        CustomAlertDialog dialog =
          new CustomAlertDialog(this.fragment.getActivity());

        dialog.setMessageWithButtons(
          this.fragment.getString(R.string.pay_bio_auth_alert_unsupported_device),
          null
          , this.fragment.getString(R.string.ok));

        dialog.show();
        return;
      }

      if (!BioSupportChecker.isFingerprintEnrolled(this.fragment.getActivity())) {
        CustomAlertDialog dialog =
          new CustomAlertDialog(this.fragment.getActivity());

        dialog.setMessageWithButtons(
          this.fragment.getString(R.string.pay_bio_auth_alert_fingerprint_registration),
          null
          , this.fragment.getString(R.string.ok));

        dialog.show();
        return;
      }

      // Fingerprint passes type 1 to onTypeSelected, while iris below passes 0. With no authView
      // the tap ends silently after the checks pass.
      if (this.fragment.authView != null) {
        this.fragment.authView.onTypeSelected(1);
      }
      return;
    }
    case 1: {
      if (!BioSupportChecker.isIrisAvailable(this.fragment.getActivity())) {
        CustomAlertDialog dialog =
          new CustomAlertDialog(this.fragment.getActivity());

        dialog.setMessageWithButtons(
          this.fragment.getString(R.string.pay_bio_auth_alert_unsupported_device),
          null
          , this.fragment.getString(R.string.ok));

        dialog.show();
        return;
      }

      if (!BioSupportChecker.isIrisEnrolled(this.fragment.getActivity())) {
        CustomAlertDialog dialog =
          new CustomAlertDialog(this.fragment.getActivity());

        dialog.setMessageWithButtons(
          this.fragment.getString(R.string.pay_bio_auth_alert_iris_registration),
          null
          , this.fragment.getString(R.string.ok));

        dialog.show();
        return;
      }

      if (this.fragment.authView != null) {
        this.fragment.authView.onTypeSelected(0);
      }
      return;
    }
    // The other-fingerprint button falls through to default and does nothing.
    case 2: {
      // do nothing
    }
    default:
    }

  }
}
