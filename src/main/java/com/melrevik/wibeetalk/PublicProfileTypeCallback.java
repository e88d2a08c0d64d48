/*
 * Sets the public profile label from a popup selection: result 1 shows
 * dontalk_setting_password_set, and any other value shows dontalk_hidden_friends_block_cancel.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.ProfileOnSelectListener;

final class PublicProfileTypeCallback implements ProfileOnSelectListener {
    final PublicProfileClickListener owner;

    PublicProfileTypeCallback(PublicProfileClickListener publicProfileClickListener) {
        this.owner = publicProfileClickListener;
    }

    @Override
    public final void onSelect(int result) {
        // Only exactly 1 selects the first text; 0, 2 or any other value gets the second.
        if (result == 1) {
            this.owner.activity.publicProfileView.setText(R.string.dontalk_setting_password_set);
        } else {
            this.owner.activity.publicProfileView.setText(R.string.dontalk_hidden_friends_block_cancel);
        }
    }
}
