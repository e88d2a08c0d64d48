/*
 * Handles a tap on a friend row in FriendSelectFragment by toggling that user in or out of
 * selectedFriends. An add first passes limit checks that may warn or refuse. It then adds
 * directly, or starts a check through EmoticonStore or MoimCache with a callback. After a direct
 * change it updates the action listener's count and view and redraws the fragment.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class FriendSelectItemListener implements FriendSelectListener {
    final FriendSelectFragment fragment;

    FriendSelectItemListener(FriendSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClicked(UserInfo userInfo) {
        // Taps are ignored while a check started below is still loading, and for a null user.
        if (fragment.isLoading || userInfo == null)
            return;

        // Users in pendingFriends cannot be toggled at all; the idType branch below adds users to
        // this set.
        if (fragment.pendingFriends != null &&
                fragment.pendingFriends.contains(userInfo.useridx())) {
            return;
        }

        // a user already in the selection is toggled off
        int index = fragment.selectedFriends.indexOf(userInfo.useridx());
        // indexOf returns -1 for a user not yet selected, which sends the tap to the add path.
        if (index >= 0 && index < fragment.selectedFriends.size()) {
            fragment.removeSelectedFriend(userInfo.useridx());
        } else {
            // With extraLimit 3 and 3 already chosen: if filterToggle is false, the filterName
            // toast shows and the add is refused; if it is true, the toast shows only at exactly 3
            // and the add goes on.
            if (fragment.extraLimit > 0) {
                if (fragment.selectedFriends.size() >= fragment.extraLimit) {
                    if (!fragment.filterToggle) {
                        if (fragment.filterName != null) {
                            Toast.makeText(fragment.getActivity(), fragment.filterName, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } else {
                        if (fragment.filterName != null && fragment.selectedFriends.size() == fragment.extraLimit) {
                            Toast.makeText(fragment.getActivity(), fragment.filterName, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // Reaching tagIndex only warns with filterValue; it never blocks the add.
            if (fragment.tagIndex > 0) {
                if (fragment.selectedFriends.size() == fragment.tagIndex) {
                    if (fragment.filterValue != null) {
                        Toast.makeText(fragment.getActivity(), fragment.filterValue, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // This path returns early, so the count and view refresh below are skipped and
            // isLoading stays true, which blocks further taps until it is reset.
            if (fragment.sourceKeySet) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.isLoading = true;
                EmoticonStore.getInstance().checkSelectedUser(fragment.getActivity(), userInfo.useridx(),
                        userInfo.getUserName(fragment.getActivity()), fragment.sourceKey, new UserRemoveCallback(this, userInfo));
                return;
            } else if (fragment.autoRefresh) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                UserInfo me = UserManager.getInstance().getUserInfo(fragment.getContext(), userInfo.useridx());
                // The idType is read from UserManager's record for the tapped user; a value of 2
                // is refused and the user goes into pendingFriends, so later taps on it are
                // ignored.
                if (me.getIdType() == 2) {
                    fragment.progressBar.setVisibility(View.GONE);
                    fragment.pendingFriends.add(userInfo.useridx());
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.wibeetalk_moim_invite_alret_not_able_to_invite), Toast.LENGTH_SHORT).show();
                    fragment.updateView();
                } else {
                    MoimCache.getInstance().requestRelation(fragment.getContext(), userInfo.useridx(), fragment.syncTime, new MoimInviteResultCallback(this, userInfo));
                }

            } else {
                fragment.addSelectedFriend(userInfo.useridx());
            }
        }
        if (fragment.actionListener != null) {
            fragment.actionListener.setCount(fragment.selectedFriends.size());
            // With selectionLimit 2, the second selection switches to the empty view; a size of 0
            // always shows the list, even when selectionLimit is 0.
            if (fragment.selectedFriends.size() > 0 &&
                    fragment.selectedFriends.size() >= fragment.selectionLimit) {
                fragment.actionListener.showEmptyView();
            } else {
                fragment.actionListener.showList();
            }
        }

        fragment.updateView();
    }

    /**
     * Always false, so ProfileLongClickListener never consumes a long press routed here.
     */
    @Override
    public final boolean isSelectable(UserInfo userInfo) {
        return false;
    }

    @Override
    public final void onItemChecked(UserInfo userInfo) {
    }

    @Override
    public final void onItemRemoveRequested(UserInfo userInfo) {
    }

    @Override
    public final void onItemDetailRequested(UserInfo userInfo) {
    }

    @Override
    public final void onSelectionCleared() {
    }
}
