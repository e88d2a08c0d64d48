/*
 * Button handler for the Wibee account alert. Confirm closes the dialog and opens
 * DontalkAccountRegisterActivity with view_mode 1. Cancel only closes the dialog.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.content.Intent;

import com.melrevik.wibeetalk.authentication.DontalkAccountRegisterActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * 위비 계정 확인 알림창 - 버튼 콜백.
 */
final class WibeeAccountCheckPopupListener implements ConfirmCancelCallback {
    /**
     * The fragment is reached through the click listener that opened the dialog.
     */
    final WibeeAccountCheckClickListener owner;
    final CustomAlertDialog dialog;

    WibeeAccountCheckPopupListener(WibeeAccountCheckClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The fragment's activity is the Context; it was attached when
        // WibeeAccountCheckClickListener opened the dialog.
        Intent intent = new Intent(owner.fragment.getActivity(), DontalkAccountRegisterActivity.class);
        intent.putExtra("view_mode", 1);
        owner.fragment.startActivity(intent);
    }

    @Override
    public void onCancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
