/*
 * Per-user callbacks raised from friend list rows; the result of isSelectable decides whether a
 * long press is consumed.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.userobject.UserInfo;

public interface FriendSelectListener {
	void onItemClicked(UserInfo userInfo);
	boolean isSelectable(UserInfo userInfo);
	void onItemChecked(UserInfo userInfo);
	void onItemRemoveRequested(UserInfo userInfo);
	void onItemDetailRequested(UserInfo userInfo);
	void onSelectionCleared();
}
