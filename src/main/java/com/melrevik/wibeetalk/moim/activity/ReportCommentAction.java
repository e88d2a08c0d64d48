/*
 * Menu action that opens MoimRedBellActivity for another user's comment. It dismisses the popup
 * and fills the intent with a content type, the post index, the writer name and the comment index.
 * When present, it also adds the action text as a description.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

final class ReportCommentAction implements ItemCallback {

    final MoimPostDetailListener  parent;

    final CustomAlertDialog  popup;

    final String userIdx;

    final Comment comment;

    final String action;

    ReportCommentAction(  MoimPostDetailListener parent, CustomAlertDialog popup, String userIdx, Comment comment, String action) {
        this.parent = parent;
        this.popup = popup;
        this.userIdx = userIdx;
        this.comment = comment;
        this.action = action;
    }

    @Override
    public final void onAction() {
        if (this.parent.activity.destroyed) {
            return;
        }

        if (this.popup != null)
            this.popup.dismiss();

        Intent intent = new Intent(this.parent.activity, MoimRedBellActivity.class);

        // This action always sends content type 1.
        intent.putExtra("reportContentsType", 1);
        intent.putExtra("reportPostIdx", this.parent.activity.post.getPostIdx());
        UserInfo user = UserManager.getInstance().getUserInfo(this.parent.activity, userIdx);
        // The writer name falls back to the noname string when the user has no name, so this extra
        // is always set.
        if (user.getUserName(this.parent.activity) != null && !user.getUserName(this.parent.activity).isEmpty()) {
            intent.putExtra("reportContentsWriter", user.getUserName(this.parent.activity));
        } else {
            intent.putExtra("reportContentsWriter", this.parent.activity.getString(R.string.noname));
        }
        intent.putExtra("reportCommentIdx", this.comment.getCommentIdx());
        if (action != null) {
            // The action text is run through the mention formatter and flattened to a string, so
            // only readable text is passed.
            intent.putExtra("reportReportDescription", TextSpanUtils.makeMentionSpannable(this.parent.activity, action).toString());
        }

        this.parent.activity.startActivity(intent);
    }
}
