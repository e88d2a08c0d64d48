/*
 * Handles the confirm button of the biometric notice dialog shown by PhonePayResultCallback. It
 * dismisses the dialog, stores false through PreferenceStore.saveBoolean, and then starts the PIN
 * check for the BYPHONE flow.
 */
package com.cyritro.mbank;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.cyritro.mbank.data.PreferenceStore;

/**
 * 생체인증 안내 팝업의 확인 처리
 */
final class PhoneBioDisableConfirm implements SimpleActionCallback {

    final PhonePayResultCallback owner;

    final CustomAlertDialog bioDialog;

    /**
     * 생성자
     *
     * @param acitivty PhonePayResultCallback 인스턴스
     * @param dialog 생체인증 안내 팝업
     */
    PhoneBioDisableConfirm(final PhonePayResultCallback acitivty,
            final CustomAlertDialog dialog) {
        this.owner = acitivty;
        this.bioDialog = dialog;
    }

    @Override
    public final void onAction() {
        this.bioDialog.dismiss();
        PreferenceStore.saveBoolean(MBankActivity.getContext(this.owner.activity), Boolean.FALSE);
        // The PIN check starts only after the dialog is dismissed and the value is saved. BYPHONE
        // is passed along unchanged.
        MBankActivity.showPinCheck(this.owner.activity, MBankActivity.getContext(owner.activity),
                "BYPHONE");
    }
}
