/*
 * Runnable that stops the layout's microphone animation if it is running and drops the cached
 * drawable.
 */
package com.cyritro.mbank.quick;

final class AnimationStopper implements Runnable
{
	final VoiceRecognizerLayout layout;
	AnimationStopper(VoiceRecognizerLayout voicerecognizerlayout) {
		super();
		layout = voicerecognizerlayout;
	}
	public final void run()
	{
		if (layout.animationDrawable != null && layout.animationDrawable.isRunning())
			layout.animationDrawable.stop();
		// Clearing the field makes the next AnimationStarter run read the background again.
		layout.animationDrawable = null;
	}
}
