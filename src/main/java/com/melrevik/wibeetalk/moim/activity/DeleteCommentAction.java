package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * Long-press menu item for deleting a comment. It closes the menu and passes the comment index to
 * the activity's deleteComment.
 */
final class DeleteCommentAction implements ItemCallback {

    final MoimPostDetailListener  parent;

    final CustomAlertDialog  popup;

    final Comment comment;

    DeleteCommentAction(  MoimPostDetailListener parent, CustomAlertDialog popup, Comment comment) {
        this.parent = parent;
        this.popup = popup;
        this.comment = comment;
    }

    @Override
    public final void onAction() {
        if (this.parent.activity.destroyed)
            return;

        if (this.popup != null) {
            this.popup.dismiss();
        }

        this.parent.activity.deleteComment(comment.getCommentIdx());
    }
}
