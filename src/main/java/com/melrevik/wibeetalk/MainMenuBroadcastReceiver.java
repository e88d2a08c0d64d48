/*
 * Dispatches each broadcast to MainMenuActivity by comparing its action with DontalkService action
 * constants in one if-else chain; actions matching none are ignored. List actions reload chat
 * rooms, friend search, counts and badges, going through fragment getters that are null-checked
 * before use. Popup actions start a confirm, re-login, web view or error activity with
 * FLAG_ACTIVITY_SINGLE_TOP. The moim actions switch the pager to CLUB_TAB and then read their ids
 * from the activity's own intent rather than from the broadcast.
 */
package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.moim.activity.MoimActivity;
import com.melrevik.wibeetalk.moim.activity.MoimInvitationActivity;
import com.melrevik.wibeetalk.moim.activity.MoimPostDetailActivity;
import com.melrevik.wibeetalk.moim.fragment.MoimUsersListFragment;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Broadcast receiver that handles service events.
 * Fields:
 *   activity - parent MainMenuActivity
 * Methods:
 *   public final void onReceive(Context context, Intent intent)
 *     - Dispatches on action string: reloads chat/friend lists, forces re-login,
 *       shows update/error/web popups, or opens moim pages.
 */
final class MainMenuBroadcastReceiver extends BroadcastReceiver {
    final MainMenuActivity activity;

