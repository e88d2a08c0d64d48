package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.moim.activity.MoimSearchActivity;

/**
 * Click listener for the moim search button.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onClick(View view)
 *     - Opens MoimSearchActivity.
 */
final class MoimSearchClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    MoimSearchClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Global.canClick() gates the handler so that rapid taps are ignored.
     */
    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        Intent intent = new Intent(this.activity, MoimSearchActivity.class);
        // Search mode 0 is the only mode sent from here.
        intent.putExtra("search_mode", 0);
        this.activity.startActivity(intent);
    }
}
