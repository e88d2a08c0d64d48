/*
 * Animation listener that dismisses the download dialog when the animation ends, allowing state
 * loss so the dismiss still goes through after the activity state is saved.
 */
package com.melrevik.wibeetalk;

import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener {
    final ContentsDownloadDialog dialog;

    DismissAnimationListener(ContentsDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Skips a second dismiss if the dialog is already closed.
        if (this.dialog.dismissed) {
            return;
        }

        this.dialog.dismissAllowingStateLoss();

    }

    @Override
	public final void onAnimationRepeat(Animation animation) {

    }

    @Override
	public final void onAnimationStart(Animation animation) {
    }
}
