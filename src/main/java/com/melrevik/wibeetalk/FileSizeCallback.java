/*
 * Hides the image detail progress bar whenever a file info answer arrives. When the call succeeded
 * with a map, it passes the video's MultiPhotoInfo and its reported size to
 * showVideoDownloadPrompt.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;

import java.util.Map;

final class FileSizeCallback
  implements MapResultCallback
{
  final ImageDetailActivity activity;
  final MultiPhotoInfo photoInfo;

  FileSizeCallback(ImageDetailActivity activity, MultiPhotoInfo photoInfo)
  {
    this.activity = activity;
    this.photoInfo = photoInfo;
  }
  
  @Override
  public final void onResult(boolean success, Map<String, Object> result)
  {
    activity.progressBar.setVisibility(View.GONE);
    if ((success) && (result != null))
    {
      long fileSize = -1L;
      if (result.get("fileName") != null) {
        result.get("fileName");
      }
      // Unknown size stays -1
      if (result.get("fileSize") != null) {
        // The size is read through toString, so it may arrive as a number or a numeric string.
        // Text that is not a whole number makes Long.valueOf throw NumberFormatException.
        fileSize = Long.valueOf(result.get("fileSize").toString()).longValue();
      }
      // Reached only on success with a map; fileSize is -1 when no size was given.
      activity.showVideoDownloadPrompt(photoInfo, fileSize);
    }
  }
}
