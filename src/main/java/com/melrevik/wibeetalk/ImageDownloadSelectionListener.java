/*
 * Selection callback for the image detail screen whose update method turns a negative result code
 * into a short message for the user.
 */
package com.melrevik.wibeetalk;

import android.widget.Toast;

import com.cyritro.pot.smart.common.MessageToaster;

import java.util.ArrayList;

final class ImageDownloadSelectionListener
  implements SelectionListener
{
  final ImageDetailActivity activity;

  ImageDownloadSelectionListener(ImageDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final boolean isSelectionEnabled()
  {
    if (activity.isDestroyed) {
      return false;
    }
    return false;
  }
  
  @Override
  public final void onItemsSelected(ArrayList<String> items)
  {
    if (activity.isDestroyed) {
      return;
    }
  }
  
  @Override
  public final void onItemsUpdated(int code, ArrayList<String> items)
  {
    // Codes map to messages: -2 is expired content, -5 is a network error shown through ToastUtil,
    // -3 is a general exception notice and -4 is not enough memory. Any other code, including zero
    // or positive ones, shows nothing.
    if (code == -2)
    {
      Toast.makeText(activity, activity.getString(R.string.dontalk_content_expire_caution), Toast.LENGTH_SHORT).show();
      return;
    }
    if (code == -5)
    {
      com.cyritro.pot.smart.common.toast.ToastUtil.showWithDuration(activity, activity.getString(R.string.network_error), 0);
      return;
    }
    if (code == -3)
    {
      Toast.makeText(activity, activity.getString(R.string.dontalk_exception_notice), Toast.LENGTH_SHORT).show();
      return;
    }
    if (code == -4) {
      Toast.makeText(activity, activity.getString(R.string.dontalk_no_have_enough_memory), Toast.LENGTH_SHORT).show();
    }
  }
}
