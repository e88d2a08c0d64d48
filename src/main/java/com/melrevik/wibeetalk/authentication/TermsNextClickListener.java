package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.cyritro.pot.smart.common.toast.ToastUtil;

/**
 * Moves past the terms screen by calling submitEventReceiveSetting. It needs an attached activity and a
 * network connection.
 */
final class TermsNextClickListener implements View.OnClickListener {
  final DontalkSignUpTermsFragment fragment;

  TermsNextClickListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (!Global.canClick() || this.fragment.getActivity() == null) {
      return;
    }
    if (!Global.isNetworkAvailable(this.fragment.getActivity())) {
      // With no network, shows a toast and stops without calling submitEventReceiveSetting.
      ToastUtil.showWithDuration(this.fragment.getActivity(), this.fragment.getString(R.string.network_error), 0);
      return;
    }
    this.fragment.submitEventReceiveSetting();
  }
}
