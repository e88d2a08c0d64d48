/*
 * Menu action that copies a comment's text to the clipboard. It dismisses the popup, runs the
 * description through the mention formatter, copies the plain string and confirms with a short
 * toast. Nothing happens once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.tools.SpanActionListener;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class CopyCommentAction implements ItemCallback {

    final MoimPostDetailListener  parent;

    final CustomAlertDialog  popup;

    final Comment comment;

    CopyCommentAction(  MoimPostDetailListener parent, CustomAlertDialog popup, Comment comment) {
        this.parent = parent;
        this.popup = popup;
        this.comment = comment;
    }


    @Override
    public final void onAction() {
        if (this.parent.activity.destroyed)
            return;

        if (this.popup != null)
            this.popup.dismiss();

        // toString drops the spans, so only the visible text is copied. A null listener is passed
        // because this spannable is never shown.
        GeneralUtils.copyToClipboard(this.parent.activity, TextSpanUtils.makeMentionSpannable((Context) this.parent.activity, comment.getDescription(), (SpanActionListener) null).toString());

        Toast.makeText(this.parent.activity, this.parent.activity.getString(R.string.wibeetalk_moim_copy_in_clipboard), Toast.LENGTH_SHORT).show();
    }
}
