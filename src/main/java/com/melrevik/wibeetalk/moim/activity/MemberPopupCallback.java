/*
 * When the profile popup asks for a refresh, it redraws the member list. It is skipped once the
 * member list activity is marked finished.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class MemberPopupCallback implements ProfileOnRefreshListener {
    final MoimMemberActionCallback outer;

    MemberPopupCallback(MoimMemberActionCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onRefresh() {
        if(outer.activity.finished) {
            return;
        }

        outer.activity.memberAdapter.notifyDataSetChanged();
    }
}
