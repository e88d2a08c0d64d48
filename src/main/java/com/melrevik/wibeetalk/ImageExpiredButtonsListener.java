/*
 * On each page selection, this refreshes the image detail screen's top and bottom buttons for the
 * newly selected position.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.multiphoto.ItemSelectCallback;

final class ImageExpiredButtonsListener
  implements ItemSelectCallback
{
  final ImageDetailActivity activity;

  ImageExpiredButtonsListener(ImageDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemSelected(int position)
  {
    activity.updateTopButtons(position);
    activity.updateBottomButtons(position);
  }
}
