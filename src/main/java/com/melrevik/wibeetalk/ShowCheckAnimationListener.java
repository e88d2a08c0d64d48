/*
 * First stage of the download dialog's closing chain. When its animation ends, it swaps the view
 * to the check icon and starts a fade-in-with-scale animation. When that animation ends,
 * ShrinkAnimationListener shrinks the dialog box.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowCheckAnimationListener implements Animation.AnimationListener {
    final ContentsDownloadDialog dialog;
    final View view;

    ShowCheckAnimationListener(ContentsDownloadDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Stops the chain if the dialog is already gone.
        if(this.dialog.dismissed) {
            return;
        }
        
        view.setBackgroundResource(R.drawable.loading_download_check_icon);
        
        Animation hideAnimation = AnimationUtils.loadAnimation(dialog.getActivity(), R.anim.dontalk_image_fade_in_with_scale);
        hideAnimation.setAnimationListener(new ShrinkAnimationListener(this));
        view.startAnimation(hideAnimation);
    }

    @Override
	public final void onAnimationRepeat(Animation animation) {

    }

    @Override
	public final void onAnimationStart(Animation animation) {
    }
}
