/*
 * Callback that receives the user ID chosen in UserListAdapter.
 */
package com.melrevik.wibeetalk.fragments;

public interface UserSelectListener
{
	public void onUserSelected(String userId);
}
