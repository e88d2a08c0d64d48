/*
 * Runs when the user confirms deleting an image detail item. In room modes it deletes the chat
 * message and removes the item from both pager lists. It then resets the current page's GIF and
 * video, closes the dialog and reports the deletion to the calling screen.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Intent;

import com.melrevik.wibeetalk.chatmanage.ChatListManager;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ImageDeleteConfirmListener
  implements SimpleActionCallback
{
  final ImageDeleteButtonClickListener parent;
  final NewTalkInfo info;
  final int position;
  final CustomAlertDialog dialog;

  ImageDeleteConfirmListener(ImageDeleteButtonClickListener clickListener, NewTalkInfo info, int position, CustomAlertDialog dialog)
  {
    parent = clickListener;
    this.info = info;
    this.position = position;
    this.dialog = dialog;
  }
  
  @Override
  public final void onAction()
  {
    if (parent.activity.isDestroyed) {
      return;
    }
    ChatManager chatManager = ChatManager.getInstance(parent.activity);
    // Only load modes 1 and 3 with a room index delete anything. Other modes skip straight to the
    // reset and result steps.
    if (((parent.activity.loadMode == 1) || (parent.activity.loadMode == 3)) && (parent.activity.roomIdx != null))
    {
      ChatListManager chatStore = chatManager.getRoomChatStore(parent.activity.roomIdx);
      chatManager.deleteChat(parent.activity, chatStore, info);
      // talkInfos and photoList are removed at the same index, so the two lists stay aligned page
      // for page.
      parent.activity.talkInfos.remove(position);
      parent.activity.photoList.remove(position);
      if (parent.activity.talkInfos.size() > 0)
      {
        parent.activity.photoAdapter.notifyDataSetChanged();
        parent.activity.showSenderProfile(parent.activity.talkInfos.get(parent.activity.photoPager.getCurrentItem()));
        if (parent.view.getVisibility() == 0)
        {
          // Builds the page counter from two format strings. Example: current index 0 with 4 items
          // left formats 1 into text_now_count and 4 into text_max_count.
          String nowText = String.format(parent.activity.getString(R.string.text_now_count), new Object[] { Integer.valueOf(parent.activity.photoPager.getCurrentItem() + 1) });
          String countText = nowText + String.format(parent.activity.getString(R.string.text_max_count), new Object[] { Integer.valueOf(parent.activity.talkInfos.size()) });
          parent.view.setText(countText);
        }
      }
    }
    parent.activity.clearGifFrame(parent.activity.photoPager.getCurrentItem());
    parent.activity.photoAdapter.resetVideoView(parent.activity.photoPager.getCurrentItem());
    if (dialog != null) {
      dialog.dismiss();
    }
    Intent intent = new Intent();
    intent.putExtra("image_detail_image_deleted", true);
    // The deleted flag is set whichever branch ran. The screen finishes only once no items remain.
    parent.activity.setResult(Activity.RESULT_OK, intent);
    if (parent.activity.talkInfos.size() <= 0) {
      parent.activity.finish();
    }
  }
}
