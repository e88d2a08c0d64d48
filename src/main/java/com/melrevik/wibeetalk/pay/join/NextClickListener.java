/*
 * On click, mode 0 asks the user to confirm cancelling the join with a two-button dialog whose
 * callback is a PayJoinFinishCallback, and any other mode closes the host activity at once. Clicks
 * are dropped when Global.canClick() returns false.
 */
package com.melrevik.wibeetalk.pay.join;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * 가입 취소 확인 팝업을 띄우거나 화면을 닫는 클릭 핸들러.
 */
final class NextClickListener implements View.OnClickListener {

	/** 클릭 이벤트가 발생한 프래그먼트. */
	final PayInputAccountInformationFragment fragment;

	/**
	 * 생성자.
	 * @param fragment 클릭 이벤트가 발생한 프래그먼트.
	 */
	NextClickListener(PayInputAccountInformationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		// Only mode 0 gets the confirmation step; the dialog passes null as its second argument,
		// and its button labels come from the common no and yes strings.
		if (PayInputAccountInformationFragment.getMode(this.fragment) == 0) {
			final PayInputAccountInformationFragment self = this.fragment;
			final CustomAlertDialog dialog = new CustomAlertDialog(self.getActivity());
			dialog.showMessageWithTwoButtons(self.getString(R.string.wibeetalk_pay_join_cancel_message), null, self.getString(R.string.common_popup_no_iphone), self.getString(R.string.common_popup_yes_iphone), new PayJoinFinishCallback(self));
			dialog.show();
		} else {
			this.fragment.getActivity().finish();
		}
	}
}
