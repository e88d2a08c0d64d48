/*
 * Makes a tap behave like the system back key on the image detail screen by calling its back
 * handling.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final ImageDetailActivity activity;

  BackClickListener(ImageDetailActivity paramImageDetailActivity)
  {
    activity = paramImageDetailActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.onBackPressed();
  }
}
