/*
 * Opens a Wibee account check dialog when the moim list button is tapped. The dialog shows the
 * check message with close and new member labels and hands its button presses to a
 * WibeeAccountCheckPopupListener, which receives this listener and the dialog.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * 버튼 클릭 콜백.
 * 위비 계정 확인 알림창을 띄운다.
 */
final class WibeeAccountCheckClickListener implements View.OnClickListener {
    final MoimListFragment fragment;

    WibeeAccountCheckClickListener(MoimListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Returns early on a throttled click, a destroyed fragment, or no activity, since the
        // dialog is built with the activity as its context.
        if (!Global.canClick()
                || fragment.destroyed
                || fragment.getActivity() == null) {
            return;
        }
        if (fragment.getActivity() != null) {
            // The popup listener receives this same dialog instance, which is then shown.
            final CustomAlertDialog permissionDialog = new CustomAlertDialog(fragment.getActivity());
            permissionDialog.showWithConfirmCancelButtons(fragment.getString(R.string.wibeetalk_moim_wibee_account_check),
                    null,
                    fragment.getString(R.string.close),
                    fragment.getString(R.string.new_member),
                    new WibeeAccountCheckPopupListener(this, permissionDialog));
            // show is called after the buttons and the popup listener are set up.
            permissionDialog.show();
        }
    }
}
