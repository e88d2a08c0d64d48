/*
 * When the pager reports an item as expired with code -2, this overwrites that item's media URLs
 * with the marker "expired" and passes the item to TalkLoader.insertTalk.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.multiphoto.PositionCallback;

final class ImageExpireListener
  implements PositionCallback
{
  final ImageDetailActivity activity;

  ImageExpireListener(ImageDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onPositionChanged(int position, int code)
  {
    if (activity.isDestroyed) {
      return;
    }
    // Mark the item's media as expired and store it
    if ((activity.loadMode != 4) && (activity.talkInfos.size() > position) && (code == -2))
    {
      NewTalkInfo talkInfo = activity.talkInfos.get(position);
      if ("image".equals(talkInfo.getType()))
      {
        talkInfo.setImageUrl("expired");
        talkInfo.setThumbUrl("expired");
      }
      else if ("video".equals(talkInfo.getType()))
      {
        talkInfo.setVideoUrl("expired");
        talkInfo.setThumbUrl("expired");
      }
      TalkLoader.insertTalk(activity, talkInfo);
    }
  }
}
