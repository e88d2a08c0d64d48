/*
 * Handles a tap on one row of PostFileListAdapter, holding that row's file and position. For file
 * type 2, while the tip preference is on, it shows a two-button dialog whose confirm action,
 * ItemClickConfirmCallback, opens the editor. Otherwise the editor opens at once at the same
 * position.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class PostFileItemClickListener implements View.OnClickListener {

	final PostFileListAdapter adapter;
	final PostFileInfo info;
	/**
	 * This row index is passed to openPhotoEditor, either directly or later through
	 * ItemClickConfirmCallback.
	 */
	final int position;
	
	PostFileItemClickListener(PostFileListAdapter adapter, PostFileInfo info, int position){
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {


		// Unlike MoimFileClickListener, this checks only Global.canClick(500), not whether the
		// activity is destroyed, and it leaves the photo guide view as it is.
		if(!Global.canClick(500)){
			return;
		}
		
		boolean showTip = PreferenceStore.getInstance().isMoimFileTipEnabled(adapter.activity);
		
		if(info.getFileType() == 2 && showTip){
			CustomAlertDialog dialog = new CustomAlertDialog(
					adapter.activity);
			dialog.setMessageWithTwoButtons(adapter.activity.getString(R.string.wibeetalk_moim_posting_edit_gif_alert),
					adapter.activity.getString(R.string.dontalk_capsule_keyword_tip_no_re_show), 
					adapter.activity.getString(R.string.cancel), adapter.activity.getString(R.string.ok), new ItemClickConfirmCallback(this, dialog));

			dialog.setCloseButtonEnabled(false);
			dialog.show();
		}else{
			MoimPostingActivity.openPhotoEditor(adapter.activity, position, info);
		}
		
		
	}

}
