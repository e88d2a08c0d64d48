/*
 * Vertical scroll view with the same switch as CustomHorizontalScrollView: when touchEnabled is
 * false, onTouchEvent returns false, so touches do not scroll it. The onOverScrolled override only
 * calls super. The context field is set only by the one-argument constructor and stays null when
 * either of the other two constructors is used, such as during XML inflation.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	private boolean touchEnabled = true;

	@Override
	protected void onOverScrolled(int scrollX, int scrollY,
								  boolean clampedX, boolean clampedY) {

		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
	}

	Context context;
	public CustomScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	};

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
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
