/*
 * Opens DontalkAccountRegisterActivity for a result when the register control is tapped, unless
 * Global.canClick rejects the tap.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.authentication.DontalkAccountRegisterActivity;

final class AccountRegisterClickListener implements View.OnClickListener {
    final MyProfileFragmentActivity activity;

    AccountRegisterClickListener(MyProfileFragmentActivity myProfileFragmentActivity) {
        this.activity = myProfileFragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        final Intent intent = new Intent(this.activity, DontalkAccountRegisterActivity.class);
        // The outcome is delivered to the activity's onActivityResult under request code 1710.
        this.activity.startActivityForResult(intent, 1710);
    }
}
