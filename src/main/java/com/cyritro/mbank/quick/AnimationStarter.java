/*
 * Starts the layout's mic animation, taking the AnimationDrawable from the mic image background on
 * the first run and reusing it after that.
 */
package com.cyritro.mbank.quick;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {
	final VoiceRecognizerLayout layout;
	AnimationStarter(VoiceRecognizerLayout layout) {
		super();
		this.layout = layout;
	}
	
	public final void run() {
		if (layout.animationDrawable == null)
			layout.animationDrawable = (AnimationDrawable)layout.micImage.getBackground();

		layout.animationDrawable.start();
	}
}
