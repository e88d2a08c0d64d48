/*
 * Opens MoimMemberSelectActivity from MoimDropOutAlertFragment so the user can pick exactly one
 * member as the new manager. The selected-user list and the counter are hidden, and the choice
 * comes back to that fragment under request code 1801.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.activity.MoimMemberSelectActivity;

final class ChangeManagerClickListener implements View.OnClickListener {
    final MoimDropOutAlertFragment fragment;

    ChangeManagerClickListener(MoimDropOutAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only Global.canClick() gates this click. No destroyed flag is checked here.
        if (Global.canClick()) {
            Intent intent = new Intent(this.fragment.getActivity(), MoimMemberSelectActivity.class);
            intent.putExtra("isNeedChooseMoim", false);
            intent.putExtra("maxSelect", 1);
            intent.putExtra("moimIdx", this.fragment.moimIdx);
            intent.putExtra("title", this.fragment.getString(R.string.wibeetalk_moim_chang_manager));
            intent.putExtra("isShowButtomSelectUserList", false);
            intent.putExtra("isShowCountingNumber", false);
            intent.putExtra("mode", 3);
            this.fragment.startActivityForResult(intent, 1801);
        }
    }
}
