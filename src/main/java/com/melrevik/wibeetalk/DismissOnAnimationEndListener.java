/*
 * Last step of the check-and-shrink chain: once the shrink animation ends, it reaches the download
 * dialog through the ShrinkAnimationListener and ShowCheckAnimationListener parents and dismisses
 * it, allowing state loss.
 */
package com.melrevik.wibeetalk;

import android.view.animation.Animation;

final class DismissOnAnimationEndListener implements Animation.AnimationListener {
    final ShrinkAnimationListener parent;

    DismissOnAnimationEndListener(ShrinkAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Nothing to do if the dialog was dismissed during the animation.
        if (this.parent.parent.dialog.dismissed) {
            return;
        }

        this.parent.parent.dialog.dismissAllowingStateLoss();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
	public final void onAnimationStart(Animation animation) {
    }
}
