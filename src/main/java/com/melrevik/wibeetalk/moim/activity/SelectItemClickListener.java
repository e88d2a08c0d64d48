/*
 * Handles a tap on a row of MoimMemberSelectActivity and toggles that user in checkedUsers. Taps
 * are ignored while a selection is in progress, for a null, empty or own id, and for pending
 * users. A checked user is removed. Below maxSelect, the mode decides what happens: mode 1 with a
 * non-friend asks through an alert unless the alert is disabled, mode 2 asks the server for the
 * relation, and every other case adds the user at once. At the limit, the toast is shown if one
 * exists. Every tap that passes the early checks ends by refreshing the count, the done button and
 * the list.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.List;

/**
 *
 *         An item click listener.
 */

final class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final MoimMemberSelectActivity activity;

    SelectItemClickListener(MoimMemberSelectActivity parent) {
        activity = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v,
                            int position, long id) {
        // Taps are dropped while isSelecting is set.
        if (activity.isSelecting) {
            return;
        }

        String userId = (String) activity.adapter.getItem(position);

        // The user's own id can never be selected.
        if (userId == null || userId.isEmpty()
                || UserManager.getInstance().getMyUserId().equals(userId)) {
            return;
        }
        if (activity.pendingUsers != null && activity.pendingUsers.contains(userId)) {
            // pending
            return;
        }

        // Tapping a checked user removes it whatever the limit, so deselecting still works when
        // the limit is full.
        if (activity.checkedUsers.contains(userId)) {
            activity.removeSelectedView(userId);
        } else if (activity.checkedUsers.size() < activity.maxSelect) {
            List<String> friends = UserManager.getInstance().getFriendIds();
            boolean isFriend = (friends != null && friends.contains(userId));
            // In mode 1 a friend is not asked about: it fails this test, fails the mode 2 test,
            // and is added in the last branch.
            if (!isFriend && activity.mode == 1) {
                // not a friend yet: ask before adding as a friend

                PreferenceStore.getInstance();
                if (PreferenceStore.isMoimAutoAddAlertEnabled(activity)) {
                    // Nothing is added here. AutoAddFriendCallback adds the user when the button
                    // is pressed, and the refresh at the end redraws the unchanged set.
                    CustomAlertDialog fragmentAlert = new CustomAlertDialog(activity);

                    // show alert
                    fragmentAlert.setMessageWithTwoButtons(
                            activity.getString(R.string.wibeetalk_moim_member_chat_auto_add_friend_alert),// get message string
                            activity.getString(
                                    R.string.dontalk_capsule_keyword_tip_no_re_show),// "do not show again" message
                            null,
                            null,
                            new AutoAddFriendCallback(this, fragmentAlert, userId) // click listener of buttons
                    );
                    fragmentAlert.setCloseButtonEnabled(true);
                    fragmentAlert.show();
                } else {
                    // don't want show alert again by checkbox

                    activity.checkedUsers.add(userId);
                    if (activity.showBottomList){
                        // The index is the new last position, size minus 1.
                        activity.addSelectedView(userId,activity.checkedUsers.size()-1);
                    }
                }
            } else if (activity.mode == 2) {
                // relation status
                activity.progressBar.setVisibility(View.VISIBLE);
                // In mode 2 the add is left to InviteResultHandler, which gets the user's id, and
                // the spinner stays up until then.
                MoimCache.getInstance().requestRelation(
                        activity, userId, activity.excludeMoimIdx,
                        new InviteResultHandler(this, userId));
            } else {
                activity.checkedUsers.add(userId);
                if (activity.showBottomList){
                    activity.addSelectedView(userId,activity.checkedUsers.size() - 1);
                }
            }
        } else {
            // A null toast means the limit is reached without any message.
            if (activity.toast != null) {
                activity.toast.show();
            }
        }

        // These refreshes also run after a removal and after the alert and relation paths, where
        // the set may not have changed yet.
        activity.updateCountText();
        activity.updateDoneButton();

        activity.adapter.notifyDataSetChanged();
    }

}
