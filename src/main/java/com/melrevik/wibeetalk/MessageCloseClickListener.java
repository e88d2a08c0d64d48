/*
 * Closes the message screen when the view this listener is attached to is clicked.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class MessageCloseClickListener implements View.OnClickListener {

    final PungMessageActivity activity;

    MessageCloseClickListener(PungMessageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view){
        activity.finish();
    }
}
