/*
 * Clear button of the search screen: it empties the search field, then calls updateResultView so
 * the results match the empty query. Clicks are dropped when the activity is destroyed or
 * Global.canClick() is false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimSearchClearClickListener implements View.OnClickListener {
    final MoimSearchActivity activity;
    MoimSearchClearClickListener(MoimSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.isDestroyed || !Global.canClick()) {
            return;
        }

        activity.searchText.setText("");
        activity.updateResultView();
    }
}
