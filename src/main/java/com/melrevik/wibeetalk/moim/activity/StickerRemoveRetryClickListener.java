/*
 * Installed on the remove button by StickerLoadCallback.onFailure. A tap blanks the failed icon,
 * drops its tag and emoticonItem, hides the sticker layout and sets modified in mode 1. It then
 * calls updateDoneButton only after emoticonItem is null.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

/**
 * Remove button after a failed sticker load; the clearing steps match StickerLoadedRemoveClickListener.
 */
final class StickerRemoveRetryClickListener implements View.OnClickListener {

	final StickerLoadCallback outer;
	
	StickerRemoveRetryClickListener(StickerLoadCallback outer){
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		outer.activity.stickerView.setImageDrawable(null);
		outer.activity.stickerView.setTag(null);
		outer.activity.stickerLayout.setVisibility(View.GONE);
		outer.activity.emoticonItem = null;
		if(outer.activity.mode == 1) outer.activity.modified = true;
		outer.activity.updateDoneButton();
	}

}
