/*
 * Handles a tap on the single attached file in the posting screen. It first hides the photo guide.
 * For file type 2, while the tip preference is on, it shows a two-button dialog whose confirm
 * action is GifConfirmCallback. Any other case opens the photo editor at index 0 straight away.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimFileClickListener implements View.OnClickListener {

	final MoimPostingActivity activity;
	final PostFileInfo info;
	
	MoimFileClickListener(MoimPostingActivity activity, PostFileInfo info){
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		// Taps are ignored after the activity is destroyed, or while Global.canClick() returns
		// false.
		if(activity.destroyed || !Global.canClick()){
			return;
		}
		
		activity.photoGuideView.setVisibility(View.GONE);
		
		
		boolean showTip = PreferenceStore.getInstance().isMoimFileTipEnabled(activity);
		
		// GIF 파일 편집 시 안내 팝업
		if(info.getFileType() == 2 && showTip){
			CustomAlertDialog dialog = new CustomAlertDialog(
					activity);
			dialog.setMessageWithTwoButtons(activity.getString(R.string.wibeetalk_moim_posting_edit_gif_alert),
					activity.getString(R.string.dontalk_capsule_keyword_tip_no_re_show), 
					activity.getString(R.string.cancel), activity.getString(R.string.ok), new GifConfirmCallback(this, dialog));

			dialog.setCloseButtonEnabled(false);
			dialog.show();
		}else{
			// A disabled tip or any file type other than 2 skips the dialog entirely.
			MoimPostingActivity.openPhotoEditor(activity, 0, info);
		}
		
	}

}
