/*
 * When the crop view's rotate animation ends and the fragment is still attached, posts a
 * RotateRunnable to apply the rotation. Animation start and repeat events are ignored.
 */
package com.melrevik.wibeetalk;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

final class RotateAnimationListener implements Animation.AnimationListener
{
	final RotateClickListener rotateClick;
	final View view;

	RotateAnimationListener(RotateClickListener listener, View view)
	{
		this.rotateClick = listener;
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		if (this.rotateClick.fragment.detached)
		{
			return;
		}
		else
		{
			// Posting makes the update run after this animation callback has returned.
			new Handler().post(new RotateRunnable(this));
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public final void onAnimationStart(Animation animation)
	{

	}
}
