/*
 * Handles the delete button on the image detail screen by opening a two-button confirm dialog
 * whose confirm action deletes the item on the current pager page.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class ImageDeleteButtonClickListener
  implements View.OnClickListener
{
  final ImageDetailActivity activity;
  final TextView view;

  ImageDeleteButtonClickListener(ImageDetailActivity activity, TextView view)
  {
    this.activity = activity;
    this.view = view;
  }
  
  @Override
  public final void onClick(View v)
  {
    if (!Global.canClick()) {
      return;
    }
    // MenuToggleListener disables this menu while it is hidden, so taps on a hidden menu are
    // ignored.
    if (!activity.findViewById(R.id.ll_dontalk_image_detail_menu_for_image).isEnabled()) {
      return;
    }
    // The position and the item are fixed here, when the dialog opens, and are passed to the
    // confirm listener.
    int position = activity.photoPager.getCurrentItem();
    NewTalkInfo talkInfo = activity.talkInfos.get(position);
    CustomAlertDialog dialog = new CustomAlertDialog(activity);
    String message = activity.getString(R.string.dontalk_imagedetail_delete);
    dialog.showMessageWithTwoButtons(message, null, null, activity.getString(R.string.menu_delete), new ImageDeleteConfirmListener(this, talkInfo, position, dialog));
    dialog.show();
  }
}
