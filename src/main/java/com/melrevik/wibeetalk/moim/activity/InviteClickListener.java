/*
 * Launches MoimInviteActivity for the current moim when the invite button is tapped, passing
 * moimIdx and expecting a result under request code 10001 back in MoimMemberListActivity. Taps
 * refused by Global.canClick() are ignored.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 *
 *         An invite button click listener.
 */

final class InviteClickListener implements View.OnClickListener {
    final MoimMemberListActivity activity;

    InviteClickListener(MoimMemberListActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        // move to moim invite activity
        Intent intent = new Intent(activity, MoimInviteActivity.class);
        intent.putExtra("moimIdx", activity.moimIdx);
        activity.startActivityForResult(intent, 10001);
    }

}
