/*
 * Background task that builds the friend-edit list: doInBackground copies the hidden and blocked
 * lists from UserManager and filters all friend ids through FriendListUtils, and onPostExecute
 * puts the outcome into FriendEditActivity's adapter as one headed section. Filtering happens only
 * when the account type is READY; otherwise null comes back and the previous activity.results
 * stays. The task writes straight into the activity's fields, clearing its searchTask when done
 * and switching the list between its normal look and an empty-state footer.
 */
package com.melrevik.wibeetalk;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.melrevik.wibeetalk.fragments.FriendListUtils;
import com.melrevik.wibeetalk.fragments.SelectionItem;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

final class FriendListLoadTask extends AsyncTask<String, Void, Object> {
    final FriendEditActivity activity;
    List<String> friendNames = new ArrayList<String>();
    /**
     * Copies of the hidden and blocked lists, refreshed on each run and passed into the friend
     * filter.
     */
    List<String> hiddenNames = new ArrayList<String>();
    List<String> blockedNames = new ArrayList<String>();

    FriendListLoadTask(FriendEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(String... params) {
        // Stops before any list work if the screen is gone or the task was cancelled.
        if (activity.destroyed || isCancelled()) {
            return null;
        }
        // The first argument is the user id given to the filter, so execute must be called with at
        // least one string.
        String userId = params[0];
        if (UserManager.getInstance().accountType == AccountType.READY) {
            List<String> friends = UserManager.getInstance().getFriendList();
            // Each copy is replaced only when UserManager returns non-null, so a null list keeps
            // what this task already held.
            if (friends != null) {
                friendNames.clear();
                friendNames.addAll(friends);
            }
            List<String> hidden = UserManager.getInstance().getHiddenList();
            if (hidden != null) {
                hiddenNames.clear();
                hiddenNames.addAll(hidden);
            }
            List<String> blocked = UserManager.getInstance().getBlockedList();
            if (blocked != null) {
                blockedNames.clear();
                blockedNames.addAll(blocked);
            }
            ArrayList<String> allFriendIds = new ArrayList<String>();
            allFriendIds.addAll(UserManager.getInstance().getAllFriendIds());
            // The filtered result is returned as a plain Object and cast back to an ArrayList in
            // onPostExecute.
            return FriendListUtils.filterFriends(activity.getApplicationContext(),
                    userId, allFriendIds, UserManager.getInstance().getFavoriteList(), hiddenNames, blockedNames, null, 0, true);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Unchecked cast; a null result stays null and is handled below.
        ArrayList arrayList = (ArrayList) result;
        try {
            if (activity.destroyed || isCancelled()) {
                return;
            }
            if (arrayList != null) {
                // A null result leaves the previous results in place, so a non-READY run still
                // shows the old list.
                activity.results = arrayList;
            }
            activity.searchTask = null;
            // The footer is removed first so repeated runs do not stack copies when the
            // empty-state branch adds it again.
            activity.friendList.removeFooterView(activity.emptyFooter);
            if (activity.adapter != null) {
                activity.adapter.clear();
                if (activity.results != null) {
                    ArrayList<Object> filtered = new ArrayList<Object>();
                    filtered.addAll(activity.results);
                    int size = activity.results.size();
                    String countText = "" + size;
                    // The header count is capped as text: 42 friends gives "42", 12345 gives
                    // "9999+".
                    if (size > 9999) {
                        countText = "9999+";
                    }
                    // All results go into a single SelectionItem titled with the friend label plus
                    // the count.
                    SelectionItem selectionItem = new SelectionItem(activity.getString(R.string.friend2) + " " + countText, activity.results);
                    activity.adapter.add(selectionItem);
                }
            }
        } catch (Exception e) {
            // Any failure while filling the adapter skips the view refresh below entirely.
            e.printStackTrace();
            return;
        }
        try {
            activity.adapter.notifyDataSetChanged();
            // Starts from the white look; the no-friends branch overrides it with the gray
            // background.
            activity.friendList.setBackgroundResource(R.drawable.dontalk_white_background);
            activity.friendList.setCacheColorHint(activity.getResources().getColor(R.color.dontalk_white));
            activity.friendList.invalidateViews();
            // The empty-state footer is added only when the adapter reports no items.
            if (activity.adapter.getCount() == 0) {
                // An empty search box means no friends at all: a larger message padded by
                // Global.getPixels(75) with the no_friend image, gray background, hidden search
                // icon and closed keyboard.
                if (activity.searchInput.getText().length() == 0) {
                    activity.friendList.addFooterView(activity.emptyFooter);
                    activity.emptyText.setText(R.string.dontalk_friendslist_empty);
                    int padding75 = Global.getPixels(activity, 75.0f);
                    activity.emptyText.setPadding(0, padding75, 0, padding75);
                    Drawable drawable = DrawableLoader.loadDrawable(activity, "no_friend");
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    activity.emptyText.setCompoundDrawablePadding(Global.getPixels(activity, 20.0f));
                    activity.emptyText.setCompoundDrawables(null, drawable, null, null);
                    activity.searchIcon.setVisibility(View.GONE);
                    activity.friendList.setBackgroundResource(R.drawable.dontalk_gray_background);
                    activity.friendList.setCacheColorHint(activity.getResources().getColor(android.R.color.transparent));
                    Global.hideSoftKeyboard(activity);
                } else {
                    // With search text entered, a compact no-result message with no image is shown
                    // and the search icon stays visible.
                    activity.friendList.addFooterView(activity.emptyFooter);
                    activity.emptyText.setText(R.string.no_search_result);
                    int padding25 = Global.getPixels(activity, 25.0f);
                    activity.emptyText.setPadding(0, padding25, 0, padding25);
                    activity.emptyText.setCompoundDrawables(null, null, null, null);
                    activity.searchIcon.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // failures while refreshing the list views are ignored
        }
    }
}
