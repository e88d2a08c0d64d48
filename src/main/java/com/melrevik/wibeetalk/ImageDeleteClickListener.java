/*
 * Opens the action menu for the photo on the pager's current page. A tap is ignored if
 * Global.canClick refuses it, the activity is destroyed, the photo is null or MoimCache has no
 * info for activity.moimIdx. A delete entry backed by DeleteConfirmCallback is added only when the
 * photo's getOriginalPath equals the current user id, or when MoimCache reports that user as a
 * manager of moimIdx.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class ImageDeleteClickListener implements View.OnClickListener {
    final ImageDetailActivity activity;

    ImageDeleteClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!Global.canClick() || activity.isDestroyed) {
            return;
        }
        int pos = activity.photoPager.getCurrentItem();
        final MultiPhotoInfo photo = activity.photoList.get(pos);
        if (photo == null) {
            return;
        }
        if (MoimCache.getInstance().getMoimInfo(activity.moimIdx) == null) {
            return;
        }
        // The dialog is created before the item so that DeleteConfirmCallback can hold it and
        // dismiss it when delete is chosen.
        final CustomAlertDialog menuDlg = new CustomAlertDialog(activity);
        ArrayList<AlertListItem> menuList = new ArrayList<>();
        AlertListItem deleteItem = new AlertListItem(activity.getString(R.string.menu_delete), null, false,
                new DeleteConfirmCallback(this, menuDlg));

        if (photo.getOriginalPath().equals(
                UserManager.getInstance().getUserId())
                || MoimCache.getInstance()
                .isManager(
                        activity,
                        activity.moimIdx,
                        UserManager.getInstance()
                                .getUserId())) {
            menuList.add(deleteItem);
        }

        // If neither check passes, the list stays empty and the dialog is still shown, with no
        // items.
        menuDlg.addItemList(menuList);
        menuDlg.show();
    }
}
