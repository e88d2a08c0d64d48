/*
 * Builds the sections of the friend picker. doInBackground runs off the UI thread: it copies the
 * favorite, group and blocked id lists from UserManager into this task's fields and filters friend
 * ids by the query through FriendListUtils. onPostExecute runs on the UI thread and rebuilds the
 * adapter from that result and the same lists. AsyncTask runs the two phases in that order, so the
 * fields are shared safely between them.
 */
package com.melrevik.wibeetalk.fragments;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;
import java.util.List;

final class FriendSelectLoadTask extends AsyncTask {
    final FriendSelectFragment fragment;
    /**
     * These start empty. When UserManager returns null for a list, that list stays as it was and
     * the matching sections see no entries.
     */
    List<String> favoriteList;
    List<String> groupList;
    List<String> blockedList;

    FriendSelectLoadTask(FriendSelectFragment fragment) {
        super();
        this.favoriteList = new ArrayList<String>();
        this.groupList = new ArrayList<String>();
        this.blockedList = new ArrayList<String>();
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Returns null for a detached fragment or a cancelled task. It also returns null for any
        // account type other than MEMBER.
        if(!this.fragment.detached && !this.isCancelled()) {
            // The caller must pass the search query as element 0 of a String array.
            String query = ((String[])params)[0];
            if(UserManager.getInstance().accountType == AccountType.MEMBER) {
                List<String> list;
                if((list = UserManager.getInstance().getFavoriteList()) != null) {
                    this.favoriteList.clear();
                    this.favoriteList.addAll(list);
                }

                if((list = UserManager.getInstance().getGroupList()) != null) {
                    this.groupList.clear();
                    this.groupList.addAll(list);
                }

                if((list = UserManager.getInstance().getBlockedList()) != null) {
                    this.blockedList.clear();
                    this.blockedList.addAll(list);
                }

                ArrayList<String> friends = new ArrayList<String>();
                // A non-null fixedFriends limits the picker to that set instead of the whole
                // friend list.
                if(this.fragment.fixedFriends != null) {
                    friends.addAll(this.fragment.fixedFriends);
                } else {
                    friends.addAll(UserManager.getInstance().getFriendList());
                }

                return FriendListUtils.filterFriends(this.fragment.getActivity(), query, friends, this.favoriteList, this.groupList, this.blockedList, this.fragment.removeList, 1, this.fragment.removeSelf);
            }

            return null;
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        ArrayList friends = (ArrayList)result;

        try {
            if(!this.fragment.detached && !this.isCancelled()) {
                // A null result keeps the previous extraFriends, so the adapter is rebuilt from
                // the last successful load.
                if(friends != null) {
                    this.fragment.extraFriends = friends;
                }

                this.fragment.searchTask = null;
                this.fragment.listView.removeFooterView(this.fragment.noResultView);
                this.fragment.friendAdapter.clear();
                if(this.fragment.extraFriends != null) {
                    String myIdx = UserManager.getInstance().getMyUseridx();
                    // The user's own entry gets a separate section at the top
                    if(this.fragment.extraFriends != null && this.fragment.extraFriends.contains(myIdx)) {
                        if(this.fragment.getActivity() != null) {
                            ArrayList<String> meList = new ArrayList<String>();
                            meList.add(UserManager.getInstance().getMyUseridx());
                            SelectionItem meSection = new SelectionItem(this.fragment.getString(R.string.chatting_export_content_me), meList);
                            this.fragment.friendAdapter.add(meSection);
                        }

                        this.fragment.extraFriends.remove(myIdx);
                    }

                    // Favorite and new-friend sections appear only for an empty query over the
                    // full friend list. They do not appear while searching or when fixedFriends is
                    // set.
                    if(this.fragment.searchField.getText().toString().length() == 0 && this.fragment.fixedFriends == null) {
                        this.fragment.addFavoriteSection(this.favoriteList, this.groupList, this.blockedList);
                        this.fragment.addNewFriendSection(this.favoriteList, this.groupList, this.blockedList);
                    }

                    int size = this.fragment.extraFriends.size();
                    String sizeText = String.valueOf(size);
                    // Caps the label: 42 friends shows "42", while 12345 shows "9999+".
                    String countText = size > 9999 ? "9999+" : sizeText;
                    SelectionItem friendSection = new SelectionItem(this.fragment.getString(R.string.friend2) + " " + countText, this.fragment.extraFriends);
                    this.fragment.friendAdapter.add(friendSection);
                }

                this.fragment.updateView();
            }

        } catch(Exception e) {
            // Any exception during the rebuild is printed and dropped. The adapter keeps whatever
            // sections were already added.
            e.printStackTrace();
        }

    }
}
