/*
 * After a profile popup action, it redraws the member rows so they reflect changes. It does
 * nothing once the member list activity is marked finished.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class MemberOptionCallback implements ProfileActionListener {
    final MoimMemberActionCallback outer;

    MemberOptionCallback(MoimMemberActionCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onAction() {
        if(outer.activity.finished) {
            return;
        }

        outer.activity.memberAdapter.notifyDataSetChanged();
    }
}
