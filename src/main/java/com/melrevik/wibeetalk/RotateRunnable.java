/*
 * Commits a finished rotation while the fragment is still attached. It clears the animation, shows
 * the crop handles again, advances the rotation and recomputes the crop rectangle. Finally it
 * reattaches the rotate button's listener and makes the view clickable again.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class RotateRunnable implements Runnable
{
	final RotateAnimationListener animationListener;

	RotateRunnable(RotateAnimationListener listener)
	{
		this.animationListener = listener;
	}

	@Override
	public final void run()
	{
		if (this.animationListener.rotateClick.fragment.detached)
		{
			return;
		}
		else
		{
			this.animationListener.rotateClick.fragment.cropView.clearAnimation();
			this.animationListener.rotateClick.fragment.cropView.handleVisibility = View.VISIBLE;

			// Advance the rotation by a quarter turn
			CropImageView cropView = this.animationListener.rotateClick.fragment.cropView;
			// The cycle runs 0, 90, 180, 270 and back to 0; any other value is left unchanged.
			if (cropView.rotation == 0)
			{
				cropView.rotation = 90;
			}
			else if (cropView.rotation == 90)
			{
				cropView.rotation = 180;
			}
			else if (cropView.rotation == 180)
			{
				cropView.rotation = 270;
			}
			else if (cropView.rotation == 270)
			{
				cropView.rotation = 0;
			}

			cropView.updateCropRect();
			this.animationListener.rotateClick.button.setOnClickListener(this.animationListener.rotateClick);
			this.animationListener.view.setClickable(true);
		}
	}
}
