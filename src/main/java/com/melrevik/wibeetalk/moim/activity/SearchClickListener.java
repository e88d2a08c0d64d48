/*
 * Opens MoimSearchActivity for the current moim with search_mode 2 when the search button is
 * tapped. It is started without a result request, so nothing comes back to the member list. Taps
 * refused by Global.canClick() are dropped.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 *
 *         A search button click listener.
 */

final class SearchClickListener implements View.OnClickListener {
    final MoimMemberListActivity activity;

    SearchClickListener(MoimMemberListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        Intent intent = new Intent(activity,
                MoimSearchActivity.class);
        intent.putExtra("search_mode",
                2);
        intent.putExtra("moimIdx", activity.moimIdx);
        activity.startActivity(intent);
    }

}
