/*
 * Confirm button of the member outing dialog. It shows the progress bar and calls
 * MoimCache.leaveMoim for the fragment's moimIdx and userIdx, together with the current user's id
 * and the two checkbox states.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * 확인창 - 확인 버튼 클릭 콜백
 */
final class MoimMemberOutingSubmitListener implements View.OnClickListener {
    final MoimMemberOutingFragment fragment;

    MoimMemberOutingSubmitListener(MoimMemberOutingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!Global.canClick()) {
            return;
        }
        // The progress bar stays visible until MoimMemberOutingSubmitCallback hides it.
        fragment.progressBar.setVisibility(View.VISIBLE);

        // Each checkbox tag becomes a 1 or 0 flag. For example, removeAllPostCheckBox "true" and
        // foreverOutingCheckBox "false" pass 1, 0, 0 in those three argument slots.
        MoimCache.getInstance().leaveMoim(fragment.getContext(), fragment.moimIdx, UserManager.getInstance().getUserId(), fragment.userIdx, fragment.removeAllPostCheckBox.getTag().equals("true") ? 1 : 0, 0, fragment.foreverOutingCheckBox.getTag().equals("true") ? 1 : 0, new MoimMemberOutingSubmitCallback(this));
    }
}
