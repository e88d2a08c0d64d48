package com.cyritro.homes.webview;

import android.content.DialogInterface;
import android.view.View;

final class PopupDismissListener implements DialogInterface.OnDismissListener {
    final HomesMainView view;

    PopupDismissListener(HomesMainView view) {
        this.view = view;
    }

    /**
     * This method will be invoked when the dialog is dismissed.
     */
    @Override
    public final void onDismiss(final DialogInterface dialog) {
        view.activity.loadingView.setVisibility(View.GONE);
    }
}
