/*
 * Opens the user's own public profile as a popup fragment when tapped. The popup is built for the
 * current user's index, typed as a public-profile popup and marked as called from OTHER.
 * PublicProfileTypeCallback is wired in to receive the user's selection.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.popupfragments.PopupType;
import com.melrevik.wibeetalk.userobject.UserManager;

final class PublicProfileClickListener implements View.OnClickListener {
    final MyProfileFragmentActivity activity;

    PublicProfileClickListener(MyProfileFragmentActivity myProfileFragmentActivity) {
        this.activity = myProfileFragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        // A refused canClick stops the tap before any fragment is created.
        if (!Global.canClick()) {
            return;
        }
        final MyProfilePopupFragment myProfilePopupFragment = new MyProfilePopupFragment(UserManager.getInstance().getMyInfo().useridx(), false);
        myProfilePopupFragment.setPopupType(PopupType.TYPE_PUBLIC_PROFILE);
        myProfilePopupFragment.setCallLocation(ChatRoomType.OTHER);
        myProfilePopupFragment.setSelectListener(new PublicProfileTypeCallback(this));
        // The popup is added on top of the existing content rather than replacing it. It goes on
        // the back stack under "popup", so Back removes it again.
        this.activity.getSupportFragmentManager().beginTransaction().add(16908290, myProfilePopupFragment).addToBackStack("popup").commit();
    }
}
