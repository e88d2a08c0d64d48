/*
 * Toggles the agreement checkbox when its area is clicked in SignOutActivity, sets the matching
 * text colour and refreshes the button state.
 */
package com.melrevik.wibeetalk;

import android.graphics.Color;
import android.view.View;

final class SignOutCheckClickListener implements View.OnClickListener {
    final SignOutActivity activity;
    SignOutCheckClickListener(SignOutActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Clicks are ignored once the activity is destroyed or when Global.canClick refuses.
        if((this.activity.destroyed) || (!Global.canClick())) {
            return;
        }

        if(this.activity.agreeCheck.isChecked()) {
            // setChecked notifies any OnCheckedChangeListener on the checkbox, such as
            // SignOutCheckChangeListener, which applies the same colour and refresh again.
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
