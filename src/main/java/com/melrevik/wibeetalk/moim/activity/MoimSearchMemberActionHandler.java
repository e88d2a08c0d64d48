/*
 * Carries out the options menu for one member of the search screen's member list. The member is
 * userId, and the screen is reached through owner.activity. Each action does nothing once the
 * activity is destroyed. The server-backed actions show the progress bar and pass a callback
 * holding this handler, through which the callback reaches the same activity and user.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimMemberOutingFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimMemberOptionCallback;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class MoimSearchMemberActionHandler implements MoimMemberOptionCallback {
    final String userId;
    final MoimSearchMemberActionListener owner;

    MoimSearchMemberActionHandler(MoimSearchMemberActionListener moimSearchMemberActionListener, String userId) {
        this.owner = moimSearchMemberActionListener;
        this.userId = userId;
    }

    /**
     * Sends a removal of just this one user from the "subManager" role; the progress bar stays up
     * until MoimSearchRevokeSubManagerCallback hides it.
     */
    @Override
    public final void onRevokeSubManager() {
        // Revoke manager
        if (!this.owner.activity.isDestroyed) {
            ArrayList<String> userIds = new ArrayList<>();
            userIds.add(this.userId);
            owner.activity.progressBar.setVisibility(View.VISIBLE);
            MoimCache.getInstance().deleteManagers(owner.activity, owner.activity.moimIdx, UserManager.getInstance().getUserId(), userIds, "subManager", new MoimSearchRevokeSubManagerCallback(this));
        }
    }

    @Override
    public final void onGrantSubManager() {
        // Designate manager
        if (!this.owner.activity.isDestroyed) {
            MoimInfo moimInfo = MoimCache.getInstance().getMoimInfo(this.owner.activity.moimIdx);
            // Granting copies the cached sub-manager list and appends this user, so the request
            // carries the existing sub-managers plus the new one, e.g. [a, b] becomes [a, b,
            // userId].
            ArrayList<String> newList = new ArrayList<>(moimInfo.getSubManagers());
            newList.add(this.userId);
            owner.activity.progressBar.setVisibility(View.VISIBLE);
            MoimCache.getInstance().updateManagers(owner.activity, owner.activity.moimIdx, UserManager.getInstance().getUserId(), newList, "subManager", new MoimSearchGrantSubManagerCallback(this));
        }
    }

    @Override
    public final void onDropOut() {
        // Out from moim
        if (!owner.activity.isDestroyed) {
            // No progress bar is shown here. The fragment is given the moim and the user, and its
            // result goes to MemberOutingCallback.
            MoimMemberOutingFragment fragment = new MoimMemberOutingFragment(owner.activity.moimIdx, this.userId, new MemberOutingCallback(this));
            // The fragment is added over android.R.id.content and put on the back stack under the
            // same name, so Back removes it.
            owner.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MoimMemberOutingFragment")
                    .addToBackStack("MoimMemberOutingFragment").commit();
        }
    }

    @Override
    public final void onChat() {
        if (!owner.activity.isDestroyed) {
            owner.activity.inviteMember(this.userId);
        }
    }

    @Override
    public final void onAddFriend() {
        // A null userId makes this a no-op, so no sync starts and the bar stays hidden.
        if (!this.owner.activity.isDestroyed && this.userId != null) {
            owner.activity.progressBar.setVisibility(View.VISIBLE);
            ContactSyncManager.getInstance().syncAllContactsForUser(this.owner.activity, this.userId, new MoimSearchAddFriendCallback(this));
        }
    }
}
