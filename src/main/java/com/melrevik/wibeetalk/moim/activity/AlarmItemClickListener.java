/*
 * Opens the screen that matches the type of an alarm tapped in MoimAlarmActivity's list. Post and
 * comment alarm types open post detail with the post and moim index. An invite opens the
 * invitation screen, and a join request stacks a member-list fragment over the content. Manager
 * delegation and moim name, type or member-limit changes open the moim itself, and the remaining
 * listed types do nothing on tap.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melrevik.wibeetalk.MainActivity;
import com.melrevik.wibeetalk.moim.domain.AlarmInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimUsersListFragment;

/**
 * Alarm item click listener.
 */
final class AlarmItemClickListener implements AdapterView.OnItemClickListener {

    final MoimAlarmActivity activity;

    AlarmItemClickListener(MoimAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // This guard keeps getItem from being called with a position at or past the end of
        // alarmList.
        if (activity.alarmList.size() <= position) return;

        AlarmInfo alarmInfo = activity.adapter.getItem(position);
        if (alarmInfo == null) return;

        int alarmType = alarmInfo.getAlarmType();
        switch (alarmType) {
            case AlarmInfo.TYPE_POST:
            case AlarmInfo.TYPE_MENTION:
            case AlarmInfo.TYPE_COMMENT:
            case AlarmInfo.TYPE_MY_POST_COMMENT:
            case AlarmInfo.TYPE_COMMENT_MENTION:
            case AlarmInfo.TYPE_NOTICE_REGIST:
            // For every type in this group, the alarm's object index is passed as the post index.
            case AlarmInfo.TYPE_POST_REDBELL: {
                Intent postDetailIntent = new Intent(activity, MoimPostDetailActivity.class);
                postDetailIntent.putExtra("postIdx", alarmInfo.getObjectIdx());
                postDetailIntent.putExtra("moimIdx", alarmInfo.getMoimIdx());
                activity.startActivity(postDetailIntent);
                break;
            }
            case AlarmInfo.TYPE_INVITE:
                Intent moimFriendIntent = new Intent(activity, MoimInvitationActivity.class);
                moimFriendIntent.putExtra(MainActivity.moimIdxKey,
                        alarmInfo.getMoimIdx());
                moimFriendIntent.putExtra(MainActivity.inviteUserIdxKey,
                        alarmInfo.getRequestUserIdx());
                activity.startActivity(moimFriendIntent);
                break;
            case AlarmInfo.TYPE_JOIN_REQUEST: {
                MoimUsersListFragment f = new MoimUsersListFragment(
                        alarmInfo.getMoimIdx(), -1, 1);

                // The fragment is added on top of android.R.id.content and put on the back stack,
                // so Back removes it and returns to the alarm list. The same string serves as both
                // the fragment tag and the back stack name.
                activity.getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, f, "MoimUsersListFragment_InviteList")
                        .addToBackStack("MoimUsersListFragment_InviteList").commit();
                break;
            }
            // These three types break with no action, so tapping them does nothing.
            case AlarmInfo.TYPE_JOIN_REQUEST_ACCEPT:
                break;
            case AlarmInfo.TYPE_JOIN_REUQEST_INJECT:
                break;
            case AlarmInfo.TYPE_MANAGER_DELEGATE: {
                Intent moimIntent = new Intent(activity, MoimActivity.class);
                moimIntent.putExtra("moimIdx", alarmInfo.getMoimIdx());
                activity.startActivity(moimIntent);
                break;
            }
            case AlarmInfo.TYPE_MEMBER_FIRE:
                break;
            case AlarmInfo.TYPE_MOIM_NAME_CHANGED:
            case AlarmInfo.TYPE_MOIM_TYPE_CHANGED:
            case AlarmInfo.TYPE_MOIM_MEMBER_COUNT_LIMIT: {
                Intent postCommentIntent = new Intent(activity, MoimActivity.class);
                postCommentIntent.putExtra("moimIdx", alarmInfo.getMoimIdx());
                activity.startActivity(postCommentIntent);
                break;
            }
        }
    }
}
