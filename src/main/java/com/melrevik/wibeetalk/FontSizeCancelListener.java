/*
 * Closes the FontSizeSelectActivity on click without saving a size or setting a result here.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class FontSizeCancelListener implements android.view.View.OnClickListener {
    final FontSizeSelectActivity activity;

    FontSizeCancelListener(FontSizeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
