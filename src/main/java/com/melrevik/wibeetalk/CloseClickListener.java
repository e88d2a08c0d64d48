/*
 * Click handler that closes the edit activity by finishing it, with no confirmation.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ChattingEditActivity activity;

    CloseClickListener(ChattingEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
