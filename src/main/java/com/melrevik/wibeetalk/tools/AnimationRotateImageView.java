/*
 * Image view that assembles a 200 ms animation turning itself a quarter turn clockwise about its
 * centre while scaling from one bitmap's decoded width to another's. Callers set the source and
 * target options, call createRotateAnimation and createScaleAnimation, then buildAnimationSet,
 * which combines whichever of the two exist into one set. releaseAnimations cancels, resets and
 * drops everything so the next cycle starts empty. nextRotation tracks the resulting orientation
 * in 90-degree steps.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class AnimationRotateImageView extends ImageView {

	private RotateAnimation rotateAnimation;
	private ScaleAnimation scaleAnimation;

	private AnimationSet animationSet;
	
	/**
	 * Only outWidth of each is read, by createScaleAnimation; both are cleared by
	 * releaseAnimations.
	 */
	private BitmapFactory.Options sourceOptions;
	private BitmapFactory.Options targetOptions;
	/**
	 * Milliseconds used for each animation and for the combined set.
	 */
	public final int duration = 200;

	public AnimationRotateImageView(Context context) {
		super(context);
	}

	public AnimationRotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationRotateImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The set is reused until releaseAnimations nulls it, and each call adds the current non-null
	 * animations to it. Sharing the interpolator and setting the duration and fillAfter on the set
	 * keeps both children linear over 200 ms and holds the final pose.
	 */
	public final AnimationSet buildAnimationSet() {
		if (this.animationSet == null)
			this.animationSet = new AnimationSet(true);

		if (this.rotateAnimation != null)
			this.animationSet.addAnimation(this.rotateAnimation);

		if (this.scaleAnimation != null)
			this.animationSet.addAnimation(scaleAnimation);

		this.animationSet.setInterpolator(new LinearInterpolator());
		this.animationSet.setDuration(duration);
		this.animationSet.setFillAfter(true);

		return this.animationSet;
	}

	public final void setSourceOptions(BitmapFactory.Options options) {
		sourceOptions = options;
	}

	public final void setTargetOptions(BitmapFactory.Options options) {
		targetOptions = options;
	}

	public final void createRotateAnimation() {
		// Turns from 0 to 90 degrees around the view's centre, at 0.5 of its own width and height.
		RotateAnimation rotate = new RotateAnimation(0, 90,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		rotate.setInterpolator(new LinearInterpolator());
		rotate.setDuration(duration);
		rotate.setFillAfter(true);

		rotateAnimation = rotate;
	}

	public final void createScaleAnimation() {
		// With neither option set, the scale runs from 1 to 1, so only the rotation shows.
		// Otherwise both options must be set, since both are dereferenced.
		if (this.sourceOptions == null && this.targetOptions == null) {
			ScaleAnimation scale = new ScaleAnimation(1, 1, 1, 1,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

			scale.setInterpolator(new LinearInterpolator());
			scale.setDuration(duration);
			scale.setFillAfter(true);

			scaleAnimation = scale;
		} else {
			int originWidth = this.sourceOptions.outWidth;

			int targetWidth = this.targetOptions.outWidth;

			// 가로 비율을 세로에도 그대로 적용한다.
			float scaleToX = (float) targetWidth / originWidth;
			float scaleToY = scaleToX;

			// Example: a source width of 200 and a target width of 100 give 0.5, so the view
			// shrinks to half along both axes while it turns.
			ScaleAnimation scale = new ScaleAnimation(1, scaleToX, 1, scaleToY,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

			scale.setInterpolator(new LinearInterpolator());
			scale.setDuration(duration);
			scale.setFillAfter(true);

			scaleAnimation = scale;
		}
	}

	/**
	 * Each animation is cancelled and reset before its reference is dropped, so a running one
	 * stops. Clearing the options makes the next createScaleAnimation fall back to the 1-to-1
	 * scale unless new options are set.
	 */
	public final void releaseAnimations() {
		if (this.rotateAnimation != null) {
			this.rotateAnimation.cancel();
			this.rotateAnimation.reset();
			this.rotateAnimation = null;
		}

		if (this.scaleAnimation != null) {
			this.scaleAnimation.cancel();
			this.scaleAnimation.reset();
			this.scaleAnimation = null;
		}

		if (this.animationSet != null) {
			this.animationSet.cancel();
			this.animationSet.reset();
			this.animationSet = null;
		}

		this.sourceOptions = null;
		this.targetOptions = null;
	}

	public final AnimationSet getAnimationSet() {
		return this.animationSet;
	}

	/**
	 * Steps clockwise through the four right angles: 0 to 90, 90 to 180, 180 to 270, and 270 back
	 * to 0. Any other value, such as 45 or 360, comes back unchanged.
	 */
	public static int nextRotation(int degree) {

		if (degree == 0) {
			return 90;
		} else if (degree == 90) {
			return 180;
		} else if (degree == 180) {
			return 270;
		} else if (degree == 270) {
			return 0;
		}

		return degree;
	}
}