    MainMenuBroadcastReceiver(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // An intent with no action is dropped here, since action.equals in the chain below would
        // throw on null.
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(DontalkService.receivedChatAction)) {
            if (this.activity.getChattingFragment() != null) {
                this.activity.getChattingFragment().reloadRooms();
            }
            // The badge is updated even when the chatting fragment is null, so it does not depend
            // on that fragment existing.
            this.activity.updateChatBadge();
        } else if (action.equals(DontalkService.friendReloadAction)) {
            if (this.activity.getFriendsFragment() != null) {
                this.activity.getFriendsFragment().refreshSearch();
            }
            if (this.activity.getChattingFragment() != null) {
                this.activity.getChattingFragment().reloadRooms();
            }
            // The friend count is refreshed regardless of which fragments are present.
            this.activity.refreshFriendCount();
        } else if (action.equals(DontalkService.forceUpdateAction)) {
            Intent updateIntent = new Intent(context, CustomConfirmActivity.class);
            updateIntent.putExtra("title", context.getString(R.string.chatting_popup_view_alarm));
            updateIntent.putExtra("message", context.getString(R.string.dontalk_compulsion_update));
            // Holds the update URL from UserManager despite its name; when that is null, the Play
            // Store market link for this package is used instead.
            String userIdx = UserManager.getInstance().getUpdateUrl();
            if (userIdx == null) {
                userIdx = "market://details?id=com.melrevik.wibeetalk";
            }
            updateIntent.putExtra("actionUrl", userIdx);
            // Passed as false so the forced-update prompt is marked non-cancelable.
            updateIntent.putExtra("cancelable", false);
            updateIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                context.startActivity(updateIntent);
            } catch (Exception e) {
            }
        } else if (action.equals(DontalkService.pleaseReloginAction)) {
            Intent reloginIntent = new Intent(context, DontalkReLoginAlertActivity.class);
            reloginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(reloginIntent);
            // The alert is started before finish(), so the main menu leaves the back stack and
            // Back does not return to it.
            this.activity.finish();
        } else if (action.equals(DontalkService.alertWebviewAction)) {
            String urlStr = intent.getStringExtra("url");
            // A webview broadcast without a url extra opens nothing.
            if (urlStr == null) {
                return;
            }
            Intent webviewIntent = new Intent(context, DontalkWebViewActivity.class);
            webviewIntent.putExtra("dontalk_webview_mode", 8);
            webviewIntent.putExtra("url", urlStr);
            webviewIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(webviewIntent);
        } else if (action.equals(DontalkService.codeguardErrorAction)) {
            String errorCode = intent.getStringExtra("error_code");
            String errorMsg = intent.getStringExtra("error_msg");
            String combinedError = null;
            // Builds "[code]" plus two newlines plus the message, only when at least one extra
            // exists; a missing part stays empty. For example, code "E7" with no message gives
            // "[E7]" followed by two newlines. With both missing, the popup receives a null
            // message.
            if (errorCode != null || errorMsg != null) {
                StringBuffer sb = new StringBuffer();
                sb.append("[");
                if (errorCode != null) {
                    sb.append(errorCode);
                }
                sb.append("]");
                sb.append("\n\n");
                if (errorMsg != null) {
                    sb.append(errorMsg);
                }
                combinedError = sb.toString();
            }
            Intent errorIntent = new Intent(context, CodeGuardErrorPoupActivity.class);
            errorIntent.putExtra("message", combinedError);
            errorIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.activity.startActivity(errorIntent);
        } else if (action.equals(DontalkService.chattingListReloadAction)) {
            if (this.activity.getChattingFragment() != null) {
                this.activity.getChattingFragment().reloadRooms();
            }
            this.activity.updateChatBadge();
        } else if (action.equals(DontalkService.updateRoomListAction)) {
            if (this.activity.getChattingFragment() != null) {
                this.activity.getChattingFragment().reloadRooms();
            }
        } else if (action.equals(DontalkService.recommendFriendReloadAction)) {
            // Recommend-friend reloads are handled by a full friend sync on the activity.
            this.activity.requestFriendSync();
        } else if (action.equals(DontalkService.checkNewNotificationAction)) {
            this.activity.updateMoimAlarmBadge();
        } else if (action.equals(DontalkService.userInfoLoadedAction)) {
            this.activity.checkLoginAndNotices();
        } else if (action.equals(DontalkService.moimListAction)) {
            // Each moim branch first moves the pager to CLUB_TAB when the pager exists, then does
            // its own work.
            if (this.activity.viewPager != null) {
                this.activity.viewPager.setCurrentItem(MainMenuActivity.CLUB_TAB);
            }
            if (this.activity.getMoimListFragment() != null) {
                this.activity.getMoimListFragment().refreshMoimList();
            }
        } else if (action.equals(DontalkService.moimTimelineAction)) {
            if (this.activity.viewPager != null) {
                this.activity.viewPager.setCurrentItem(MainMenuActivity.CLUB_TAB);
            }
            // The id comes from the activity's current intent, not from this broadcast; -1 marks a
            // missing extra, so the timeline opens only for a positive moimIdx.
            long moimIdx = this.activity.getIntent().getLongExtra("moimIdx", -1);
            if (moimIdx > 0) {
                Intent timelineIntent = new Intent(this.activity, MoimActivity.class);
                timelineIntent.putExtra("moimIdx", moimIdx);
                this.activity.startActivity(timelineIntent);
            }
        } else if (action.equals(DontalkService.moimPostDetailAction)) {
            if (this.activity.viewPager != null) {
                this.activity.viewPager.setCurrentItem(MainMenuActivity.CLUB_TAB);
            }
            // Both ids default to -1 when absent and are forwarded without a check.
            long postIdx = this.activity.getIntent().getLongExtra("objectIdx", -1);
            long postMoimIdx = this.activity.getIntent().getLongExtra("moimIdx", -1);
            Intent postIntent = new Intent(this.activity, MoimPostDetailActivity.class);
            postIntent.putExtra("postIdx", postIdx);
            postIntent.putExtra("moimIdx", postMoimIdx);
            this.activity.startActivity(postIntent);
        } else if (action.equals(DontalkService.moimInvitePageAction)) {
            if (this.activity.viewPager != null) {
                this.activity.viewPager.setCurrentItem(MainMenuActivity.CLUB_TAB);
            }
            // requestUserIdx is null if the extra is missing and is forwarded as is under the
            // MainActivity keys; the result returns with request code 1802.
            String requestUserIdx = this.activity.getIntent().getStringExtra("requestUserIdx");
            long moimIdx = this.activity.getIntent().getLongExtra("moimIdx", -1);
            Intent inviteIntent = new Intent(this.activity, MoimInvitationActivity.class);
            inviteIntent.putExtra(MainActivity.moimIdxKey, moimIdx);
            inviteIntent.putExtra(MainActivity.inviteUserIdxKey, requestUserIdx);
            this.activity.startActivityForResult(inviteIntent, 1802);
        } else if (action.equals(DontalkService.moimJoinRequestPageAction)) {
            if (this.activity.viewPager != null) {
                this.activity.viewPager.setCurrentItem(MainMenuActivity.CLUB_TAB);
            }
            long moimIdx = this.activity.getIntent().getLongExtra("moimIdx", -1);
            // The fragment is layered over android.R.id.content and pushed on the back stack under
            // the same tag, so Back pops it and shows the main menu again.
            MoimUsersListFragment usersListFragment = new MoimUsersListFragment(moimIdx, -1L, 1);
            this.activity.getSupportFragmentManager()
                    .beginTransaction().add(android.R.id.content, usersListFragment, "MoimUsersListFragment_InviteList")
                    .addToBackStack("MoimUsersListFragment_InviteList").commit();
        }
    }
}
