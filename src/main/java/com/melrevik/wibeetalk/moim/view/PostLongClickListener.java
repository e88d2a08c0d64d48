/*
 * Long-press handler for one post in the notice view. While the view is expanded, it builds a
 * dialog whose items are actions sharing this listener and the dialog, so each item can dismiss it
 * and reach the view's listener.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class PostLongClickListener implements View.OnLongClickListener
{
    final MoimNoticeView view;
    final Post             post;

    PostLongClickListener(final MoimNoticeView view, final Post post)
    {
        this.view = view;
        this.post = post;
    }

    @Override
    public final boolean onLongClick(final View v)
    {
        final ArrayList<AlertListItem> items;

        // A press refused by Global.canClick is consumed without showing anything.
        if (!Global.canClick())
        {
            return true;
        }

        // In a collapsed view no menu is shown, and the press is consumed at the end.
        if (this.view.expanded)
        {
            final CustomAlertDialog popup;
            popup = new CustomAlertDialog(this.view.getContext());
            items = new ArrayList<AlertListItem>();
            // The unregister item needs a notice-type post and a current user who is manager or
            // sub-manager of its moim. It is added before the detail item, so it is listed first.
            if ((MoimCache.getInstance().isManager(this.view.getContext(), post.getMoimIdx(),
                    UserManager.getInstance().getUserIdx()) || MoimCache.getInstance().isSubManager(
                    this.view.getContext(), post.getMoimIdx(), UserManager.getInstance().getUserIdx()))
                    && post.getPostType() == Post.POST_TYPE_NOTICE)
            {
                // 공지 해제
                items.add(new AlertListItem(this.view.getContext().getString(R.string.wibeetalk_moim_post_detial_more_btn_unregist_notice),
                        null, false, new NoticeUnregisterAction(this, popup)));
            }
            items.add(new AlertListItem(this.view.getContext().getString(R.string.wibeetalk_moim_post_detail),
                    null, false, new NoticeOpenAction(this, popup)));
            popup.addItemList(items);
            popup.show();
            // After the dialog is shown, returning false leaves the long press unconsumed.
            return false;
        }
        return true;
    }
}
