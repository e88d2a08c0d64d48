/*
 * Handles the share button for the current pager item. Images get a two-choice dialog, and videos
 * go straight to the friend picker.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;

final class ImageShareClickListener
  implements View.OnClickListener
{
  final ImageDetailActivity activity;

  ImageShareClickListener(ImageDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (!Global.canClick()) {
      return;
    }
    // MenuToggleListener disables this menu while it is hidden, so taps are ignored while it is
    // hidden.
    if (!activity.findViewById(R.id.ll_dontalk_image_detail_menu_for_image).isEnabled()) {
      return;
    }
    int position = activity.photoPager.getCurrentItem();
    if (activity.talkInfos.size() > position)
    {
      NewTalkInfo talkInfo = activity.talkInfos.get(position);
      if ("image".equals(talkInfo.getType()))
      {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        // The first choice runs ImageRemoveCallback and the second runs ShareActionCallback, and
        // each gets the dialog along with the item.
        dialog.setItems(new AlertListItem(activity.getString(R.string.dontalk_gallery_share_dontalk), null, false, new ImageRemoveCallback(activity, talkInfo, dialog)), new AlertListItem(activity.getString(R.string.dontalk_gallery_share_other), null, false, new ShareActionCallback(activity, talkInfo, dialog)));
        dialog.show();
        return;
      }
      // Items of any other type do nothing.
      if ("video".equals(talkInfo.getType())) {
        activity.openFriendSelect(talkInfo);
      }
    }
  }
}
