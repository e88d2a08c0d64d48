/*
 * Handles the server answer for deleting the photo shown on the image detail pager. On success it
 * drops that page and refreshes the pager, or closes the screen when no pages remain.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.view.View;
import com.melrevik.wibeetalk.moim.request.SimpleStringCallback;

final class DeleteResultCallback
  implements SimpleStringCallback
{
  final ImageDetailActivity activity;

  DeleteResultCallback(ImageDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onResult(boolean success, String result)
  {
    if (activity.isDestroyed) {
      return;
    }
    activity.progressBar.setVisibility(View.GONE);
    if ((success) && (result != null))
    {
      activity.setResult(Activity.RESULT_OK);
      // The page removed is the one showing when the answer arrives. After removal the same index
      // holds the following photo, whose GIF frame and video view are reset below.
      activity.photoList.remove(activity.photoPager.getCurrentItem());
      if (activity.photoList.size() <= 0)
      {
        activity.finish();
        return;
      }
      activity.photoAdapter.notifyDataSetChanged();
      activity.clearGifFrame(activity.photoPager.getCurrentItem());
      activity.photoAdapter.resetVideoView(activity.photoPager.getCurrentItem());
    }
  }
}
