/*
 * Opens HomesWebActivity with platform extras after closing the soft keyboard, provided the click
 * is allowed and Global reports the service available.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

import com.cyritro.homes.HomesWebActivity;
import com.melrevik.wibeetalk.pay.PayManager;

/**
 * Click listener for the Homes web button.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onClick(View view)
 *     - Launches HomesWebActivity with WBTALK platform parameters.
 */
final class HomesWebClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    HomesWebClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        // The keyboard is closed before the availability check, so it closes even when the web
        // screen does not open.
        Global.hideSoftKeyboard(this.activity);
        if (!Global.isWibeeServiceAvailable(this.activity)) {
            return;
        }
        // The CI key extra holds an empty string rather than null when PayManager has no session
        // token; the user index key is always sent empty.
        String ciKey = "";
        if (PayManager.getInstance().getSessionToken() != null) {
            ciKey = PayManager.getInstance().getSessionToken();
        }
        Intent homesIntent = new Intent(this.activity, HomesWebActivity.class);
        homesIntent.putExtra("wibee_run_type", 2);
        homesIntent.putExtra("wibee_platform", "WBTALK");
        homesIntent.putExtra("wibee_user_ci_key", ciKey);
        homesIntent.putExtra("wibee_user_index_key", "");
        this.activity.startActivity(homesIntent);
    }
}
