/*
 * Layout that inflates the progress bar layout into itself and registers a click listener on
 * itself. The two-argument constructor chains to the three-argument one, so it gets
 * ProgressBarNoopClickListener. The one-argument constructor gets ProgressBarClickListener.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;

public class CustomProgressBar extends RelativeLayout {
	public CustomProgressBar(Context context) {
		super(context);
        inflate(context, R.layout.dontalk_custom_progressbar, this);
        setOnClickListener(new ProgressBarClickListener(this));
	}
	
	public CustomProgressBar(Context context, AttributeSet attrs) {
        // Passing 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }
	
	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        inflate(context, R.layout.dontalk_custom_progressbar, this);
        setOnClickListener(new ProgressBarNoopClickListener(this));
	}
	
}
