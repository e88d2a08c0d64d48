/*
 * Passes a tap on a pager item, with its view and position unchanged, to the detail screen's GIF
 * display.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.multiphoto.ItemClickCallback;

final class ImageViewClickListener
  implements ItemClickCallback
{
  final ImageDetailActivity activity;

  ImageViewClickListener(ImageDetailActivity paramImageDetailActivity)
  {
    activity = paramImageDetailActivity;
  }
  
  @Override
  public final void onItemClick(View paramView, int paramInt)
  {
    activity.showGifPhoto(paramView, paramInt);
  }
}
