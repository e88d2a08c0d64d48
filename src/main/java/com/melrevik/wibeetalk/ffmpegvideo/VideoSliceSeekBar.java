/*
 * Draws a video slice bar whose right thumb the user drags to set the clip's end. Thumb positions
 * live in pixels and are converted to progress values, 0 to maxProgress (100, or 5000 after
 * setLongRange), by updateValues and progressToPixel. Every move is clamped to the bar, redrawn
 * and reported to the SeekBarListener. Layout-dependent fields are only set in
 * onWindowFocusChanged, so conversions made before the view has a width give values near
 * minProgress.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

import java.util.ArrayList;

public class VideoSliceSeekBar extends ImageView
{
	private Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.pro_video_slider);
	/**
	 * A minimum gap in progress units; progressMinDiffPixels is its pixel form.
	 */
	private int progressMinDiff = 15;
	private int progressMinDiffPixels;
	private int colorDark = 0xFF333333;
	private int colorLight = 0xFFAD2525;
	private int thumbPadding = 12;
	private int minProgress = 1;
	private int maxProgress = 100;
	private int frameOffset;
	private int progressLeftValue;
	private int progressRightValue;
	/**
	 * Touches with x beyond this pixel are not handled as drags; it stays 0 until setLimitScrollY
	 * is called.
	 */
	private int limitScrollY;
	private int touchState; /// 0 - none, 1 - left slice started, 2 - right slice started
	private int thumbTop;
	private int thumbHalfWidth;
	private int thumbSliceLeftX;
	private int thumbSliceRightX;
	private int thumbTopY;
	private int thumbBottomY;
	private int playheadX;
	private int rightSliceOffset;

	private boolean playheadVisible;

	private boolean sliceEnabled;

	private Paint dimPaint = new Paint();
	private Paint bitmapPaint =  new Paint();
	ArrayList<Integer> sliceXPositions = new ArrayList<Integer>();

	private  boolean locked = false;
	private SeekBarListener listener;


	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) 
	{
		super.onWindowFocusChanged(hasWindowFocus);

		// The view is made at least as tall as the thumb bitmap so the thumb is not clipped.
		if(thumbBitmap.getHeight()>getHeight())
		{
			getLayoutParams().height = thumbBitmap.getHeight();
		}

		thumbTop =  thumbBitmap.getHeight()/5;
		frameOffset = 0; 
		thumbHalfWidth = thumbBitmap.getWidth()/2;

		// Thumbs are only placed at the ends on the first pass, so later focus changes keep the
		// user's positions.
		if(thumbSliceLeftX ==0 || thumbSliceRightX ==0)
		{
			thumbSliceLeftX = minProgress;
			thumbSliceRightX = getWidth()- minProgress;
		}
		// For example width 1002, minProgress 1 and maxProgress 100 give progressToPixel(15) =
		// 151, so the gap is 149 px.
		progressMinDiffPixels = progressToPixel(progressMinDiff) - minProgress*2;

		thumbTopY = getHeight()/2- thumbPadding;
		thumbBottomY = getHeight()/2+ thumbPadding;

		// These bitmap-based values replace the two lines above and set the drawn track band.
		thumbTopY = thumbBitmap.getHeight()/2;
		thumbBottomY = thumbBitmap.getHeight()/2+ thumbPadding;

		// The left thumb position is appended on each focus change.
		sliceXPositions.add(thumbSliceLeftX);

		invalidate();
		new StringBuilder("onWindowFocusChanged getHeight() ").append(getHeight());
	}

	public void setListener(SeekBarListener listener)
	{
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		dimPaint.setColor(0x80000000);
		// The area from the right thumb to the right edge is covered with half-transparent black.
		canvas.drawRect(new Rect(thumbSliceRightX- thumbHalfWidth, thumbTopY, getWidth(), getHeight()), dimPaint);

		dimPaint.setColor(colorDark);
		canvas.drawRect(new Rect( minProgress, thumbTopY, (playheadX - rightSliceOffset) + (thumbBitmap.getHeight()/2), thumbBottomY), dimPaint);
		canvas.drawRect(new Rect(thumbSliceRightX, thumbTopY, getWidth()- minProgress, thumbBottomY), dimPaint);
		canvas.drawRect(new Rect(playheadX - rightSliceOffset, thumbTopY, thumbSliceRightX, thumbBottomY), dimPaint);

		dimPaint.setColor(colorLight);
		if(playheadVisible)
		{
			// The light segment runs from the left thumb to the playhead and is only drawn while
			// the playhead is visible.
			canvas.drawRect(new Rect(thumbSliceLeftX, thumbTopY, playheadX - rightSliceOffset, thumbBottomY), dimPaint);
		}

		dimPaint.setColor(colorDark);
		canvas.drawRect(new Rect(thumbSliceRightX-thumbHalfWidth - thumbBitmap.getWidth()/2, thumbTopY, getWidth(), thumbBottomY), dimPaint);

		dimPaint.setColor(0xFF858585);
		// A 2 px grey marker at 2/5 of the width.
		canvas.drawRect(new Rect(getWidth()/5*2-Global.getPixels(getContext(), 2.0F), thumbTopY, getWidth()/5*2, thumbBottomY), dimPaint);

		canvas.drawBitmap(thumbBitmap, thumbSliceRightX- thumbHalfWidth  - thumbBitmap.getWidth()/2, thumbTop, bitmapPaint);


	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		if(listener!=null)
		{
			// The listener hears every touch, even while the bar is locked or the touch is
			// ignored.
			listener.onSliceTouched();
		}

		if(locked)
		{
			return false;
		}

		int mx = (int) event.getX();
		int my = (int) event.getY();
		new StringBuilder("my ").append(my).append(" thumbSliceRight.getHeight() ").append(thumbBitmap.getHeight());
		new StringBuilder("limitScrollY ").append(limitScrollY).append(" mx ").append(mx);

		// Touches right of the limit only re-clamp and report the current values and are not
		// consumed.
		if(mx>limitScrollY)
		{
			notifyListener();
			return false;
		}
		if(my< thumbBitmap.getHeight()*2)
		{
			switch(event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				// Drags always move the right thumb.
				touchState = 2; // right

				// stop moving when the thumbs would come closer than the minimal distance
				if(  (mx <= thumbSliceLeftX + thumbHalfWidth + progressMinDiffPixels &&  touchState  == 2 ) || 
						( mx >= thumbSliceRightX - thumbHalfWidth  - progressMinDiffPixels && touchState==1))
				{
					// A drag closer to the left thumb than half the thumb plus the minimum gap is
					// refused, and the thumb stays where it was.
					touchState = 0;
				}

				if(touchState == 1)
				{
					thumbSliceLeftX =0;
				}
				else if(touchState == 2)
				{
					thumbSliceRightX = mx;
				}
				new StringBuilder("ACTION_MOVE thumbSliceRightX ").append(thumbSliceRightX);
				notifyListener();
				break;
			case MotionEvent.ACTION_UP:
				touchState = 0;
				notifyListener();
				break;
			}
			return true;
		}
		return false;
	}

	/**
	 * Depends on getWidth(), so the result is only meaningful once the view is laid out.
	 */
	public void setLimitScrollY(int seconds) {
		limitScrollY= progressToPixel(seconds);
	}

	private void notifyListener()
	{
		// Both thumbs are clamped to [minProgress, width - minProgress] before drawing and
		// reporting.
		if( thumbSliceLeftX < minProgress)
			thumbSliceLeftX = minProgress;
		if( thumbSliceRightX < minProgress)
			thumbSliceRightX = minProgress;
		if( thumbSliceLeftX > (getWidth() - minProgress))
			thumbSliceLeftX = (getWidth() - minProgress);
		if( thumbSliceRightX > (getWidth() - minProgress))
			thumbSliceRightX = (getWidth() - minProgress);

		invalidate();



		if(listener!=null)
		{
			// Progress values are only refreshed when a listener is set, so getRightValue is stale
			// without one.
			updateValues();

			listener.onSliceRangeChanged(progressLeftValue, progressRightValue);

			new StringBuilder("notifySeekBarValueChanged thumbSliceRightValue ").append(progressRightValue);
			new StringBuilder("notifySeekBarValueChanged thumbSliceRightX ").append(thumbSliceRightX);
			new StringBuilder("notifySeekBarValueChanged progressMinDiff ").append(progressMinDiff);
			new StringBuilder("notifySeekBarValueChanged progressMinDiffPixels ").append(progressMinDiffPixels);
			new StringBuilder("notifySeekBarValueChanged thumbSliceHalfWidth ").append(thumbHalfWidth);

			// When the right thumb is within the minimum gap plus half a thumb plus 10 px of the
			// start, the listener is told the slice is near its end.
			if( progressMinDiffPixels + thumbHalfWidth+ 10 >= thumbSliceRightX)
			{
				listener.onSliceNearEnd();
			}
		}
	}

	private void updateValues()
	{
		// This is the inverse of progressToPixel; on a 1002 px bar, x = 501 gives 500*100/1000 =
		// 50, or 2500 with maxProgress 5000.
		progressLeftValue = ((thumbSliceLeftX-minProgress ) * maxProgress ) / ((getWidth() - minProgress*2));
		progressRightValue =  (( thumbSliceRightX-minProgress ) * maxProgress ) / ((getWidth() - minProgress*2));
	}

	private int progressToPixel(int progress)
	{
		return (int) ((getWidth() - minProgress *2)/ ((double)maxProgress) * progress)+ minProgress;
	}

	public void resetLeftThumb()
	{
		// The left thumb only returns to the start when the right value exceeds the minimum gap,
		// but listeners are notified in every case.
		if(progressRightValue - progressMinDiff >0)
		{
			thumbSliceLeftX = progressToPixel(0);
		}

		notifyListener();
	}

	public void setRightThumbProgress(int progress)
	{
		thumbSliceRightX = progressToPixel(progress);

		notifyListener();
	}

	public void lock()
	{
		locked = true;
	}

	public void unlock()
	{
		locked = false;
	}

	public VideoSliceSeekBar(Context context) 
	{
		super(context);
		init();
	}

	public VideoSliceSeekBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	public VideoSliceSeekBar(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}

	public void showPlayhead(int playhead)
	{
		playheadVisible = true;
		playheadX = progressToPixel(playhead);

		invalidate();
	}

	public void hidePlayhead()
	{
		playheadVisible = false;
		invalidate();
	}

	private void init()
	{
		// Replaces the default padding of 12 with 6 scaled by Global.getPixels.
		thumbPadding  = Global.getPixels(getContext(), 6.0F);
	}

	public int getRightValue() 
	{
		// CropTask divides this by 1000 to get the clip length in seconds.
		return progressRightValue;
	}

	public void setSliceEnabled(boolean value) 
	{
		sliceEnabled = value;
	}

	public void setLongRange() 
	{
		maxProgress = 5000;
	}
	public void setLongMinDiff() 
	{
		progressMinDiff= 2000;
		// Unlike onWindowFocusChanged, 2*minProgress is not subtracted here; the next focus change
		// recomputes it that way.
		progressMinDiffPixels = progressToPixel(progressMinDiff);
	}

	public int getMinProgress() 
	{
		return minProgress;
	}
}
