package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * Delete button: asks for confirmation and captures the current item and position.
 */
final class ImageDeleteButtonClickListener
  implements View.OnClickListener
{
  final ImageDetailActivity activity;
  final TextView view;

  ImageDeleteButtonClickListener(ImageDetailActivity paramImageDetailActivity, TextView paramTextView)
  {
    activity = paramImageDetailActivity;
    view = paramTextView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (!Global.canClick()) {
      return;
    }
    if (!activity.findViewById(R.id.ll_dontalk_image_detail_menu_for_image).isEnabled()) {
      return;
    }
    int i = activity.photoPager.getCurrentItem();
    // There is no bounds check here, unlike share; talkInfos must hold an entry for the current
    // page.
    NewTalkInfo localNewTalkInfo = activity.talkInfos.get(i);
    CustomAlertDialog localCustomAlertDialog = new CustomAlertDialog(activity, (byte)0);
    String str = activity.getString(R.string.dontalk_imagedetail_delete);
    // The position is captured now, so the confirm step removes this item even if the page changes
    // later.
    localCustomAlertDialog.showMessageWithTwoButtons(str, null, null, activity.getString(R.string.menu_delete), new ImageDeleteConfirmListener(this, localNewTalkInfo, i, localCustomAlertDialog));
    localCustomAlertDialog.show();
  }
}
