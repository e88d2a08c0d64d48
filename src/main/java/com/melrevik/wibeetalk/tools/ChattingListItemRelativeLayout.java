/*
 * A LinearLayout that reports its pressed state to a PressStateCallback. drawableStateChanged runs
 * on every drawable state change, so the last reported value is kept and the callback fires only
 * when pressed actually flips.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChattingListItemRelativeLayout extends LinearLayout {
	
	/**
	 * With no listener set, changes are still tracked but not reported.
	 */
	PressStateCallback listener;
	
	public ChattingListItemRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ChattingListItemRelativeLayout(Context context) {
        super(context);
    }

    public ChattingListItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    boolean pressed = false;
    
    @Override
    protected void drawableStateChanged() {
    	super.drawableStateChanged();
    	String.valueOf(isPressed());
    	if (pressed == isPressed())
    		return;
    	pressed = isPressed();
    	if (listener != null)
    		listener.onPressedChange(pressed);
    }
}
