/*
 * Opens a four-item chooser when the profile photo add control is tapped: pick a photo, take a
 * photo, pick a video or record a video. Each item carries its own callback built from this
 * listener and the same dialog, so the chosen action can reach both the fragment and the dialog.
 * Nothing opens while skipSlide is set or when the user's info reports that another profile item
 * can't be added.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class ProfilePhotoAddClickListener implements View.OnClickListener {
    final MyProfilePopupFragment fragment;

    ProfilePhotoAddClickListener(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.skipSlide) {
            return;
        }

        UserInfo userInfo = UserManager.getInstance().getMyInfo();
        if (!userInfo.checkPossibleAddMultiProfile()) {
            return;
        }

        // Any pending photo load is cancelled before the chooser appears.
        this.fragment.cancelPhotoLoading();
        CustomAlertDialog alertDialog = new CustomAlertDialog(this.fragment.getActivity());
        ArrayList<AlertListItem> aListItems = new ArrayList<>();
        aListItems.add(new AlertListItem(this.fragment.getString(R.string.dontalk_profile_getphoto), null, false, new PickGalleryCallback(this, alertDialog)));
        aListItems.add(new AlertListItem(this.fragment.getString(R.string.dontalk_profile_takephoto), null, false, new TakePhotoCallback(this, alertDialog)));
        aListItems.add(new AlertListItem(this.fragment.getString(R.string.dontalk_profile_getvideo), null, false, new PickVideoCallback(this, alertDialog)));
        aListItems.add(new AlertListItem(this.fragment.getString(R.string.dontalk_profile_takevideo), null, false, new RecordVideoCallback(this, alertDialog)));
        alertDialog.addItemList(aListItems);
        alertDialog.show();
    }
}
