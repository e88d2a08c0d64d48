/*
 * Handles taps and selection on the friends list of FriendsFragment. A tap opens
 * ProfileSlidingActivity with the tapped user's id and a list of ids passed as friendsList. A
 * selection opens a three-item menu of favorite, hide and block actions, each built from this
 * listener, the dialog and the user. The fragment's currentUser field acts as a guard, so while it
 * is set no further menu opens. The remaining list callbacks do nothing.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class FriendsItemListener implements FriendSelectListener {
    final FriendsFragment fragment;

    FriendsItemListener(FriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(UserInfo info) {
        // Nothing happens unless Global.canClick(500) returns true, the fragment still has an
        // activity and info is non-null.
        if(Global.canClick(500) && this.fragment.getActivity() != null && info != null) {
            ArrayList<String> friendIds = new ArrayList<String>();
            // Tapping your own entry passes a list that holds only your own id. Any other entry
            // passes every id in friendGroups, walked in indexLetters order and skipping letters
            // with no group. For example, letters A and B with groups [a1,a2] and [b1] give
            // [a1,a2,b1].
            if(info.useridx().equals(UserManager.getInstance().getMyInfo().useridx())) {
                friendIds.add(UserManager.getInstance().getMyInfo().useridx());
            } else {
                for(String letter : this.fragment.indexLetters) {
                    ArrayList<String> group = this.fragment.friendGroups.get(letter);
                    if(group != null) {
                        for(String id : group) {
                            friendIds.add(id);
                        }
                    }
                }
            }

            Intent intent = new Intent(this.fragment.getActivity(), ProfileSlidingActivity.class);
            intent.putStringArrayListExtra("friendsList", friendIds);
            intent.putExtra("useridx", info.useridx());
            intent.putExtra("call_location", ChatRoomType.OTHER);
            // The activity is started from the hosting activity rather than the fragment, with
            // request code 1000, so the activity's onActivityResult receives the result.
            this.fragment.getActivity().startActivityForResult(intent, 1000);
        }
    }

    @Override
    public final boolean isSelectable(UserInfo info) {
        // A non-null currentUser means a menu is already being handled, so the call returns false
        // and opens nothing. currentUser stays set here until other code clears it.
        if(this.fragment.currentUser == null && this.fragment.getActivity() != null) {
            if(this.fragment.getActivity() instanceof MainMenuActivity) {
                ((MainMenuActivity)this.fragment.getActivity()).pauseViewPagerScroll();
            }

            this.fragment.currentUser = info;
            FragmentActivity activity = this.fragment.getActivity();
            CustomAlertDialog dialog = new CustomAlertDialog(activity);
            dialog.setDescription(info.getUserName(this.fragment.getActivity().getApplicationContext()));
            AlertListItem[] items = new AlertListItem[3];
            int favoriteTextId;
            // The first item's label follows the current favorite state: delete_favorite when the
            // user is already a favorite, favorite otherwise.
            if(UserManager.getInstance().isFavorite(info.useridx())) {
                favoriteTextId = R.string.delete_favorite;
            } else {
                favoriteTextId = R.string.favorite;
            }

            String favoriteText = this.fragment.getString(favoriteTextId);
            items[0] = new AlertListItem(favoriteText, null, false, new FavoriteMenuAction(this, dialog, info));
            String hideText = this.fragment.getString(R.string.hide_iphone);
            items[1] = new AlertListItem(hideText, null, false, new HideMenuAction(this, dialog, info));
            String blockText = this.fragment.getString(R.string.block);
            items[2] = new AlertListItem(blockText, null, false, new BlockMenuAction(this, dialog, info));
            dialog.setItems(items);
            dialog.show();
            dialog.setOnDismissListener(new MenuDismissListener(this));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onItemChecked(UserInfo info) {
    }

    @Override
    public final void onSelectionCleared() {
    }

    @Override
    public final void onItemRemoveRequested(UserInfo info) {
    }

    @Override
    public final void onItemDetailRequested(UserInfo info) {
    }
}
