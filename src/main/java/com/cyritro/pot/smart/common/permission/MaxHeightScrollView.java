package com.cyritro.pot.smart.common.permission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.melrevik.wibeetalk.CustomAttrs;

public class MaxHeightScrollView extends ScrollView {

	private int maxHeight;
	private final int defaultMaxHeight = 300; 

	public MaxHeightScrollView(Context context) {
		super(context);
		maxHeight = defaultMaxHeight;
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		if(attrs != null) {
			// Only reached when attrs is non-null; the one-argument constructor sets the default
			// itself.
			TypedArray a = context.obtainStyledAttributes(attrs, CustomAttrs.MaxHeightScrollView);
			// Falls back to 300 pixels when the attribute is absent; the value is in pixels, not
			// dp.
			maxHeight = a.getDimensionPixelSize(0, defaultMaxHeight);
			a.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Whatever height the parent offers is replaced by maxHeight as an AT_MOST bound; with the
		// one-argument constructor maxHeight is the default of 300 pixels.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
