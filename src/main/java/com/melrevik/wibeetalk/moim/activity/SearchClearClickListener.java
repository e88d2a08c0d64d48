/*
 * Empties the map screen's search field from the clear button, ignoring taps rejected by
 * Global.canClick. setText also fires any attached TextWatcher.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class SearchClearClickListener implements View.OnClickListener {
    final MoimMapViewActivity activity;

    SearchClearClickListener(MoimMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(!Global.canClick()) {
            return;
        }
        this.activity.searchEdit.setText("");
    }
}
