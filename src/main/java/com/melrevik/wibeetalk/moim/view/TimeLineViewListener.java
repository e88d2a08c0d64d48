/*
 * FlingCallback bound to a MoimTimeLineView; it holds the view and declares no methods of its own.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.tools.FlingCallback;

final class TimeLineViewListener implements FlingCallback {
	final MoimTimeLineView timeLineView;
	
	TimeLineViewListener(MoimTimeLineView timeLineView) {
		this.timeLineView = timeLineView;
	}
}
