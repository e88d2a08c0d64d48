/*
 * Sends the user to an update page. It closes the prompt dialog if there is one, then opens the
 * update URL supplied by UserManager. When that URL is null, it opens the store page for this
 * package instead.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.net.Uri;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MarketLinkCallback implements SimpleActionCallback {

  final MainMenuActivity activity;
  final CustomAlertDialog dialog;

  MarketLinkCallback(MainMenuActivity activity, CustomAlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onAction() {
    if (dialog != null) {
      dialog.dismiss();
    }
    String updateUrl = UserManager.getInstance().getUpdateUrl();
    String url = updateUrl;
    if (updateUrl == null) {
      url = "market://details?id=com.melrevik.wibeetalk";
    }

    Intent intent =
        new Intent("android.intent.action.VIEW", Uri.parse(url));
    try {
      activity.startActivity(intent);
    } catch (Exception e) {
    }
  }
}
