/*
 * Routes taps on spans inside a comment's text: a mention tap goes to the listener's onUserClick
 * with the user id, and a link tap goes to onLinkClick with the URL. Both pass id 0 to the
 * activity's click gate and, unlike the view handlers, do not consult Global.canClick.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.tools.SpanActionListener;

final class LinkClickListener implements SpanActionListener {
    final CommentListAdapter adapter;

    LinkClickListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onMentionClick(String useridx) {
        if (!this.adapter.activity.destroyed && MoimPostDetailActivity.isClickAllowed(this.adapter.activity, 0)) {
            if (this.adapter.listener != null) {
                this.adapter.listener.onUserClick(useridx);
            }
        }
    }

    @Override
    public final void onLinkClick(String url) {
        if (!this.adapter.activity.destroyed && MoimPostDetailActivity.isClickAllowed(this.adapter.activity, 0)) {
            if (this.adapter.listener != null) {
                this.adapter.listener.onLinkClick(url);
            }
        }
    }
}
