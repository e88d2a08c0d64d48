/*
 * Close button for the sub-account form: hides the soft keyboard and finishes the activity,
 * ignoring the click once the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class SubAccountCloseClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (activity.destroyed) {
            return;
        }

        // The keyboard is hidden while the activity still has its window, before finish starts
        // closing it.
        Global.hideSoftKeyboard(activity);
        activity.finish();
    }

    final MakeSubAccountActivity activity;

    SubAccountCloseClickListener(MakeSubAccountActivity activity) {
        super();

        this.activity = activity;
    }
}
