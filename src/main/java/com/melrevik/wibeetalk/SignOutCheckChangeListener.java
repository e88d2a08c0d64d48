/*
 * Reacts to the agreement checkbox changing in SignOutActivity. It colours the confirmation text
 * by the new state and refreshes the submit button through updateButtonState.
 */
package com.melrevik.wibeetalk;

import android.graphics.Color;
import android.widget.CompoundButton;

final class SignOutCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SignOutActivity activity;
    SignOutCheckChangeListener(SignOutActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(isChecked) {
            // These colour strings are the same ones SignOutCheckClickListener uses, so both paths
            // give each state the same look.
            this.activity.confirmText.setTextColor(Color.parseColor("#00a8ff"));
        }
        else {
            this.activity.confirmText.setTextColor(Color.parseColor("#80333333"));
        }

        this.activity.updateButtonState();
    }
}
