/*
 * Toggles the image detail screen's top bar and bottom menu between shown and hidden with 400 ms
 * slide animations each time onComplete fires. The top bar's visibility decides the direction.
 * Each bar is disabled while hidden, and the share and delete click listeners check that flag on
 * the bottom menu.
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

  MenuToggleListener(ImageDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onComplete()
  {
    if (activity.isDestroyed) {
      return;
    }
    View topBar = activity.findViewById(R.id.top);
    View bottomMenu = activity.findViewById(R.id.ll_dontalk_image_detail_menu_for_image);
    // 0 is View.VISIBLE, so a visible top bar means both bars slide out.
    if (topBar.getVisibility() == 0)
    {
      // clearAnimation stops any slide still running before the new one is attached.
      topBar.clearAnimation();
      Animation slideOutTop = AnimationUtils.loadAnimation(activity, R.anim.slide_out_top);
      slideOutTop.setDuration(400L);
      topBar.setAnimation(slideOutTop);
      topBar.setVisibility(View.GONE);
      topBar.setEnabled(false);
      bottomMenu.clearAnimation();
      Animation slideOutBottom = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom);
      slideOutBottom.setDuration(400L);
      bottomMenu.setAnimation(slideOutBottom);
      bottomMenu.setVisibility(View.GONE);
      bottomMenu.setEnabled(false);
      return;
    }
    topBar.clearAnimation();
    Animation slideInTop = AnimationUtils.loadAnimation(activity, R.anim.slide_in_top);
    slideInTop.setDuration(400L);
    topBar.setAnimation(slideInTop);
    topBar.setVisibility(View.VISIBLE);
    topBar.setEnabled(true);
    // In load mode 4 the bottom menu stays gone and disabled, so only the top bar returns.
    if (activity.loadMode != 4)
    {
      bottomMenu.clearAnimation();
      Animation slideInBottom = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
      slideInBottom.setDuration(400L);
      bottomMenu.setAnimation(slideInBottom);
      bottomMenu.setVisibility(View.VISIBLE);
      bottomMenu.setEnabled(true);
    }
  }
}
