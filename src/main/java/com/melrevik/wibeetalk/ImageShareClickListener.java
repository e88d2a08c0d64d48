/*
 * Handles the share button on the photo viewer. For an image it shows a two-item list, where the
 * first item runs ImageRemoveCallback and the second runs ShareActionCallback, each given the item
 * and the dialog. For a video it goes straight to friend selection.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

final class ImageShareClickListener
  implements View.OnClickListener
{
  final ImageDetailActivity activity;

  ImageShareClickListener(ImageDetailActivity paramImageDetailActivity)
  {
    activity = paramImageDetailActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (!Global.canClick()) {
      return;
    }
    // A disabled bottom menu means the menu is hidden, so the click is ignored.
    if (!activity.findViewById(R.id.ll_dontalk_image_detail_menu_for_image).isEnabled()) {
      return;
    }
    int i = activity.photoPager.getCurrentItem();
    // A pager index past the end of talkInfos does nothing, and so does any type other than image
    // or video.
    if (activity.talkInfos.size() > i)
    {
      ImageDetailActivity localImageDetailActivity = activity;
      NewTalkInfo localNewTalkInfo = activity.talkInfos.get(i);
      if ("image".equals(localNewTalkInfo.getType()))
      {
        CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(localImageDetailActivity, (byte)0);
        localCustomAlertDialog.setItems(new AlertListItem(localImageDetailActivity.getString(R.string.dontalk_gallery_share_dontalk), null, false, new ImageRemoveCallback(localImageDetailActivity, localNewTalkInfo, localCustomAlertDialog)), new AlertListItem(localImageDetailActivity.getString(R.string.dontalk_gallery_share_other), null, false, new ShareActionCallback(localImageDetailActivity, localNewTalkInfo, localCustomAlertDialog)));
        localCustomAlertDialog.show();
        return;
      }
      if ("video".equals(localNewTalkInfo.getType())) {
        localImageDetailActivity.openFriendSelect(localNewTalkInfo);
      }
    }
  }
}
