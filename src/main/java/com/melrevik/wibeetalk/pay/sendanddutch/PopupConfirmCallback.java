/*
 * Confirm action of a notice dialog. It closes the dialog, saves false through PreferenceStore,
 * then opens PIN entry for the given room.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

/**
 * 팝업 확인 후 비밀번호 입력창을 띄우는 콜백.
 */
final class PopupConfirmCallback implements SimpleActionCallback {

    final PaySendActivity activity;
    final CustomAlertDialog dialog;
    final Context context;
    final String roomId;

    PopupConfirmCallback(PaySendActivity activity, CustomAlertDialog dialog, Context context, String roomId) {
        this.activity = activity;
        this.dialog = dialog;
        this.context = context;
        this.roomId = roomId;
    }

    @Override
    public final void onAction() {
        // 닫기처리
        dialog.dismiss();
        // Saved before the PIN screen opens, so the stored value is already false when it appears.
        PreferenceStore.saveBoolean(context, Boolean.FALSE);
        // 비밀번호 입력창 처리
        activity.showPinFragment(context, roomId);
    }
}
