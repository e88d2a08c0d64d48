/*
 * Toggles the viewer's top bar and bottom menu together with 400 ms slide animations, hiding both
 * when the top bar is visible and showing them otherwise. Hidden views are also disabled, and that
 * enabled state is what the share and delete listeners check before they act on a tap.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melrevik.wibeetalk.multiphoto.CompleteCallback;

final class MenuToggleListener
  implements CompleteCallback
{
  final ImageDetailActivity activity;

  MenuToggleListener(ImageDetailActivity paramImageDetailActivity)
  {
    activity = paramImageDetailActivity;
  }
  
  @Override
  public final void onComplete()
  {
    if (activity.isDestroyed) {
      return;
    }
    View localView1 = activity.findViewById(R.id.top);
    View localView2 = activity.findViewById(R.id.ll_dontalk_image_detail_menu_for_image);
    // Only the top bar's visibility decides the direction, and the bottom menu follows it.
    if (localView1.getVisibility() == 0)
    {
      localView1.clearAnimation();
      Animation localAnimation1 = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top);
      localAnimation1.setDuration(400L);
      localView1.setAnimation(localAnimation1);
      // 8 is View.GONE, so the bars give up their space; clearAnimation first stops any slide
      // still running from an earlier toggle.
      localView1.setVisibility(8);
      localView1.setEnabled(false);
      localView2.clearAnimation();
      Animation localAnimation2 = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
      localAnimation2.setDuration(400L);
      localView2.setAnimation(localAnimation2);
      localView2.setVisibility(8);
      localView2.setEnabled(false);
      return;
    }
    localView1.clearAnimation();
    Animation localAnimation3 = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
    localAnimation3.setDuration(400L);
    localView1.setAnimation(localAnimation3);
    localView1.setVisibility(0);
    localView1.setEnabled(true);
    // In load mode 4 the bottom menu stays hidden and disabled, so only the top bar comes back.
    if (activity.loadMode != 4)
    {
      localView2.clearAnimation();
      Animation localAnimation4 = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
      localAnimation4.setDuration(400L);
      localView2.setAnimation(localAnimation4);
      localView2.setVisibility(0);
      localView2.setEnabled(true);
    }
  }
}
