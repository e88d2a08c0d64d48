/*
 * On click, logs a fixed click-event label and pushes a FriendSearchFragment over container
 * 16908290 on the back stack. When that search reports done, FriendSearchDoneListener reloads the
 * activity's friends.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.fragments.FriendSearchFragment;

final class FriendSearchClickListener implements View.OnClickListener {
    final FriendAddActivity activity;

    FriendSearchClickListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((MyApplication) this.activity.getApplication()).logClickEvent("\uce5c\uad6c\ucd94\uac00_ID\uac80\uc0c9");
        FriendSearchFragment fragment = new FriendSearchFragment();
        fragment.setListener(new FriendSearchDoneListener(this));
        this.activity.getSupportFragmentManager().beginTransaction().add(16908290, fragment).addToBackStack("FriendSearchFragment").commit();
    }
}
