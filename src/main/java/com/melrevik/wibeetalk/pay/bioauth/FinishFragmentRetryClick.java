/*
 * Reports a retry click on the finish screen to the fragment's callback by calling onPayFinish.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;

/**
 * 결과 화면의 재시도 버튼 클릭 리스너
 * 
 *
 */
final class FinishFragmentRetryClick implements View.OnClickListener {

  final PayBioAuthFinishFragment fragment;

  FinishFragmentRetryClick(final PayBioAuthFinishFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View v) {
    // Does nothing when the fragment has no activity or no callback is set, so late clicks after
    // detach are dropped.
    if (this.fragment.getActivity() == null) {
      return;
    }

    if (PayBioAuthFinishFragment.getCallback(this.fragment) != null) {
      PayBioAuthFinishFragment.getCallback(this.fragment).onPayFinish();
    }

  }

}
