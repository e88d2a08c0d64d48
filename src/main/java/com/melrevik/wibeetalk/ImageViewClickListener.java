/*
 * Passes a tap on a pager item, with its view and position, to the image detail screen's
 * showGifPhoto.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.multiphoto.ItemClickCallback;

final class ImageViewClickListener
  implements ItemClickCallback
{
  final ImageDetailActivity activity;

  ImageViewClickListener(ImageDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onItemClick(View view, int position)
  {
    activity.showGifPhoto(view, position);
  }
}
