/*
 * Toggles the map screen's search-result list; the result button's selected state records whether
 * the list is shown, so each click flips both together.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ListToggleClickListener implements View.OnClickListener {
    final MoimMapViewActivity activity;

    ListToggleClickListener(MoimMapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A click the global click guard refuses leaves both states as they were.
        if(!Global.canClick()) {
            return;
        }
        if(this.activity.resultButton.isSelected()) {
            this.activity.searchResultList.setVisibility(View.GONE);
            this.activity.resultButton.setSelected(false);
        }
        else {
            this.activity.searchResultList.setVisibility(View.VISIBLE);
            this.activity.resultButton.setSelected(true);
        }
    }
}
