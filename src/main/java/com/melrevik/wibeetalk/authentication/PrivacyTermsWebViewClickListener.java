/*
 * Click handler on the sign-up terms fragment that opens DontalkWebViewActivity with webview mode
 * 13, unless Global.canClick() refuses the click.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;

final class PrivacyTermsWebViewClickListener implements View.OnClickListener {
  final DontalkSignUpTermsFragment fragment;

  PrivacyTermsWebViewClickListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (!Global.canClick()) {
      return;
    }
    // Only the dontalk_webview_mode extra separates this from MarketingTermsWebViewClickListener,
    // which sends 20.
    Intent intent = new Intent(fragment.getActivity(), DontalkWebViewActivity.class);
    intent.putExtra("dontalk_webview_mode", 13);
    fragment.startActivity(intent);
  }
}
