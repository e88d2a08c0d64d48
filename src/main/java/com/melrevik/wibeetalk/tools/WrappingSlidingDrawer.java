package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A SlidingDrawer whose size wraps its handle and content, so it can stand with wrap_content
 * (a plain SlidingDrawer fills what it is given). Its layout needs android:handle and android:content.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {
	static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	static final int ORIENTATION_VERTICAL = 1;

	final boolean vertical;

	public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WrappingSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vertical = attrs.getAttributeIntValue(ANDROID_NS, "orientation", ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View handle = getHandle();
		View content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		int width;
		int height;
		if (vertical) {
			int contentHeight = MeasureSpec.getSize(heightMeasureSpec) - handle.getMeasuredHeight();
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(contentHeight, 0), MeasureSpec.AT_MOST));
			height = handle.getMeasuredHeight() + content.getMeasuredHeight();
			width = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
		} else {
			int contentWidth = MeasureSpec.getSize(widthMeasureSpec) - handle.getMeasuredWidth();
			content.measure(MeasureSpec.makeMeasureSpec(Math.max(contentWidth, 0), MeasureSpec.AT_MOST), heightMeasureSpec);
			width = handle.getMeasuredWidth() + content.getMeasuredWidth();
			height = Math.max(handle.getMeasuredHeight(), content.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
