package com.cyritro.smart.counseling;

import android.content.DialogInterface;

import com.cyritro.smart.counseling.common.DeviceUtils;

/**
 * 대화 종료 확인 — 확인 선택 시 endTalk().
 */
final class ConfirmDialogListener implements DeviceUtils.ResultCallback {

    final CounselingTalkActivity activity;

    ConfirmDialogListener(CounselingTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        // Any result other than the confirm button, including cancel, leaves the talk running.
        if (result == DialogInterface.BUTTON_POSITIVE) {
            CounselingTalkActivity.requestEnd(activity);
        }
    }
}
