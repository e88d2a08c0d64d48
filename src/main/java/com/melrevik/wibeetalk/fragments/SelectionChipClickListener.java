/*
 * Removes one user from the friend selection when its chip is clicked. It then updates the action
 * listener with the new count and switches between the empty view and the list. Finally it redraws
 * the fragment.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

final class SelectionChipClickListener implements View.OnClickListener {
    final FriendSelectFragment fragment;
    final String userId;

    SelectionChipClickListener(FriendSelectFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        fragment.removeSelectedFriend(userId);
        if (fragment.actionListener != null) {
            fragment.actionListener.setCount(fragment.selectedFriends.size());
            // A nonzero count at or above selectionLimit shows the empty view; below the limit it
            // shows the list.
            if (fragment.selectedFriends.size() > 0 &&
                    fragment.selectedFriends.size() >= fragment.selectionLimit) {
                fragment.actionListener.showEmptyView();
            } else {
                fragment.actionListener.showList();
            }
        }
        fragment.updateView();
    }
}
