/*
 * Click handler on the sign-up terms fragment that opens DontalkWebViewActivity with webview mode
 * 20, unless Global.canClick() refuses the click.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;

final class MarketingTermsWebViewClickListener implements View.OnClickListener {
  final DontalkSignUpTermsFragment fragment;

  MarketingTermsWebViewClickListener(DontalkSignUpTermsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (!Global.canClick()) {
      return;
    }
    // Only the dontalk_webview_mode extra separates this from PrivacyTermsWebViewClickListener,
    // which sends 13.
    Intent intent = new Intent(fragment.getActivity(), DontalkWebViewActivity.class);
    intent.putExtra("dontalk_webview_mode", 20);
    fragment.startActivity(intent);
  }
}
