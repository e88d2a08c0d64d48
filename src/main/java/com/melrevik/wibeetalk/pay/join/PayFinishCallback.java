package com.melrevik.wibeetalk.pay.join;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * 대화상자를 닫고 결제 화면을 모두 종료하는 콜백.
 */
final class PayFinishCallback implements SimpleActionCallback {

	final PayInputAccountInformationFragment fragment;
	final CustomAlertDialog dialog;

	/**
	 * 생성자.
	 * @param fragment 클릭 이벤트가 발생한 프래그먼트.
	 * @param dialog 관련된 대화상자.
	 */
	PayFinishCallback(final PayInputAccountInformationFragment fragment, final CustomAlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		// The dialog may be null, so it is dismissed only when present.
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		// The "pay_finish_all" notification is posted before the other app is opened.
		Global.postNoti(this.fragment.getActivity(), "pay_finish_all");
		DontalkService.openSmartBankApp(this.fragment.getActivity());
	}
}
