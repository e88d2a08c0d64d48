/*
 * Clear button handler that empties the sign-up activity's phone number field.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class ClearPhoneClickListener implements View.OnClickListener {

    final DontalkSignUpActivity activity;

    ClearPhoneClickListener(DontalkSignUpActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        // Clicks that Global.canClick() refuses are dropped.
        if(!Global.canClick()) {
            return;
        }
        // A null phoneEditText makes the click a no-op rather than throwing.
        if(this.activity.phoneEditText == null) {
            return;
        }
        this.activity.phoneEditText.setText("");
    }
}
