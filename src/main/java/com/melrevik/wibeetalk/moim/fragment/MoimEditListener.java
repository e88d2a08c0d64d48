/*
 * Opens the moim create screen for one moim picked in the moim list popup, passing mode 1 and the
 * moim index. The popup dialog is closed before the screen starts.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.Intent;

import com.melrevik.wibeetalk.moim.activity.MoimCreateActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * 모임 목록 팝업 - 모임 수정 화면 이동 콜백.
 */
final class MoimEditListener implements ItemCallback {
    final MoimListFragment fragment;
    final CustomAlertDialog dialog;
    final long moimIdx;

    MoimEditListener(MoimListFragment fragment, CustomAlertDialog dialog, long moimIdx) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.moimIdx = moimIdx;
    }

    @Override
    public void onAction() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The Intent is built from getContext(), so the fragment must still be attached when the
        // popup item is tapped.
        Intent intent = new Intent(fragment.getContext(), MoimCreateActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("moimIdx", moimIdx);
        fragment.startActivity(intent);
    }
}
