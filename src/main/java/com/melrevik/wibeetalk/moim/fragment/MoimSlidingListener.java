/*
 * Opens the moim sliding screen for one moim picked in the list popup. The popup dialog is closed
 * first, and the activity is started for a result.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.Intent;

import com.melrevik.wibeetalk.moim.activity.MoimSlidingActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

import java.util.ArrayList;

/**
 * 모임 목록 팝업 - 모임 화면 이동 콜백.
 */
final class MoimSlidingListener implements ItemCallback {
    final MoimListFragment fragment;
    final CustomAlertDialog dialog;
    final long moimIdx;

    MoimSlidingListener(MoimListFragment fragment, CustomAlertDialog dialog, long moimIdx) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.moimIdx = moimIdx;
    }

    @Override
    public void onAction() {
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(fragment.getActivity(), MoimSlidingActivity.class);
        // The screen takes a list of indexes; here it holds only this one moim.
        ArrayList<Long> moimIdxList = new ArrayList<>();
        moimIdxList.add(moimIdx);
        intent.putExtra("moim_list", moimIdxList);
        // A moimIdx of -1 still goes into the list but adds no current_moimIdx extra.
        if (moimIdx != -1) {
            intent.putExtra("current_moimIdx", moimIdx);
        }
        // Because it is started for a result, the answer returns to this fragment's
        // onActivityResult with request code 10001.
        fragment.startActivityForResult(intent, 10001);
    }
}
