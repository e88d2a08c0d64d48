/*
 * When the profile popup is cancelled, it redraws the member rows. It does nothing if the member
 * list activity is already marked finished.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileOnCancelListener;

final class MemberProfileCallback implements ProfileOnCancelListener {
    final MoimMemberActionCallback outer;

    MemberProfileCallback(MoimMemberActionCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onCancel() {
        if(outer.activity.finished) {
            return;
        }

        outer.activity.memberAdapter.notifyDataSetChanged();
    }
}
