package com.melrevik.wibeetalk.moim.fragment;

/**
 * Row handler that supports only the primary action; every other action is a no-op.
 */
final class MoimUsersListEmotionActionListener implements MemberActionListener {
    final MoimUsersListFragment fragment;

    MoimUsersListEmotionActionListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPrimaryAction(String userIdx) {
        if (!this.fragment.destroyed) {
        	MoimUsersListFragment.showProfile(this.fragment, userIdx);
        }
    }

    @Override
    public final void onSecondaryAction(String userIdx) {
    }
    
    @Override
    public final void onRejectRequest(String userIdx) {
    }
    
    @Override
    public final void onAcceptRequest(String userIdx) {
    }    
    

    @Override
    public final void onTertiaryAction(String userIdx) {
    }
}
