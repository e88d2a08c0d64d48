/*
 * Click handler for mention spans in a comment being edited. A mention tap opens that user's
 * profile popup unless the activity is destroyed, and link taps are ignored.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.tools.SpanActionListener;

final class MentionClickListener implements SpanActionListener {
    final EditCommentAction parent;

    MentionClickListener( EditCommentAction parent) {
        this.parent = parent;
    }

    @Override
    public final void onMentionClick( final String userIdx) {
        if (this.parent.parent.activity.destroyed)
            return;
        MoimPostDetailActivity.showProfilePopup(this.parent.parent.activity, userIdx);
    }

    @Override
    public final void onLinkClick( String url) {
    }
}
