/*
 * Draws a recording progress bar from left to right: progressColor from offset up to leftX, the
 * background color after that, a fixed grey marker at two fifths of the width, a black two-pixel
 * tick at each saved stop point, and a white eight-pixel handle at leftX. setProgress maps a time
 * to pixels through timeToX scaled by maxValue. addStopPoint records the current pixel position,
 * and removeLastStopPoint steps back to the previous one. All positions are in pixels, so they
 * depend on the view's current width.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

/** Seek bar that draws the recording progress and its stop points. */
public class VideoRecodeSliceSeekBar extends ImageView {
	/**
	 * Used as a time value passed to timeToX, not as a pixel inset.
	 */
	private int padding = 15;

	private int progressColor = 0xFFAD2525;

	private int backgroundColor = 0xFF333333;

	/**
	 * Pixel inset at both ends of the bar; 0 here, so the bar spans the full width.
	 */
	private int offset = 0;

	/**
	 * Time that maps to the full usable width; 100 until resetMaxValue sets it to 5000.
	 */
	private int maxValue = 100;

	private int leftX, rightX, initialX;

	private Paint paint = new Paint(), secondaryPaint = new Paint();
	/**
	 * Vertical extent of every drawn rectangle; initDimensions replaces the bottom with
	 * R.dimen.seekbar_width.
	 */
	private int progressTop = 0, progressBottom = 18;

	/**
	 * Pixel x positions of the stop points, in the order they were added; the last one is the undo
	 * target.
	 */
	ArrayList<Integer> stopPoints = new ArrayList<>();
	private CropMarker listener;

	public VideoRecodeSliceSeekBar(Context context) {
		super(context);
		initDimensions();
	}

	public VideoRecodeSliceSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimensions();
	}

	public VideoRecodeSliceSeekBar(Context context, AttributeSet attrs,
								   int defStyle) {
		super(context, attrs, defStyle);
		initDimensions();
	}

	private int leftValue, rightValue;

	private void initDimensions() {
		progressBottom = getContext().getResources().getDimensionPixelSize(R.dimen.seekbar_width);
	}

	private boolean initialized = false;

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Runs once, on the first focus change, because timeToX needs the laid-out width.
		if (!initialized) {
			initialized = true;
			initialX = timeToX(padding) - offset * 2;
			invalidate();
		} else {

			return;
		}
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		super.onDraw(canvas);

		StringBuilder sb = new StringBuilder();
		sb.append("onDraw progressTop ").append(progressTop).append(" progressBottom ").append(progressBottom);

		paint.setColor(backgroundColor);
		// Together with the next rectangle, this covers leftX to getWidth() - offset in the
		// background color.
		canvas.drawRect(new Rect(leftX, progressTop, rightX, progressBottom),
				paint);

		canvas.drawRect(
				new Rect(rightX, progressTop, getWidth() - offset,
						progressBottom), paint);

		paint.setColor(0xFF858585);
		// Integer division comes first: width 1083 gives 1083/5 = 216, times 2 = 432.
		canvas.drawRect(new Rect(getWidth() / 5 * 2, progressTop, getWidth()
				/ 5 * 2 + Global.getPixels(getContext(), 2.0F), progressBottom),
				paint);

		paint.setColor(progressColor);

		canvas.drawRect(new Rect(offset, progressTop, leftX, progressBottom),
				paint);

		for (int i = 0; i < stopPoints.size(); i++) {
			paint.setColor(0xFF000000);
			canvas.drawRect(new Rect(stopPoints.get(i), progressTop,
					stopPoints.get(i) + 2, progressBottom), paint);
		}

		paint.setColor(0xFFFFFFFF);
		canvas.drawRect(new Rect(leftX, progressTop, leftX + 8, progressBottom),
				paint);
	}

	private int timeToX(int time) {
		// Example: width 1000, offset 0, maxValue 5000, time 2500 gives 1000/5000*2500 = 500 px;
		// with maxValue 100, time 15 gives 150 px.
		return (int) ((getWidth() - (double) offset * 2) / maxValue * (double) time)
				+ offset;
	}

	public final void setProgress(int time) {
		leftX = timeToX(time);
		// The right end always sits at time 5000; with maxValue 100 that is 50 times the width,
		// which the clamps below cut to getWidth() - offset.
		rightX = timeToX(5000);

		// Keeps both ends inside [offset, getWidth() - offset].
		if (leftX < offset)
			leftX = offset;
		if (rightX < offset)
			rightX = offset;

		if (leftX > getWidth() - offset)
			leftX = getWidth() - offset;
		if (rightX > getWidth() - offset)
			rightX = getWidth() - offset;

		invalidate();

		if (listener != null) {
			// Converts pixels back to time, updated only when a listener exists: 500 px at width
			// 1000 and maxValue 5000 gives 2500.
			leftValue = (leftX - offset) * maxValue
					/ (getWidth() - offset * 2);
			rightValue = (rightX - offset) * maxValue
					/ (getWidth() - offset * 2);
		}
	}

	public final int getLeftX() {
		return leftX;
	}

	public final void addStopPoint() {
		stopPoints.add(leftX);

		invalidate();
	}

	/** Clears the bar: no stop points, progress back to the start. */
	public final void reset() {
		stopPoints.clear();
		// Moves the handle to pixel 0 and leaves rightX as it was.
		leftX = 0;
		leftValue = 0;
		invalidate();
	}

	public final void removeLastStopPoint() {

		new StringBuilder("stopPointX.size() ").append(stopPoints.size());

		if (stopPoints.size() != 0) {
			stopPoints.remove(stopPoints.size() - 1);

			if (stopPoints.size() != 0) {
				// Progress jumps back to the new last stop point, or to 0 when none remain; on an
				// empty list nothing changes and no redraw happens.
				leftX = stopPoints.get(stopPoints.size() - 1);
				leftValue = stopPoints.get(stopPoints.size() - 1);

			} else {
				leftX = 0;
				leftValue = 0;
			}

			invalidate();
		}
	}

	public final void resetMaxValue() {
		// Sets the time scale to 5000, so later setProgress calls take 0–5000 and the right end
		// lands exactly at full width.
		maxValue = 5000;
	}
}
