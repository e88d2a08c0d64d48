/*
 * Closes the image message screen when the view this listener is attached to is clicked.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class ImageCloseClickListener implements View.OnClickListener {

    final PungMessageActivityForImage activity;

    ImageCloseClickListener(PungMessageActivityForImage activity) {
        this.activity = activity;
    }

    public final void onClick(View view){
        activity.finish();
    }
}
