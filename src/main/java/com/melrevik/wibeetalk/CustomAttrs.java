package com.melrevik.wibeetalk;

/**
 * Attribute sets that the app's custom views read with obtainStyledAttributes. Each entry's
 * position is the index the view reads it at, and each names the framework attribute of the
 * same meaning, so a layout sets them as android:... attributes.
 */
public final class CustomAttrs {

	/**
	 * CustomCircleProgressBar: 0 drawable, 1 delay (ms), 2 period (ms), 3 start angle,
	 * 4 infinite, 5 repeat count, 6 repeat mode, 7 end angle. The view reads the angles as
	 * integers, so they are android:min and android:max (integer attributes), not the float
	 * fromDegrees/toDegrees.
	 */
	public static final int[] CustomCircleProgressBar = {
		android.R.attr.drawable,
		android.R.attr.startOffset,
		android.R.attr.duration,
		android.R.attr.min,
		android.R.attr.indeterminate,
		android.R.attr.repeatCount,
		android.R.attr.repeatMode,
		android.R.attr.max
	};

	/**
	 * MaxHeightScrollView: 0 the most height (px) it measures to.
	 */
	public static final int[] MaxHeightScrollView = {
		android.R.attr.maxHeight
	};

	private CustomAttrs() {
	}
}
