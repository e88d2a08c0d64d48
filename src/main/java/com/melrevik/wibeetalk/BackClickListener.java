/*
 * Click handler that routes a tap to the image detail screen's onBackPressed, so it behaves like
 * the back key.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  final ImageDetailActivity activity;

  BackClickListener(ImageDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.onBackPressed();
  }
}
