/*
 * Loads the friends list off the UI thread. doInBackground calls
 * FriendListUtils.loadFriendSections with the search query and fills this task's three id lists.
 * onPostExecute then runs on the UI thread: it copies the sections, labels and count into the
 * fragment, removes the no-result footer, and has the fragment rebuild and refresh its list.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class FriendsLoadTask extends AsyncTask<String, Void, ArrayList<Object>> {
    final FriendsFragment fragment;
    /**
     * These three lists are written by loadFriendSections during doInBackground and read in
     * onPostExecute, which AsyncTask runs after doInBackground finishes.
     */
    List<String> favoriteFriendIds = new ArrayList();
    List<String> newFriendIds = new ArrayList();
    List<String> hiddenFriendIds = new ArrayList();

    FriendsLoadTask(FriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected final ArrayList<Object> doInBackground(String... params) {
        // A detached fragment, a missing activity or a cancelled task yields null, and so does an
        // account that is not REGISTERED.
        if(!this.fragment.detached && this.fragment.getActivity() != null && !this.isCancelled()) {
            String query = params[0];
            if(UserManager.getInstance().accountType == AccountType.REGISTERED) {
                // without a search query the own profile is left out of the list
                boolean excludeMe = query == null || query.isEmpty();
                return FriendListUtils.loadFriendSections(this.fragment.getActivity().getApplicationContext(), query, this.favoriteFriendIds, this.newFriendIds, this.hiddenFriendIds, excludeMe);
            }
        }

        return null;
    }

    @Override
    protected final void onPostExecute(ArrayList<Object> result) {
        try {
            if(!this.fragment.detached && !this.isCancelled()) {
                // Fewer than three entries, or null, leaves the fragment's earlier groups, letters
                // and count in place, and the list is still refreshed below.
                if(result != null && result.size() >= 3) {
                    this.fragment.friendGroups = (HashMap)result.get(0);
                    this.fragment.indexLetters = (ArrayList)result.get(1);
                    this.fragment.friendCount = (Integer)result.get(2);
                }

                // Clears the fragment's reference to this task before the list is rebuilt.
                this.fragment.searchTask = null;
                if(this.fragment.listView != null) {
                    this.fragment.listView.removeFooterView(this.fragment.noResultView);
                }

                this.fragment.updateList(this.favoriteFriendIds, this.newFriendIds, this.hiddenFriendIds);
                this.fragment.refreshList();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
