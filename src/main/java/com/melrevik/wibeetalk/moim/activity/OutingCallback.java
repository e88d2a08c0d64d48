/*
 * Handles the outcome of the outing fragment opened by MemberActionHandler.onOptionThree. On
 * success it flags the timeline for refresh, shows a toast and removes the member from the visible
 * list. A false result changes nothing.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.fragment.ConfirmResultListener;

/**
 *
 *         A callback for member outing.
 */

final class OutingCallback implements ConfirmResultListener {
    final MemberActionHandler handler;

    OutingCallback(MemberActionHandler parent) {
        handler = parent;
    }

    @Override
    public void onResult(boolean result) {
        if (handler.host.activity.finished) {
            return;
        }

        if (result) {
            // out success
            handler.host.activity.needTimelineRefresh = true;

            Toast.makeText(handler.host.activity,
                    handler.host.activity.getString(R.string.wibeetalk_moim_member_outing_success),
                    Toast.LENGTH_SHORT).show();
            handler.host.activity.memberIds.remove(handler.userId);
            // The header shows pageInfo's stored total minus one, so a total of 40 shows 39;
            // pageInfo itself is not updated here.
            handler.host.activity.headerCount.setText(
                    String.valueOf(handler.host.activity.pageInfo.getTotalCount() - 1));
            handler.host.activity.memberAdapter.notifyDataSetChanged();
        }
    }

}
