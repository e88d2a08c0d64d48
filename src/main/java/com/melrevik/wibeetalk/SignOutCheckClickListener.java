/*
 * Click handler that toggles the sign-out agreement checkbox, recolors the confirmation text and
 * refreshes the button state.
 */
package com.melrevik.wibeetalk;

import android.graphics.Color;
import android.view.View;

final class SignOutCheckClickListener implements View.OnClickListener {
    final SignOutActivity activity;
    SignOutCheckClickListener(SignOutActivity arg1) {
        super();
        this.activity = arg1;
    }

    public final void onClick(View arg2) {
        // Clicks are ignored after the activity is destroyed or when Global.canClick() rejects
        // them.
        if((this.activity.destroyed) || (!Global.canClick())) {
            return;
        }

        // If SignOutCheckChangeListener is registered on the box, setChecked triggers it as well,
        // and the same color is applied twice.
        if(this.activity.agreeCheck.isChecked()) {
            this.activity.agreeCheck.setChecked(false);
            this.activity.confirmText.setTextColor(Color.parseColor("#80333333"));
        }
        else {
            this.activity.agreeCheck.setChecked(true);
            this.activity.confirmText.setTextColor(Color.parseColor("#00a8ff"));
        }

        this.activity.updateButtonState();
    }
}
