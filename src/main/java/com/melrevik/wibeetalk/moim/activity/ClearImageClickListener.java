/*
 * Click handler that clears the post's sticker. It empties and untags the sticker view, hides its
 * layout, nulls the emoticon item and refreshes the done button.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

final class ClearImageClickListener implements View.OnClickListener {

	final MoimPostingActivity activity;
	
	ClearImageClickListener(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.stickerView.setImageDrawable(null);
		activity.stickerView.setTag(null);
		activity.stickerLayout.setVisibility(View.GONE);
		activity.emoticonItem = null;
		// The modified flag is set only when the activity is in mode 1.
		if(activity.mode == 1) activity.modified = true;
		activity.updateDoneButton();
	}

}
