/*
 * Chat text view that, once a long click has fired, consumes the next touch-up so that no ordinary
 * click follows the long press. It also copies any pixel max width into the public maxWidth field.
 * The padding fields are public and start at zero.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView used in chat layout that remembers its max width and
 * swallows the touch-up event that follows a long click.
 */
public class TightTextView extends TextView
{

	public int leftPadding = 0;
	public int topPadding = 0;
	public int rightPadding = 0;
	public int maxWidth;
	private boolean maxLimitSet;

	public TightTextView(final Context context)
	{
		this(context, null);
	}

	public TightTextView(final Context context, final AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TightTextView(final Context context, final AttributeSet attrs,
			           final int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Set by performLongClick and cleared by the next ACTION_UP or ACTION_DOWN.
	 */
	private boolean longClickPending = false;

	@Override
	public boolean performLongClick()
	{
		longClickPending = true;
		return super.performLongClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (longClickPending)
		{
			// Returning true without calling super stops the release from counting as a click; a
			// new ACTION_DOWN clears a flag left over when no release came, so the next gesture is
			// handled normally.
			if (event.getAction()==MotionEvent.ACTION_UP)
			{
				longClickPending = false;
				return true;
			}
			else if (event.getAction()==MotionEvent.ACTION_DOWN)
			{
				longClickPending = false;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void setMaxWidth(int maxpixels)
	{
		super.setMaxWidth(maxpixels);
		this.maxLimitSet = true;
		// Mirrors the limit so other code can read it; setMaxEms does not update this field.
		maxWidth = maxpixels;
	}

	@Override
	public void setMaxEms(int maxems)
	{
		super.setMaxEms(maxems);
		maxLimitSet = true;
	}
}
