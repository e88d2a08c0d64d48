/*
 * Opens the report screen for the current post. After dismissing the menu dialog, it starts
 * MoimRedBellActivity with content type 0, the post index, the writer's name and the post text as
 * extras.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ReportPostAction implements ItemCallback {
    final MoimPostDetailActivity activity;
    final CustomAlertDialog dialog;

    ReportPostAction(MoimPostDetailActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (activity.destroyed) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(activity, MoimRedBellActivity.class);
        intent.putExtra("reportContentsType", 0);
        intent.putExtra("reportPostIdx", activity.post.getPostIdx());
        UserInfo userInfo = UserManager.getInstance().getUserInfo(activity, activity.post.getUseridx());
        // A null or empty user name is sent as the noname string instead.
        if (userInfo.getUserName(activity) == null || userInfo.getUserName(activity).isEmpty()) {
            intent.putExtra("reportContentsWriter", activity.getString(R.string.noname));
        } else {
            intent.putExtra("reportContentsWriter", userInfo.getUserName(activity));
        }
        // The description extra is added only when the post has one, as the plain text of its
        // mention spannable.
        if (activity.post.getDescription() != null) {
            intent.putExtra("reportReportDescription", TextSpanUtils.makeMentionSpannable(activity, activity.post.getDescription()).toString());
        }
        activity.startActivity(intent);
    }
}
