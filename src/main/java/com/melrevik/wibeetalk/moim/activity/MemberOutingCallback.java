/*
 * Receives the outcome of the member-removal fragment opened by
 * MoimSearchMemberActionHandler.onDropOut and, on success, drops that user from the search
 * screen's member list.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.fragment.ConfirmResultListener;

final class MemberOutingCallback implements ConfirmResultListener {
    final MoimSearchMemberActionHandler handler;

    MemberOutingCallback(MoimSearchMemberActionHandler memberActionHandler) {
        this.handler = memberActionHandler;
    }

    @Override
    public final void onResult(boolean isSuccess) {
        if (!this.handler.owner.activity.isDestroyed) {
            if (isSuccess) {
                Toast.makeText(this.handler.owner.activity, this.handler.owner.activity.getString(R.string.wibeetalk_moim_member_outing_success), Toast.LENGTH_SHORT).show();
                // The list is edited before notifyDataSetChanged so the adapter redraws without
                // the removed user. A failure leaves both untouched.
                this.handler.owner.activity.memberList.remove(this.handler.userId);
                this.handler.owner.activity.memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
