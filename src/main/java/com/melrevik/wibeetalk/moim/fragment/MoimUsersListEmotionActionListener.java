/*
 * Row handler for MoimUsersListFragment whose profile clicks open the user's profile through
 * showProfile.
 */
package com.melrevik.wibeetalk.moim.fragment;

/**
 * Row handler that supports only the profile action; every other action is a no-op.
 */
final class MoimUsersListEmotionActionListener implements MemberActionListener {
    final MoimUsersListFragment fragment;

    MoimUsersListEmotionActionListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProfileClick(String userIdx) {
        // This check keeps a late click from opening a profile for a fragment that has been
        // destroyed.
        if (!this.fragment.destroyed) {
        	MoimUsersListFragment.showProfile(this.fragment, userIdx);
        }
    }

    @Override
    public final void onCancelInvite(String userIdx) {
    }
    
    @Override
    public final void onRejectRequest(String userIdx) {
    }
    
    @Override
    public final void onAcceptRequest(String userIdx) {
    }    
    

    @Override
    public final void onRemoveSubManager(String userIdx) {
    }
}
