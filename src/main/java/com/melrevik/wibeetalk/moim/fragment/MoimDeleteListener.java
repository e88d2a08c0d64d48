/*
 * Handles one item of the moim list popup. It closes the popup dialog if there is one, then calls
 * toggleFavoriteMoim on the list fragment for the stored moim index.
 */
package com.melrevik.wibeetalk.moim.fragment;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * 모임 목록 팝업 - 모임 처리 버튼 클릭 콜백.
 */
final class MoimDeleteListener implements ItemCallback {
    final MoimListFragment fragment;
    final CustomAlertDialog dialog;
    final long moimIdx;

    MoimDeleteListener(MoimListFragment fragment, CustomAlertDialog dialog, long moimIdx) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.moimIdx = moimIdx;
    }

    @Override
    public void onAction() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The index is the one captured when the popup was built.
        fragment.toggleFavoriteMoim(moimIdx);
    }
}
