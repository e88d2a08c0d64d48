/*
 * When beacon registration finishes, asks BeaconManager to enable the beacon service and then
 * hides the activity's progress indicator. On a BeaconException it first clears all agreements,
 * then hides the progress indicator and shows the exception's message in an alert with an OK
 * button.
 */
package com.cyritro.pot.smart.common.beacon;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class SettingBeaconEnableCallback implements com.kt.beacon.settings.RegistrationListener {
	final SettingBeaconActivity activity;

	SettingBeaconEnableCallback(SettingBeaconActivity act) {
		this.activity = act;
	}

	@Override
	public final void onFinished() {
		// dismissProgress is called on both the success and the BeaconException path, so the
		// progress indicator closes whether enabling succeeds or fails.
		try {
			BeaconManager.getInstance();
			// 비콘 활성화 요청
			BeaconManager.enableBeaconService(this.activity);
			// 진행바 종료
			this.activity.dismissProgress();
		} catch (BeaconException e) {
			// 비콘 에러 처리
			this.activity.setAllAgreements(false);
			// 진행바 종료
			this.activity.dismissProgress();
			// 다이얼로그 팝업
			CustomAlertDialog dlg = new CustomAlertDialog(this.activity);
			String errorMsg = e.getErrorMessage();
			String btnText = this.activity.getString(R.string.ok);
			dlg.setMessageWithButtons(errorMsg, null, btnText);
			dlg.show();
		}
	}
}
