/*
 * Toggles the add-friend check box between selected and unselected and swaps its background to
 * match. In mode 1, SendConfirmClickListener reads the selected flag before it will look up the
 * receiver, so the flag decides behaviour and the drawable only shows it.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.view.View;

import com.melrevik.wibeetalk.R;

final class FriendCheckToggleListener implements View.OnClickListener {
	final PaySendInputFragment fragment;
	FriendCheckToggleListener(PaySendInputFragment fragment) {
		this.fragment = fragment;
	}
	@Override public final void onClick(View v) {
		if (fragment.getActivity() == null || fragment.getView() == null)
			return;
		final View checkBox = fragment.getView().findViewById(R.id.view_pay_send_input_fragment_plz_frist_add_friend_check_box);
        if (checkBox.isSelected()) {
            checkBox.setSelected(false);
            checkBox.setBackgroundResource(R.drawable.btn_moim_checkbox01_off_white);
        }
        else {
        	checkBox.setSelected(true);
            checkBox.setBackgroundResource(R.drawable.btn_moim_checkbox01_on);
        }
	}
}
