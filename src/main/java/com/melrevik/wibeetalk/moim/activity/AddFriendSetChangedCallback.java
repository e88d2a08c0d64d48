/*
 * Refreshes the add-friend mode list after the mode picker fragment reports its result.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.fragment.MoimSettingResultListener;

/**
 * Add friend mode changed callback.
 */
final class AddFriendSetChangedCallback implements MoimSettingResultListener {

    final MoimAddFriendModeSettingActivity activity;

    AddFriendSetChangedCallback(MoimAddFriendModeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success) {
        if (activity.destroyed) return;

        // Only a successful change triggers a redraw. The adapter reads the mode from `MoimCache`
        // on each bind, so notifying it is enough to show the new flag.
        if (success) {
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
