/*
 * Closes MoimTagManageActivity on click after calling its toggleSoftKeyboard, and ignores clicks
 * that the Global.canClick throttle refuses.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class MoimTagManageBackListener implements View.OnClickListener {
    final MoimTagManageActivity activity;
    
    MoimTagManageBackListener(MoimTagManageActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View view) {
		if (!Global.canClick()) return;
		
		activity.toggleSoftKeyboard();
		activity.finish();
	}	 

}
