/*
 * Closes the profile activity on a tap that Global.canClick allows, hiding the soft keyboard
 * before finishing.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class CloseProfileClickListener implements View.OnClickListener {
    final MyProfileFragmentActivity activity;

    CloseProfileClickListener(MyProfileFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        Global.hideSoftKeyboard(this.activity);
        this.activity.finish();
    }
}
