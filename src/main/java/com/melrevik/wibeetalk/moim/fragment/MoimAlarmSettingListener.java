/*
 * Opens the alarm settings screen for one moim picked in the moim list popup. The fragment, the
 * popup dialog and the moim index are fixed when the listener is built, and onAction closes the
 * dialog before it navigates.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.Intent;

import com.melrevik.wibeetalk.moim.activity.MoimAlarmSettingActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * 모임 목록 팝업 - 알람 설정 화면 이동 콜백.
 */
final class MoimAlarmSettingListener implements ItemCallback {
    final MoimListFragment fragment;
    final CustomAlertDialog dialog;
    final long moimIdx;

    MoimAlarmSettingListener(MoimListFragment fragment, CustomAlertDialog dialog, long moimIdx) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.moimIdx = moimIdx;
    }

    @Override
    public void onAction() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is closed even when the fragment is detached, but the screen is started only
        // while an activity exists to build the Intent from.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), MoimAlarmSettingActivity.class);
            intent.putExtra("moimIdx", moimIdx);
            fragment.startActivity(intent);
        }
    }
}
