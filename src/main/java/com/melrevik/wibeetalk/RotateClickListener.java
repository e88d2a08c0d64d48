/*
 * Starts a quarter-turn rotation of the crop image. It blocks further input, builds rotate and
 * scale animations between the decode options for the current rotation and the next one, and hides
 * the crop handles. RotateAnimationListener and then RotateRunnable later commit the new rotation
 * and restore the listener and clickability.
 */
package com.melrevik.wibeetalk;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;

final class RotateClickListener implements View.OnClickListener
{
	final CropImageFragment fragment;
	final Button button;

	RotateClickListener(CropImageFragment fragment, Button button)
	{
		this.fragment = fragment;
		this.button = button;
	}

	@Override
	public final void onClick(View view)
	{
		if (!Global.canClick())
		{
			return;
		}
		else if (!fragment.cropView.isCropValid())
		{
			return;
		}
		else
		{
			// Both the clicked view and the button's listener are switched off, so a second
			// rotation cannot start before RotateRunnable restores them.
			view.setClickable(false);
			button.setOnClickListener(null);

			int currentRotation = fragment.cropView.rotation;
			BitmapFactory.Options currentOptions = fragment.cropView.computeDecodeOptions(currentRotation);

			int nextRotation = CropImageView.nextRotation(currentRotation);
			BitmapFactory.Options nextOptions = fragment.cropView.computeDecodeOptions(nextRotation);

			fragment.cropView.releaseAnimations();
			fragment.cropView.createRotateAnimation();
			fragment.cropView.setSourceOptions(currentOptions);
			fragment.cropView.setTargetOptions(nextOptions);
			fragment.cropView.createScaleAnimation();
			fragment.cropView.buildAnimationSet();

			fragment.cropView.getAnimationSet().setAnimationListener(new RotateAnimationListener(this, view));

			fragment.cropView.handleVisibility = View.GONE;
			fragment.cropView.startAnimation(fragment.cropView.getAnimationSet());
		}
	}
}
