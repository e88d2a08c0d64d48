/*
 * Shows one smoke animation frame per run and dismisses the fragment once the frames run out. The
 * fragment's speedMode field serves as the frame index, and each run advances it by one before
 * calling startAnimation.
 */
package com.melrevik.wibeetalk;

import android.graphics.Color;

final class AnimationFrameRunnable implements Runnable {
    final PungAnimationFragment fragment;

    AnimationFrameRunnable(PungAnimationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if(fragment.detached) {
            return;
        } else {
            // An index at or past the end of smokeFrames means every frame has been shown, so the
            // dialog closes instead.
            if(fragment.smokeFrames.length <= fragment.speedMode) {
                fragment.dismissAllowingStateLoss();
            } else {
                fragment.centerView.setBackgroundResource(fragment.smokeFrames[fragment.speedMode]);
                if(fragment.speedMode >= 10) {
                    // From frame 10 on, the black overlay fades within each block of ten frames.
                    // For example, index 10 gives (9 - 0) * 256 / 10 = 230, which is E6 in hex, so
                    // the colour is #E6000000. Index 19 gives 0 and a fully transparent
                    // background.
                    int fadeAlpha = (9 - fragment.speedMode % 10) * 256 / 10;
                    if(fadeAlpha > 0) {
                        fragment.rootLayout.setBackgroundColor(Color.parseColor(String.format("#%2X000000", new Object[] {
                            Integer.valueOf(fadeAlpha)
                        })));
                    } else {
                        fragment.rootLayout.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }
                fragment.speedMode = 1 + fragment.speedMode;
                fragment.startAnimation();
                return;
            }
        }
    }
}
