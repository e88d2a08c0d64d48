/*
 * Opens a MyProfilePopupFragment for a sub-account row on the profile screen, or shows a caution
 * toast when that account has no user name. The popup's refresh listener updates the sub-account
 * list on the activity when the popup reports a refresh.
 */
package com.melrevik.wibeetalk;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class MyProfilePopupClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        if (!Global.canClick()) {
            return;
        }

        // Both checks must pass. A null name makes the first check true but fails the second, and
        // an empty name fails the first, so either case leads to the toast.
        if (!"".equals(userInfo.getUserName(activity))
                && (userInfo.getUserName(activity) != null)) {
            MyProfilePopupFragment fragment = new MyProfilePopupFragment(userInfo.useridx());

            fragment.setNeedsRefresh();
            fragment.setRefreshListener(new MyProfilePopupCallback(this));
            fragment.setCallLocation(ChatRoomType.OTHER);

            // Adding the popup over android.R.id.content with a back-stack entry named popup lets
            // the back button remove it.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack("popup").commit();
        } else {
            Toast.makeText(activity, R.string.dontalk_myprofile_dontalk_sub_account_caution_toast, Toast.LENGTH_SHORT).show();
        }
    }

    final MyProfileFragmentActivity activity;
    /**
     * The sub-account shown in this row; its useridx selects the profile the popup opens.
     */
    final UserInfo             userInfo;

    MyProfilePopupClickListener(MyProfileFragmentActivity activity, UserInfo userInfo) {
        super();

        this.activity = activity;
        this.userInfo = userInfo;
    }
}
