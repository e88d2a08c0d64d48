package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.multiphoto.ItemSelectCallback;

/**
 * Keeps both button bars in step with the page now shown.
 */
final class ImageExpiredListener
  implements ItemSelectCallback
{
  final ImageDetailActivity activity;

  ImageExpiredListener(ImageDetailActivity paramImageDetailActivity)
  {
    activity = paramImageDetailActivity;
  }
  
  @Override
  public final void onItemSelected(int paramInt)
  {
    activity.updateTopButtons(paramInt);
    activity.updateBottomButtons(paramInt);
  }
}
