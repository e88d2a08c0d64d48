/*
 * Passes the finish screen's OK click to the fragment's callback through onPayFinish.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;

/**
 * 결과 화면의 확인 버튼 클릭 리스너
 * 
 * 
 */
final class FinishFragmentOkClick implements View.OnClickListener {

  final PayBioAuthFinishFragment fragment;

  FinishFragmentOkClick(final PayBioAuthFinishFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {
    // The click is ignored once the fragment is detached from its activity, and a null callback is
    // skipped too.
    if (this.fragment.getActivity() == null) {
      return;
    }

    if (PayBioAuthFinishFragment.getCallback(this.fragment) != null) {
      PayBioAuthFinishFragment.getCallback(this.fragment).onPayFinish();
    }
  }

}
