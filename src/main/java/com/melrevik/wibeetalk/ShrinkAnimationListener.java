/*
 * Middle stage of the closing chain: after the check icon animation ends, it plays the disappear
 * animation on the dialog's body box, and DismissOnAnimationEndListener then dismisses the dialog.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShrinkAnimationListener implements Animation.AnimationListener {
    final ShowCheckAnimationListener parent;

    ShrinkAnimationListener(ShowCheckAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Skipping when dismissed stops the chain before it touches the dialog's view.
        if(this.parent.dialog.dismissed) {
            return;
        }
        
        Animation shrinkAnimation = AnimationUtils.loadAnimation(this.parent.dialog.getActivity(), R.anim.dontalk_box_interpolator_disappear);        
        View boxView = this.parent.dialog.getView().findViewById(R.id.ll_dontalk_small_download_dialog_body);

        shrinkAnimation.setAnimationListener(new DismissOnAnimationEndListener(this));        
        boxView.startAnimation(shrinkAnimation);
    }

    @Override
	public final void onAnimationRepeat(Animation animation) {

    }

    @Override
	public final void onAnimationStart(Animation animation) {
    }
}
