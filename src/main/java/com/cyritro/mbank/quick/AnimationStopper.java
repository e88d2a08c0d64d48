/*
 * Stops the layout's mic animation if it is running and clears the cached drawable, so the next
 * start fetches the background again.
 */
package com.cyritro.mbank.quick;

final class AnimationStopper implements Runnable
{
	final VoiceRecognizerLayout layout;
	AnimationStopper(VoiceRecognizerLayout layout) {
		super();
		this.layout = layout;
	}
	public final void run()
	{
		if (layout.animationDrawable != null && layout.animationDrawable.isRunning())
			layout.animationDrawable.stop();
		layout.animationDrawable = null;
	}
}
