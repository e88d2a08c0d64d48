/*
 * On an allowed tap, adds DontalkSearchIdRegisterFragment over the profile activity's content with
 * a SearchIdRegisterCallback. The fragment is added, not replaced, so the profile stays beneath
 * it. Its named back-stack entry is what the callback's popBackStack removes.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.authentication.DontalkSearchIdRegisterFragment;

final class SearchIdRegisterClickListener implements View.OnClickListener {
    final MyProfileFragmentActivity activity;

    SearchIdRegisterClickListener(MyProfileFragmentActivity myProfileFragmentActivity) {
        this.activity = myProfileFragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        final DontalkSearchIdRegisterFragment fragment = new DontalkSearchIdRegisterFragment();
        fragment.setCallback(new SearchIdRegisterCallback(this));
        this.activity.getSupportFragmentManager().beginTransaction().add(16908290, fragment, "DontalkSearchIdRegisterFragment").addToBackStack("DontalkSearchIdRegisterFragment").commit();
    }
}
