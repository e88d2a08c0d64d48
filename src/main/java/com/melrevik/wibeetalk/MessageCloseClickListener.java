/*
 * Click listener that closes the message screen by finishing its activity, whatever view was
 * clicked.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class MessageCloseClickListener implements View.OnClickListener {

    final PungMessageActivity activity;

    MessageCloseClickListener(PungMessageActivity pungmessageactivity) {
        activity = pungmessageactivity;
    }

    public final void onClick(View view){
        activity.finish();
    }
}
