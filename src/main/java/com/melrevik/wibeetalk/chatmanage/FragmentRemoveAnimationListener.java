/*
 * Removes a fragment once its animation ends, then clears the activity's fragmentAnimating flag so
 * other fragment animations can start.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.support.v4.app.Fragment;
import android.view.animation.Animation;

final class FragmentRemoveAnimationListener implements Animation.AnimationListener {
    final Fragment fragment;
    final ChatRoomActivity activity;

    FragmentRemoveAnimationListener(final ChatRoomActivity activity, final Fragment fragment) {
        super();
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where a plain commit would throw.
        this.activity.getSupportFragmentManager().beginTransaction().remove(this.fragment).commitAllowingStateLoss();
        this.activity.fragmentAnimating = false;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
