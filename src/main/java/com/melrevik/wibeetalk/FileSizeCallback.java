/*
 * Receives the file details for a video and, on success, asks the detail screen to show its
 * download prompt with the reported size.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;

import java.util.Map;

final class FileSizeCallback
  implements MapResultCallback
{
  final ImageDetailActivity activity;
  final MultiPhotoInfo adapter;

  FileSizeCallback(ImageDetailActivity paramImageDetailActivity, MultiPhotoInfo paramMultiPhotoInfo)
  {
    activity = paramImageDetailActivity;
    adapter = paramMultiPhotoInfo;
  }
  
  @Override
  public final void onResult(boolean paramBoolean, Map<String, Object> paramMap)
  {
    activity.progressBar.setVisibility(8);
    if ((paramBoolean) && (paramMap != null))
    {
      long l = -1L;
      if (paramMap.get("fileName") != null) {
        paramMap.get("fileName");
      }
      // Unknown size stays -1
      if (paramMap.get("fileSize") != null) {
        // The size is read through toString, so both a number and a numeric string work, while a
        // non-numeric value throws NumberFormatException.
        l = Long.valueOf(paramMap.get("fileSize").toString()).longValue();
      }
      activity.showVideoDownloadPrompt(adapter, l);
    }
  }
}
