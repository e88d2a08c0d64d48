/*
 * Draws one drawable stretched to the view's measured size and spins the whole view with a
 * RotateAnimation whose angles, timing and repeats come from styled attributes. The rotation
 * starts when the view is attached to a window and is cancelled when it is detached. It is also
 * started or cancelled through setVisibility and onVisibilityChanged, so it runs only while the
 * view itself is VISIBLE. startRotation always clears any current animation before installing a
 * fresh one, so repeated starts never stack. setBackground swaps the drawn drawable instead of
 * setting a real background.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.CustomAttrs;

public class CustomCircleProgressBar extends View {
	final String logTag = "CustomCircleProgressBar";
	Drawable drawable;
	
	Context context;
	
	int period = 1000;
	int delay = 0;
	int fromDegrees = 0;
	int toDegrees = 360;
	boolean infinite = true;
	int repeatCount = 1;
	
	public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        
        // Values come from the XML attributes first, then the defStyle theme attribute, then the
        // default style resource; an attribute found in none of them falls back to the second
        // argument of its getter.
        TypedArray t = this.context.obtainStyledAttributes(attrs, CustomAttrs.CustomCircleProgressBar, defStyle, R.style.CustomCircleProgressBar);
        
        // Each default matches the field's initializer, so a missing attribute leaves the field as
        // it was.
        period = t.getInteger(2, 1000);
        delay = t.getInteger(1, 0);
        fromDegrees = t.getInteger(3, 0);
        toDegrees = t.getInteger(7, 360);
        infinite = t.getBoolean(4, true);
        repeatCount = t.getInteger(5, 1);
        
        Drawable d = t.getDrawable(0);
        if(d != null) {
        	// Any drawable type is accepted, including shapes and vectors.
        	drawable = d;
        }
    }
	
	public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 6);
        this.context = context;
    }
	
    public CustomCircleProgressBar(Context context) {
        this(context, null);
        this.context = context;
    }
	
	/**
	 * AT_MOST uses the drawable's intrinsic size capped by the limit in the spec; UNSPECIFIED uses
	 * the intrinsic size; with no drawable the size is 0.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Any branch that does not assign a size leaves it at 0. For example, AT_MOST with no
		// drawable measures 0 wide.
		int measuredWidth = 0;
	    int measuredHeight = 0;
	    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
	    int widthSize;
	    switch (widthMode) {
        case MeasureSpec.AT_MOST:
            // Wrap the drawable's intrinsic width.
        	if(drawable != null) {
        		// With an AT_MOST limit of 200 px, an intrinsic width of 48 gives 48 and an
        		// intrinsic width of 300 gives 200.
        		measuredWidth = Math.min(drawable.getIntrinsicWidth(), MeasureSpec.getSize(widthMeasureSpec));
        	}
            break;
        case MeasureSpec.UNSPECIFIED:
            // Wrap the drawable's intrinsic width.
        	if(drawable != null) {
        		measuredWidth = drawable.getIntrinsicWidth();
        	}
            break;
            
        case MeasureSpec.EXACTLY:
            // Child must be the exact size specified.
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        	measuredWidth = widthSize;
            break;
            
        default:
            break;
	    }
	    
	    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	    int heightSize;
	    switch (heightMode) {
        case MeasureSpec.AT_MOST:
            // Wrap the drawable's intrinsic height.
        	if(drawable != null) {
        		measuredHeight = Math.min(drawable.getIntrinsicHeight(), MeasureSpec.getSize(heightMeasureSpec));
        	}
            break;
        case MeasureSpec.UNSPECIFIED:
            // Wrap the drawable's intrinsic height.
        	if(drawable != null) {
        		measuredHeight = drawable.getIntrinsicHeight();
        	}
            break;

        case MeasureSpec.EXACTLY:
            // Child must be the exact size specified.
        	heightSize = MeasureSpec.getSize(heightMeasureSpec);
        	measuredHeight = heightSize;
            break;

        default:
            break;
	    }
	
	   setMeasuredDimension(measuredWidth, measuredHeight);

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(drawable != null) {
			// The bounds are reset on every draw to the measured size, so the drawable fills the
			// view and is stretched if the aspect ratios differ. The turning comes from the view
			// animation, not from these bounds.
			Rect rect = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
			drawable.setBounds(rect);
			drawable.draw(canvas);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling on detach keeps the animation from outliving the window.
		stopRotation();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Calls startRotation, which does nothing if the view is not VISIBLE.
		startRotation();
	}

	/**
	 * fromDegrees, toDegrees, infinite, repeatCount, period and delay from attributes reach the
	 * animation; one turn lasts period ms.
	 */
	private Animation createRotateAnimation()
    {
        // rotate around the view's centre
  		RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
  		// When not infinite, repeatCount counts extra runs after the first. With repeatCount 1 and
  		// period 1000, the animation plays twice, lasting 2000 ms plus the start offset.
  		if(infinite) {
  			rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
  		} else {
  			rotateAnimation.setRepeatCount(repeatCount);
  		}
      	rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
      	rotateAnimation.setDuration(period);
      	rotateAnimation.setStartOffset(delay);
      	// A linear interpolator keeps the angular speed constant, so each RESTART loop shows no
      	// easing at the seam.
      	rotateAnimation.setInterpolator(context, android.R.anim.linear_interpolator);

        return rotateAnimation;
    }
	
	private void stopRotation() {
		if(getAnimation() != null) {
			getAnimation().cancel();
			// Clearing the animation makes getAnimation return null, which the null checks in
			// startRotation and stopRotation rely on.
			setAnimation(null);
		}
		// Redraws the view so it is shown at rest once the animation has been removed.
		invalidate();
	}
	
	private void startRotation() {
		// No animation is created while the view is hidden. A later change to VISIBLE starts it
		// through setVisibility or onVisibilityChanged.
		if(getVisibility() != VISIBLE) {
			return;
		}
		
		if(getAnimation() != null) {
			stopRotation();
			setAnimation(null);
		}
		
		setAnimation(createRotateAnimation());
		getAnimation().start();
	}

	@Override
	public void setVisibility(int visibility) {
		// The method reacts only to a real change. super is called first so the visibility check
		// in startRotation already sees the new value.
		if(getVisibility() != visibility) {
			super.setVisibility(visibility);

			if(visibility != VISIBLE) {
				stopRotation();
				return;
			}
			startRotation();
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// This also runs when an ancestor's visibility changes. Because startRotation replaces any
		// running animation, calls made both here and from setVisibility do not stack.
		if(visibility != VISIBLE) {
			stopRotation();
			return;
		}
		startRotation();
	}
	
	@Override
	public void setBackground(Drawable background) {
		// super is not called, so no background is set. The new drawable is used at the next
		// measure and draw.
		drawable = background;
	}
}
