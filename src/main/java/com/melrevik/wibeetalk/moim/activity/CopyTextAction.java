/*
 * Copies the current post's description to the clipboard as plain text and confirms with a short
 * toast, after dismissing the menu dialog that offered the action.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.tools.SpanActionListener;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class CopyTextAction implements ItemCallback {
    final MoimPostDetailActivity activity;
    final CustomAlertDialog dialog;

    CopyTextAction(MoimPostDetailActivity activity, CustomAlertDialog dialog) {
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
        // The description goes through makeMentionSpannable with no span listener and is then
        // flattened with toString, so the clipboard gets the spannable's text without its spans.
        GeneralUtils.copyToClipboard(activity, TextSpanUtils.makeMentionSpannable((Context) activity, activity.post.getDescription(), (SpanActionListener) null).toString());
        Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_copy_in_clipboard), Toast.LENGTH_SHORT).show();
    }
}
