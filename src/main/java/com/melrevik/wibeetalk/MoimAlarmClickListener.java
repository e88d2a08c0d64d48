/*
 * Opens MoimAlarmActivity on each click that Global.canClick() allows, with no tab check, unlike
 * the tab-dependent main menu buttons.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.moim.activity.MoimAlarmActivity;

final class MoimAlarmClickListener implements View.OnClickListener {
    final MainMenuActivity mainMenuActivity;

    MoimAlarmClickListener(MainMenuActivity activity) {
        this.mainMenuActivity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        Intent intent = new Intent(mainMenuActivity, MoimAlarmActivity.class);
        mainMenuActivity.startActivity(intent);
    }
}
