/*
 * Load listener that toggles one view: it hides the view (GONE) after a load succeeds or fails,
 * and shows it again when the load is cancelled.
 */
package com.melrevik.wibeetalk.store;

import android.view.View;

final class PreviewVisibilityListener implements IconLoadListener {
    final PackageItemViewDialog dialog;
    final View view;

    PreviewVisibilityListener(PackageItemViewDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled() {
        this.view.setVisibility(View.VISIBLE);
    }
}
