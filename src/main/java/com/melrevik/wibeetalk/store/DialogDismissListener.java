/*
 * Click listener that closes the given PackageItemViewDialog by calling its dismiss method
 * whenever the attached view is clicked.
 */
package com.melrevik.wibeetalk.store;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final PackageItemViewDialog dialog;

    DialogDismissListener(final PackageItemViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
