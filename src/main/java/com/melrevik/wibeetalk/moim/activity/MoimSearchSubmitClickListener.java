/*
 * Submit button of the search screen: it starts the search through onSearchTextChanged, the same
 * call the keyboard search action makes. The click is skipped when the activity is destroyed or
 * Global.canClick() is false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimSearchSubmitClickListener implements View.OnClickListener {
    final MoimSearchActivity activity;
    MoimSearchSubmitClickListener(MoimSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.isDestroyed  || !Global.canClick()) {
            return;
        }

        activity.onSearchTextChanged();
    }
}
