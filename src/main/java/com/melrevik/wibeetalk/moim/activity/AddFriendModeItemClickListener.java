/*
 * Handles a tap on one moim row by stacking a `MoimSettingAddFriendSetFragment` for that moim over
 * the whole screen. An `AddFriendSetChangedCallback` is passed along so the list refreshes after a
 * successful change.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.fragment.MoimSettingAddFriendSetFragment;

final class AddFriendModeItemClickListener implements View.OnClickListener {

    final AddFriendModeAdapter adapter;
    final long moimId;

    AddFriendModeItemClickListener(AddFriendModeAdapter adapter, long moimId) {
        this.adapter = adapter;
        this.moimId = moimId;
    }

    @Override
    public final void onClick(View v) {
        // The click-throttle check runs first, then the destroyed check. A fragment transaction on
        // a destroyed activity would fail.
        if (Global.canClick() && !adapter.activity.destroyed) {
            MoimAddFriendModeSettingActivity activity = adapter.activity;
            MoimSettingAddFriendSetFragment fragment =
                    new MoimSettingAddFriendSetFragment(moimId,
                            new AddFriendSetChangedCallback(activity));

            // The fragment is added over `android.R.id.content` rather than replacing it, and it
            // goes on the back stack under the same tag. Pressing back pops it and reveals the
            // list again.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, fragment, "MoimSettingAddFriendSetFragment")
                    .addToBackStack("MoimSettingAddFriendSetFragment").commit();
        }
    }
}
