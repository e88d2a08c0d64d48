/*
 * Moves from the moim creation form to the settings step on click. Clicks are debounced and
 * ignored after destroy. The listener refuses to continue while hasDuplicateTags reports a clash.
 * Otherwise it hides the keyboard, builds a MoimInfo from the form, and adds
 * MoimCreateSettingFragment with the profile bitmap on top of the content view.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimCreateSettingFragment;

final class MoimCreateNextClickListener implements View.OnClickListener {

	final MoimCreateActivity activity;

	MoimCreateNextClickListener(MoimCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick() || activity.destroyed) {
			return;
		}

		// 태그입력값이 저장되어 있다면
		if (MoimCreateActivity.hasDuplicateTags(activity)) {
			Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_already_added_tag), Toast.LENGTH_SHORT).show();
			return;
		}

		MoimCreateActivity.isDebugEnabled();

		/*
		 * 버튼을 클릭할시 soft keyboard 를 강제로 접는다.
		 */
		Global.hideSoftKeyboard(activity);

		/*
		 * 설정 화면으로 넘어간다.
		 */
		MoimInfo moimInfo = MoimCreateActivity.createMoimInfo(activity);
		MoimCreateSettingFragment settingFragment = new MoimCreateSettingFragment(moimInfo, activity.profileBitmap);
		// The fragment is added over android.R.id.content and put on the back stack, so Back
		// removes the settings step and shows the form again.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settingFragment, "MoimCreateSettingFragment")
				.addToBackStack("MoimCreateSettingFragment").commit();
	}
}
