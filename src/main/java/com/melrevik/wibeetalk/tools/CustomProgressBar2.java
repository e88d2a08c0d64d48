/*
 * Inflates dontalk_custom_progressbar2 into this LinearLayout and puts a click listener on the
 * whole container. Each listener is handed this view. Setting a listener makes the container
 * clickable, so taps on the overlay are consumed here.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.R;

public class CustomProgressBar2 extends LinearLayout {
	public CustomProgressBar2(Context context) {
		super(context);
        // attachToRoot is true, so the layout's views become children of this container.
        LayoutInflater.from(context).inflate(R.layout.dontalk_custom_progressbar2, this, true);
        
        // Views built in code get ProgressBarClickListenerA; the two XML constructors get their
        // own listeners.
        setOnClickListener(new ProgressBarClickListenerA(this));
	}
	
	public CustomProgressBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dontalk_custom_progressbar2, this, true);
        setOnClickListener(new ProgressBarClickListenerB(this));
    }
	
	public CustomProgressBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.dontalk_custom_progressbar2, this, true);
        setOnClickListener(new ProgressBarClickListenerC(this));
	}
	
}
