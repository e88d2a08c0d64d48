/*
 * Fades in the header dim, the title bar and the status bar backgrounds as the timeline scrolls.
 * Past the fade range it switches to solid title and status colors, and any scroll hides the
 * emotion chooser.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.Color;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.view.ScrollPositionListener;

/**
 * 스크롤 이벤트 핸들러
 *
 */
final class MoimScrollHandler implements ScrollPositionListener {
	final MoimActivity	activity;
	MoimScrollHandler(MoimActivity activity) {
	    this.activity = activity;
	}
	@Override
	public final void onScrolled(int switchIndex) {
		activity.lastTabIndex = switchIndex;
		
		int titleHeight = Global.getPixels(activity, 45.0F);
		int maxDimHeight = Global.getPixels(activity, 200.0F);
		// The fade runs over the difference of the two heights from Global.getPixels; if they came
		// back as 600 and 135, the range would be 465.
		int dimDelta = maxDimHeight - titleHeight;
		
		if (switchIndex >= dimDelta) {
			activity.titleBarBg.setBackgroundResource(R.color.dontalk_title_bg);
			activity.statusBarBg.setBackgroundResource(R.color.dontalk_statusbar_bg);
		}
		else {
			if (switchIndex == 0) {
				activity.headerDim.setVisibility(View.GONE);
			} else {
				activity.headerDim.setVisibility(View.VISIBLE);
			}

			// Alpha grows linearly with the offset: with a range of 465, an offset of 232 gives
			// 232*256/465 = 127. It stays below 256 because offsets at or past the range take the
			// other branch.
			int alpha = switchIndex * 256 / dimDelta;
			activity.headerDim.setBackgroundColor(Color.argb(alpha, activity.grayRed, activity.grayGreen, activity.grayBlue));
			activity.titleBarBg.setBackgroundColor(Color.argb(alpha, activity.titleBgRed, activity.titleBgGreen, activity.titleBgBlue));
			activity.statusBarBg.setBackgroundColor(Color.argb(alpha, activity.statusBarRed, activity.statusBarGreen, activity.statusBarBlue));
		}
		
		if (activity.emotionChooseView.getVisibility() == View.VISIBLE) {
			activity.emotionChooseView.setVisibility(View.GONE);
		}
	}
}
