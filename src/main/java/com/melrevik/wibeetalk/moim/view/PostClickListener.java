/*
 * Opens a notice post on click by passing its moim index and post index to the MoimNoticeView's
 * listener through onPostOpened. The click is ignored unless Global.canClick() allows it, the view
 * is expanded and a listener is set.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.domain.Post;

final class PostClickListener implements View.OnClickListener
{
    final MoimNoticeView view;
    final Post             post;

    PostClickListener(final MoimNoticeView view, final Post post)
    {
        this.view = view;
        this.post = post;
    }

    @Override
    public final void onClick(final View v)
    {
        if (!Global.canClick())
        {
            return;
        }
        if (this.view.expanded)
        {
            if (this.view.listener != null)
            {
                this.view.listener.onPostOpened(post.getMoimIdx(), post.getPostIdx());
            }
        }
    }
}
