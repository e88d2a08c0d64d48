/*
 * Receives a selected member's user index; MoimMemberListAdapter fires it from profile clicks.
 */
package com.melrevik.wibeetalk.moim.view;

public interface UserSelectListener
{
    public void onMemberSelected(final String useridx);
}
