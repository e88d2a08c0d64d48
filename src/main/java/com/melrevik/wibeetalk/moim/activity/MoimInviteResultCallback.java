/*
 * Reports the result of sending invitations: on success it shows one of two toasts and sets
 * RESULT_OK on the invite activity without finishing it; a failed call does nothing.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MemberListsListener;

import java.util.List;

final class MoimInviteResultCallback implements MemberListsListener {
    final MoimInviteActivity activity;

    MoimInviteResultCallback(MoimInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMemberListsResult(boolean ok, List<String> talkList, List<String> otherMoimList, List<String> notServiceJoinList, int listSize) {
        if(ok) {
            if(talkList != null) {
                // The talk toast needs otherMoimList non-null and the same size as talkList, e.g.
                // 3 and 3; sizes 3 and 2 or a null list pick the other-moim toast.
                if(otherMoimList != null && otherMoimList.size() == talkList.size()) {
                    Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_invited_to_talk_success_alret), Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_invited_to_other_moim_success_alret), Toast.LENGTH_SHORT).show();
                }
            }
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
