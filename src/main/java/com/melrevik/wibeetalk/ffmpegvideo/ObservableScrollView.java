/*
 * A horizontal scroll view that passes its new horizontal scroll offset to a single registered
 * listener whenever the scroll position changes.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {
	private ScrollPositionListener listener = null;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context,
								AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context,
								AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Replaces any earlier listener; passing null stops notifications.
	 */
	public final void setListener(ScrollPositionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			// Only the new horizontal offset is forwarded; vertical and previous offsets are
			// dropped.
			listener.onProgress(l);
		}
	}
}
