/*
 * Routes a tap on an alarm row to the screen for that alarm's type. Post-related types open the
 * post detail, and the invite type opens the invitation screen. Another type shows the invite list
 * fragment, while some types open the moim itself. Types 12, 13 and 15, and any type not listed,
 * do nothing.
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
        // Guards against positions past the end of the list, such as a footer row.
        if (activity.alarmList.size() <= position) return;

        // Reads through the adapter, which is backed by the same `alarmList` checked above.
        AlarmInfo alarmInfo = activity.adapter.getItem(position);
        if (alarmInfo == null) return;

        int alarmType = alarmInfo.getAlarmType();
        // Types 1 to 7 open the post detail with the alarm's object index as `postIdx`. Type 14
        // and types 20 to 22 open the moim screen by `moimIdx`.
        switch (alarmType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                Intent postDetailIntent = new Intent(activity, MoimPostDetailActivity.class);
                postDetailIntent.putExtra("postIdx", alarmInfo.getObjectIdx());
                postDetailIntent.putExtra("moimIdx", alarmInfo.getMoimIdx());
                activity.startActivity(postDetailIntent);
                break;
            }
            // The invitation screen gets the moim index and the requesting user's index under the
            // keys defined on `MainActivity`.
            case 10:
                Intent moimFriendIntent = new Intent(activity, MoimInvitationActivity.class);
                moimFriendIntent.putExtra(MainActivity.moimIdxKey,
                        alarmInfo.getMoimIdx());
                moimFriendIntent.putExtra(MainActivity.inviteUserIdxKey,
                        alarmInfo.getRequestUserIdx());
                activity.startActivity(moimFriendIntent);
                break;
            // Stacks the user list fragment over the screen for this moim, passing -1 and 1 as its
            // other two arguments. The transaction goes on the back stack, so back returns to the
            // alarms.
            case 11: {
                MoimUsersListFragment f = new MoimUsersListFragment(
                        alarmInfo.getMoimIdx(), -1, 1);

                activity.getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, f, "MoimUsersListFragment_InviteList")
                        .addToBackStack("MoimUsersListFragment_InviteList").commit();
                break;
            }
            // Types 12, 13 and 15 are matched explicitly but take no action.
            case 12:
                break;
            case 13:
                break;
            case 14: {
                Intent moimIntent = new Intent(activity, MoimActivity.class);
                moimIntent.putExtra("moimIdx", alarmInfo.getMoimIdx());
                activity.startActivity(moimIntent);
                break;
            }
            case 15:
                break;
            case 20:
            case 21:
            case 22: {
                Intent postCommentIntent = new Intent(activity, MoimActivity.class);
                postCommentIntent.putExtra("moimIdx", alarmInfo.getMoimIdx());
                activity.startActivity(postCommentIntent);
                break;
            }
        }
    }
}
