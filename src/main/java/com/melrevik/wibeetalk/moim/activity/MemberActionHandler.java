/*
 * Carries out the option chosen for one member, userId, of the moim shown in host.activity. Each
 * action first returns at once if that activity has finished. Revoking or granting sub-manager and
 * adding a friend show the spinner and start an async request. Each request gets a callback built
 * from this handler, and that callback later reads host and userId. Drop-out opens an outing
 * fragment instead, and chat invites the member into a conversation.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.fragment.MoimMemberOptionCallback;
import com.melrevik.wibeetalk.moim.fragment.MoimMemberOutingFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.prefs.ContactSyncManager;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 *
 *         An callback from member options.
 */

final class MemberActionHandler implements MoimMemberOptionCallback {
    final MoimMemberActionCallback host;
    final String userId;

    MemberActionHandler(MoimMemberActionCallback parent, String uid) {
        host = parent;
        userId = uid;
    }

    @Override
    public void onRevokeSubManager() {
        if (host.activity.finished) {
            return;
        }
        // Revoke sends a one-element list holding only this member to deleteManagers, under the
        // "subManager" role.
        ArrayList<String> userIds = new ArrayList<String>();
        userIds.add(userId);
        host.activity.progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().deleteManagers(host.activity,
                host.activity.moimIdx,
                UserManager.getInstance().getMyUserId(),
                userIds,
                "subManager",
                new RevokeSubManagerCallback(this));
    }

    @Override
    public void onGrantSubManager() {
        if (host.activity.finished) {
            return;
        }
        // Grant sends the whole new list, not only the added member. It copies the cached
        // sub-managers and appends this member, so [a, b] becomes [a, b, userId] without changing
        // the cached list.
        ArrayList<String> userIds = new ArrayList<String>(
                MoimCache.getInstance().getMoimInfo(host.activity.moimIdx).getSubManagers());
        userIds.add(userId);
        host.activity.progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().updateManagers(host.activity,
                host.activity.moimIdx,
                UserManager.getInstance().getMyUserId(),
                userIds,
                "subManager",
                new GrantSubManagerCallback(this));
    }

    @Override
    public void onDropOut() {
        if (host.activity.finished) {
            return;
        }
        MoimMemberOutingFragment outingFragment = new MoimMemberOutingFragment(
                host.activity.moimIdx,
                userId,
                new OutingCallback(this));
        // The fragment covers android.R.id.content and is put on the back stack, so Back removes
        // it.
        host.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, outingFragment, "MoimMemberOutingFragment").addToBackStack(
                "MoimMemberOutingFragment").commit();
    }

    @Override
    public void onChat() {
        if (host.activity.finished) {
            return;
        }
        // start the chatting
        MoimMemberListActivity activity = host.activity;
        String targetUserId = this.userId;
        if (!activity.finished) {
            UserInfo info = UserManager.getInstance().getUserInfo(activity, targetUserId);
            // If either drop-out check on the user info is true, the method returns before the
            // spinner shows, and no chat starts.
            if (info.isDropOut(activity.moimIdx) || info.isDropOut()) {
                return;
            }
            ArrayList<String> userIds = new ArrayList<String>();
            userIds.add(targetUserId);
            activity.progressBar.setVisibility(View.VISIBLE);
            // The invite gets a one-element list, and the spinner shown just before covers the
            // request.
            activity.inviteMembers(activity, userIds);
        }
    }

    @Override
    public void onAddFriend() {
        if (host.activity.finished) {
            return;
        }
        // A null userId does nothing, and the spinner stays hidden.
        if (userId != null) {
            host.activity.progressBar.setVisibility(View.VISIBLE);
            ContactSyncManager.getInstance().syncContactsSince(host.activity, userId, host.activity.moimIdx, new AddFriendCallback(this));
        }
    }
}
