/*
 * Forwards the end of an animation to ChatRoomActivity.afterSlideOut, while the start and repeat
 * callbacks do nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final ChatRoomActivity activity;

    AnimationEndListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {}
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.afterSlideOut();
    }
    @Override
    public final void onAnimationRepeat(Animation animation) {}
}
