/*
 * Click handler that drops the post's sticker. It blanks and untags the sticker view, hides its
 * layout, clears the emoticon item and then refreshes the done button.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

final class ClearAttachmentClickListener implements View.OnClickListener {

	final MoimPostingActivity activity;
	
	ClearAttachmentClickListener(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.stickerView.setImageDrawable(null);
		activity.stickerView.setTag(null);
		activity.stickerLayout.setVisibility(View.GONE);
		activity.emoticonItem = null;
		// Only mode 1 flags the post as modified; other modes leave that flag untouched.
		if(activity.mode == 1) activity.modified = true;
		activity.updateDoneButton();
	}

}
