/*
 * Opens DontalkWebViewActivity from the terms screen once Global.canClick allows the tap, using
 * the fragment's activity as the context.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;

final class TermsWebViewClickListener implements View.OnClickListener {
  final DontalkSignUpTermsFragment fragment;

  TermsWebViewClickListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (!Global.canClick()) {
      return;
    }
    Intent intent = new Intent(fragment.getActivity(), DontalkWebViewActivity.class);
    // Only this mode value differs from TermsWebViewClickListener2, which passes 13, and
    // TermsWebViewClickListener3, which passes 20.
    intent.putExtra("dontalk_webview_mode", 12);
    fragment.startActivity(intent);
  }
}
