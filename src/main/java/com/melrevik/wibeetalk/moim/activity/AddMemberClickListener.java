/*
 * Opens MoimMemberSelectActivity from the member list so the user can pick moim members to chat
 * with. It packs the selection limit, title and display flags into the intent, and the result
 * comes back to MoimMemberListActivity under request code 1313.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

/**
 *
 *         A chat button click listener.
 */

final class AddMemberClickListener implements View.OnClickListener {
    final MoimMemberListActivity activity;

    AddMemberClickListener(MoimMemberListActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // When Global.canClick() returns false, the tap is dropped and nothing is launched.
        if (!Global.canClick()) {
            return;
        }

        // select moim members to chat with
        Intent intent = new Intent(activity, MoimMemberSelectActivity.class);
        intent.putExtra("isNeedChooseMoim", false);
        intent.putExtra("alertMessage",
                String.format(activity.getString(R.string.dontalk_chatroom_max_count_caution),
                        300));
        // The cap passed as maxSelect is 299, one less than the 300 formatted into the caution
        // text above.
        intent.putExtra("maxSelect",
                299);
        intent.putExtra("title", activity.getString(R.string.my_profile_chatting));
        intent.putExtra("removeMe", true);
        intent.putExtra("mode",
                1);
        intent.putExtra("moimIdx", activity.moimIdx);
        intent.putExtra("isShowButtomSelectUserList", true);
        intent.putExtra("isShowCountingNumber", true);

        activity.startActivityForResult(intent, 1313);
    }

}
