/*
 * Back button of the search screen: it hides the soft keyboard before finishing the activity. It
 * does nothing when the activity is flagged destroyed or Global.canClick() returns false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimSearchBackClickListener implements View.OnClickListener {
    final MoimSearchActivity activity;
    MoimSearchBackClickListener(MoimSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.isDestroyed || !Global.canClick()) {
            return;
        }

        activity.hideKeyboard();
        activity.finish();
    }
}
