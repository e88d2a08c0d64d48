/*
 * Callbacks through which the comment list's click, long-click, span, load-more and profile
 * handlers report user actions to their owner.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.Comment;

interface CommentActionListener {
    void onCommentClick(long commentIdx, String useridx);
    void onLinkClick(String url);
    void onCommentLongClick(Comment comment, String useridx, String description);
    void onLoadMoreClick();
    void onUserClick(String useridx);
}
