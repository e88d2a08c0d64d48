/*
 * Horizontal scroll view whose touch scrolling can be switched off with setTouchEnabled. While
 * disabled, onTouchEvent reports each event as unhandled instead of passing it to the normal
 * scrolling logic. Scrolling from code still works because only touch handling is overridden.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {
	private boolean touchEnabled = true;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	};

	public CustomHorizontalScrollView(Context context, AttributeSet attrs,
									  int defStyle) {
		super(context, attrs, defStyle);
	};

	public final boolean isTouchEnabled() {
		return touchEnabled;
	}

	public final void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchEnabled)
			return false;
		return super.onTouchEvent(ev);
	}
}
