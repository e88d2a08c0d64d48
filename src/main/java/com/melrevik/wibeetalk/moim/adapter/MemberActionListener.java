/*
 * Receives the user id of a member row when its settings, profile or more control is used.
 */
package com.melrevik.wibeetalk.moim.adapter;

public interface MemberActionListener
{
    public abstract void onSettingsClicked(String userId);
    public abstract void onProfileClicked(String userId);
    public abstract void onMoreClicked(String userId);
}
