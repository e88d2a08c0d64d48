/*
 * Toggles a phone row's selection on the contact detail screen and keeps activity.selectedTels
 * matched to it. The right text button is enabled only while at least one number is selected. In
 * view mode 3, choosing a row first clears every row, and tapping the already checked row does
 * nothing. In other modes, rows toggle freely up to maxTelChoiceCount.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class PhoneNumberCheckListener implements View.OnClickListener {
	final ContactDetailActivity activity;

	PhoneNumberCheckListener(ContactDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(!Global.canClick())
			return;
		
		if (v.getTag() == null) return;
		String index = v.getTag().toString();
		
		View checkView = v.findViewById(R.id.view_contact_detail_view_tel_cell_check);
		
		if (checkView.getTag() == null) return;
			boolean check = Boolean.valueOf(checkView.getTag().toString());

			// view mode 3 selects a single number with radio buttons
			if (!(activity.viewMode == 3) && activity.maxTelChoiceCount > 0
					&& activity.selectedTels.size() >= activity.maxTelChoiceCount && !check) {
				// The cap applies only to adding. With a cap of 2 and two numbers selected,
				// tapping an unchecked third row shows this toast and stops, while a checked row
				// can still be unchecked. A cap of 0 means no limit.
				Toast.makeText(
						activity,
						String.format(activity.getString(R.string.wibeetalk_pay_should_choose_one_phone_number),activity.maxTelChoiceCount),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (activity.viewMode == 3) {
				if (check)
					return;

				// Every row with a check tag is reset to off and false, and selectedTels is
				// emptied, before the tapped row is turned on.
				for (int i = 0; i < activity.telList.getChildCount(); i++) {
					if (activity.telList.getChildAt(i) != null
							&& activity.telList.getChildAt(i).findViewById(
									R.id.view_contact_detail_view_tel_cell_check).getTag() != null) {
						activity.telList.getChildAt(i).findViewById(
								R.id.view_contact_detail_view_tel_cell_check).setBackgroundResource(
								R.drawable.btn_moim_radio_off);
						activity.telList.getChildAt(i).findViewById(
								R.id.view_contact_detail_view_tel_cell_check).setTag(false);
						activity.selectedTels.clear();
					}
				}
			}
			
			check = !check;

			if (check) {
				if (!activity.selectedTels.contains(index))
					activity.selectedTels.add(index);
				if (activity.viewMode == 3)
					checkView.setBackgroundResource(R.drawable.btn_moim_radio_on);
				else
					checkView.setBackgroundResource(R.drawable.setting_agree_check_on);
			} else {
				if (activity.selectedTels.contains(index))
					activity.selectedTels.remove(index);
				if (activity.viewMode == 3)
					checkView.setBackgroundResource(R.drawable.btn_moim_radio_off);
				else
					checkView.setBackgroundResource(R.drawable.setting_agree_check_off);
			}
			
			// When the last number is unchecked, the button is disabled and a toast is shown.
			if (activity.selectedTels != null && activity.selectedTels.size() != 0) {
				activity.rightTextButton.setEnabled(true);
			} else {
				activity.rightTextButton.setEnabled(false);
				Toast.makeText(activity, activity.getString(R.string.dontalk_chatroom_send_contact_no_phone_number), Toast.LENGTH_SHORT).show();
			}
			
			checkView.setTag(check);
	}
}
