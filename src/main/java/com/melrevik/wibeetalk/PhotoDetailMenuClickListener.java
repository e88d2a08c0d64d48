/*
 * Handles a tap on the photo-detail menu button by building and showing a list dialog of actions
 * for the current page. It returns early on click throttling, a missing user, an empty photo list
 * or a disabled top bar. Each action item receives this listener and the same dialog, so it can
 * reach the activity and dismiss the menu. Pager swiping is turned off before the dialog is shown,
 * and an OnDismissRefresh built from this listener is set to run on dismiss.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.tools.AlertListItem;

import java.util.ArrayList;

final class PhotoDetailMenuClickListener implements View.OnClickListener
{
    final PhotoDetailActivity activity;

    PhotoDetailMenuClickListener(PhotoDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        if (!Global.canClick())
        {
            return;
        }
        if (activity.userIdx == null)
        {
            return;
        }
        if (activity.photoItems.size() <= 0)
        {
            return;
        }
        if (!activity.topBarEnabled)
        {
            return;
        }

        // Locking the pager keeps getCurrentItem() fixed for the actions while the menu is open.
        activity.photoPager.setSwipeEnabled(false);
        activity.photoPager.setEnabled(false);

        ArrayList<AlertListItem> list = new ArrayList<AlertListItem>();
        com.melrevik.wibeetalk.popupfragments.CustomAlertDialog dialog = new com.melrevik.wibeetalk.popupfragments.CustomAlertDialog(activity);
        // In mode 1 only delete is offered; otherwise it is background (not on page 0), save and
        // send.
        if (activity.mode != 1)
        {
            // 배경 설정
            if (activity.photoPager.getCurrentItem() != 0)
            {
                list.add(new AlertListItem(activity.getString(R.string.dontalk_multi_profile_detail_bg_set), null, false, new PhotoDetailSetBackgroundAction(this, dialog)));
            }
            list.add(new AlertListItem(activity.getString(R.string.save), null, false, new PhotoDetailDownloadAction(this, dialog)));
            list.add(new AlertListItem(activity.getString(R.string.send), null, false, new PhotoDetailShareAction(this, dialog)));
        }

        // Delete is added in every mode and is always the last item.
        list.add(new AlertListItem(activity.getString(R.string.menu_delete), null, false, new PhotoDetailDeleteAction(this, dialog)));

        dialog.addItemList(list);
        dialog.setOnDismissListener(new OnDismissRefresh(this)); // popup dismiss 시 action
        dialog.show();
    }
}
