/*
 * Whenever the pager selects an item, refreshes the viewer's top and then bottom button bars for
 * the new page.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.multiphoto.ItemSelectCallback;

final class ImagePageChangeListener2
  implements ItemSelectCallback
{
  final ImageDetailActivity activity;

  ImagePageChangeListener2(ImageDetailActivity paramImageDetailActivity)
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
