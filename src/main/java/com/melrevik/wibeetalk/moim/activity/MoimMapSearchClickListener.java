/*
 * Starts a place search from the search button using the typed text, hiding the soft keyboard
 * first. Taps are ignored when Global.canClick returns false.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimMapSearchClickListener implements View.OnClickListener {
    final MoimMapViewActivity activity;

    MoimMapSearchClickListener(MoimMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(!Global.canClick()) {
            return;
        }

        Global.hideSoftKeyboard(this.activity);
        // The current pick's coordinates go with the query. With no pick, -1 is passed for both
        // latitude and longitude.
        if(this.activity.currentLocation != null) {
            MoimMapViewActivity.requestPlaceSearch(this.activity, this.activity.searchEdit.getText().toString(), this.activity.currentLocation.getLat(), this.activity.currentLocation.getLng());
        }
        else {
            MoimMapViewActivity.requestPlaceSearch(this.activity, this.activity.searchEdit.getText().toString(), -1, -1);
        }
    }
}
