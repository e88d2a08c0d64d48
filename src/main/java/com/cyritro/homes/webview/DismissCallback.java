/*
 * Closes the view's install dialog if one is open, then asks the view's v3Interface client to
 * check its status.
 */
package com.cyritro.homes.webview;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class DismissCallback implements SimpleActionCallback {
    final HomesMainView view;

    DismissCallback(HomesMainView view) {
        this.view = view;
    }

    @Override
    public final void onAction() {
        if (this.view.installDialog != null) {
            this.view.installDialog.dismiss();
        }
        this.view.v3Interface.checkStatus();
    }

}
