/*
 * Row handler for MoimUsersListFragment that routes each member action to a static helper on the
 * fragment, but only on the list type where that action applies. Cancelling an invitation applies
 * to type 0, accepting or rejecting a request to type 1, and removing a sub-manager to type 3.
 * Profile clicks work on any type.
 */
package com.melrevik.wibeetalk.moim.fragment;

final class MoimUsersListMemberActionListener implements MemberActionListener {
    final MoimUsersListFragment fragment;

    MoimUsersListMemberActionListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProfileClick(String userIdx) {
        if (!this.fragment.destroyed) {
        	MoimUsersListFragment.showProfile(this.fragment, userIdx);
        }
    }

    @Override
    public final void onCancelInvite(String userIdx) {
        if (!this.fragment.destroyed) {
            // Cancelling an invitation is honoured only on list type 0.
            if (fragment.listType == 0) {
            	MoimUsersListFragment.cancelInvitation(this.fragment, userIdx);
            }
        }
    }
    
    @Override
    public final void onRejectRequest(String userIdx) {
        // Null user indexes are dropped here, unlike in onCancelInvite, which passes any index to
        // cancelInvitation.
        if (!this.fragment.destroyed && userIdx != null) {
            if (fragment.listType == 1) {
            	// One replyJoinRequest helper serves both answers, told apart by the "reject" or
            	// "accept" string.
            	MoimUsersListFragment.replyJoinRequest(this.fragment, userIdx, "reject");
            }
        }
    }
    
    @Override
    public final void onAcceptRequest(String userIdx) {
        if (!this.fragment.destroyed && userIdx != null) {
            if (fragment.listType == 1) {
            	MoimUsersListFragment.replyJoinRequest(this.fragment, userIdx, "accept");
            }
        }
    }    
    

    @Override
    public final void onRemoveSubManager(String userIdx) {
        if (!this.fragment.destroyed && userIdx != null) {
            // Removing a sub-manager is honoured only on list type 3.
            if (fragment.listType == 3) {
                MoimUsersListFragment.removeSubManager(this.fragment, userIdx);
            }
        }
    }
}
