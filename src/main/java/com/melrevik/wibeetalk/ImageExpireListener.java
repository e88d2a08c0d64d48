/*
 * When a viewer page reports status -2, rewrites that talk item's media URLs to "expired" and
 * saves it. Nothing happens in load mode 4 or when the index is out of range.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.multiphoto.PositionCallback;

final class ImageExpireListener
  implements PositionCallback
{
  final ImageDetailActivity activity;

  ImageExpireListener(ImageDetailActivity paramImageDetailActivity)
  {
    activity = paramImageDetailActivity;
  }
  
  @Override
  public final void onPositionChanged(int paramInt1, int paramInt2)
  {
    if (activity.isDestroyed) {
      return;
    }
    // Mark the item's media as expired and store it
    if ((activity.loadMode != 4) && (activity.talkInfos.size() > paramInt1) && (paramInt2 == -2))
    {
      NewTalkInfo localNewTalkInfo = activity.talkInfos.get(paramInt1);
      // Images lose their image and thumbnail URLs, and videos lose their video and thumbnail
      // URLs; any other type is saved unchanged.
      if ("image".equals(localNewTalkInfo.getType()))
      {
        localNewTalkInfo.setImageUrl("expired");
        localNewTalkInfo.setThumbUrl("expired");
      }
      else if ("video".equals(localNewTalkInfo.getType()))
      {
        localNewTalkInfo.setVideoUrl("expired");
        localNewTalkInfo.setThumbUrl("expired");
      }
      TalkLoader.insertTalk(activity, localNewTalkInfo);
    }
  }
}
