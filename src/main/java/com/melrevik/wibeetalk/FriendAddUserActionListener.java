/*
 * Handles events from FriendAddActivity's user list. A long press opens a dialog titled with the
 * user's name, offering an add or favorite entry and a delete entry. A tap opens the profile popup
 * with listeners for add, block, refresh and close. The check action adds the user, first
 * confirming for id type 4, and clearing the selection opens the official account search screen.
 * The dialog and search paths do nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.fragments.FriendSelectListener;
import com.melrevik.wibeetalk.fragments.OfficialAccountSearchFragment;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class FriendAddUserActionListener implements FriendSelectListener {
    final FriendAddActivity activity;

    FriendAddUserActionListener(FriendAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isSelectable(UserInfo info) {
        if (this.activity.destroyed || info == null) {
            return false;
        }
        String infoCode;
        CustomAlertDialog alertDialog = new CustomAlertDialog(this.activity);
        alertDialog.setDescription(info.getUserName(this.activity.getApplicationContext()));
        AlertListItem items[] = new AlertListItem[2];
        // The first menu item's text depends on favorite status, but both cases run the same
        // AddFriendActionListener.
        if (UserManager.getInstance().isFavorite(info.useridx())) {
            infoCode = this.activity.getString(R.string.delete_favorite);
        } else {
            infoCode = this.activity.getString(R.string.add);
        }
        items[0] = new AlertListItem(infoCode, null, false, new AddFriendActionListener(this, alertDialog, info));
        // The id type is read again from UserManager rather than from info; only types other than
        // 4 get a delete entry.
        if (UserManager.getInstance().getUserInfo(this.activity, info.useridx()).getIdType() != 4) {
            items[1] = new AlertListItem(this.activity.getString(R.string.menu_delete), null, false, new UserDeleteActionListener(this, alertDialog, info));
        } else {
            // For id type 4 the second slot stays null instead of holding a delete entry.
            items[1] = null;
        }
        alertDialog.setItems(items);
        alertDialog.show();
        return true;
    }

    @Override
    public final void onItemClicked(UserInfo info) {
        // The popup opens only when Global.canClick returns true, and this handler does not check
        // whether the activity is destroyed.
        if (Global.canClick()) {
            MyProfilePopupFragment fragment1 = new MyProfilePopupFragment(info.useridx());
            fragment1.setCallLocation(ChatRoomType.FRIEND_ADD);
            fragment1.setNeedsRefresh();
            fragment1.setUpdateListener(new ProfileFriendAddListener(this));
            fragment1.setOnUpdateListener(new ProfileBlockListener(this));
            fragment1.setRefreshListener(new ProfileRefreshListener(this));
            fragment1.setDoneListener(new ProfileCloseListener(this));
            // 16908290 is android.R.id.content, so the popup covers the activity's content.
            // commitAllowingStateLoss lets the transaction run after state is saved, and the back
            // stack entry lets Back remove it.
            this.activity.getSupportFragmentManager().beginTransaction().add(16908290, fragment1).addToBackStack("myprofilepopupfragment").commitAllowingStateLoss();
        }
    }

    @Override
    public final void onItemChecked(UserInfo info) {
        // Null users, users without an index and the signed-in user are all ignored.
        if (!this.activity.destroyed && info != null && info.useridx() != null) {
            if (!info.useridx().equals(UserManager.getInstance().getMyInfo().useridx())) {
                // Same type 4 confirmation as AddFriendActionListener, but
                // OfficialAccountAgreeListener is handed info directly.
                if (info.getIdType() == 4) {
                    CustomAlertDialog alertDialog = new CustomAlertDialog(this.activity);
                    alertDialog.showMessageWithTwoButtons(this.activity.getString(R.string.wibeetalk_alarm_talk_add_offical_account), null, this.activity.getString(R.string.cancel), this.activity.getString(R.string.dontalk_location_terms_agree), new OfficialAccountAgreeListener(this, alertDialog, info));
                    alertDialog.show();
                } else {
                    FriendAddActivity.addRecommendFriend(this.activity, info.useridx());
                }
            }
        }
    }

    @Override
    public final void onSelectionCleared() {
        if (!this.activity.destroyed) {
            OfficialAccountSearchFragment fragment = new OfficialAccountSearchFragment();
            fragment.setListener(new OfficialAccountSearchListener(this));
            // Added over android.R.id.content with the tag OfficialAccountSearchFragment, and
            // pushed on the back stack under the same name.
            this.activity.getSupportFragmentManager().beginTransaction().add(16908290, fragment, "OfficialAccountSearchFragment").addToBackStack("OfficialAccountSearchFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Remove and detail requests from the list are ignored by this listener.
     */
    @Override
    public final void onItemRemoveRequested(UserInfo info) {
    }

    @Override
    public final void onItemDetailRequested(UserInfo info) {
    }
}
