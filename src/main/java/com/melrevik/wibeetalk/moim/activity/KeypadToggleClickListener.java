/*
 * Click handler for the keypad/emoticon mode button. After it refreshes the photo guide, it
 * expands the header frame when the emoticon button is selected. Otherwise it puts the keypad
 * image on the mode button and toggles the emoticon panel.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class KeypadToggleClickListener implements View.OnClickListener {

	final MoimPostingActivity activity;
	
	KeypadToggleClickListener(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}

		activity.updatePhotoGuide();
		
		if (activity.emoticonBtn.isSelected()) {
			MoimPostingActivity.expandHeaderFrame(activity);
		} else {
			activity.changeModeBtn.setBackgroundResource(R.drawable.btn_moim_write_keypad);
			activity.toggleEmoticonPanel();
		}
	}

}
