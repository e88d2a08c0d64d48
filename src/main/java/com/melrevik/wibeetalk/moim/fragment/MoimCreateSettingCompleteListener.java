/*
 * Handles both buttons of the last confirmation dialog after a moim is created. Confirm and cancel
 * run the same steps: close the dialog, open the moim screen for the stored index, report
 * RESULT_OK and finish the hosting activity.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.app.Activity;
import android.content.Intent;

import com.melrevik.wibeetalk.moim.activity.MoimActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * 모임 생성 마지막 확인 창 - 버튼 클릭 콜백.
 */
final class MoimCreateSettingCompleteListener implements ConfirmCancelCallback {
    final MoimCreateSettingFragment fragment;
    final CustomAlertDialog dialog;
    final long moimIdx;

    MoimCreateSettingCompleteListener(MoimCreateSettingFragment fragment, CustomAlertDialog dialog, long moimIdx) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.moimIdx = moimIdx;
    }

    @Override
    public void onConfirm() {
        // Nothing happens when the fragment is detached or marked destroyed, so the dialog stays
        // open in that case. getActivity() is used three more times below and must stay non-null.
        if (fragment.getActivity() == null || fragment.destroyed) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent goMoimActivityIntent = new Intent(fragment.getActivity(), MoimActivity.class);

        goMoimActivityIntent.putExtra("moimIdx", moimIdx);

        fragment.startActivity(goMoimActivityIntent);
        // The result is set before finish so that whoever launched this activity receives
        // RESULT_OK when it closes.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

    @Override
    public void onCancel() {
        if (fragment.getActivity() == null || fragment.destroyed) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent goMoimActivityIntent = new Intent(fragment.getActivity(), MoimActivity.class);

        goMoimActivityIntent.putExtra("moimIdx", moimIdx);

        fragment.startActivity(goMoimActivityIntent);
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
