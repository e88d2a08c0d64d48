/*
 * Handles the server's reply to a new comment on the post detail screen. It always hides the
 * progress bar. A successful RESULT_OK reply that carries a comment clears the input and its
 * attachment and sticker, appends the comment, raises the post's and the page's counts by one and
 * moves the list. Either of two specific result codes closes the screen instead.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.view.View;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.request.CommentCallback;

final class CommentAddListener implements CommentCallback {
    final MoimPostDetailActivity activity;

    CommentAddListener(MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Comment comment, int resultCode) {
        // Replies can arrive after the screen is destroyed, so no view is touched then.
        if (activity.destroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        if (!success) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (comment != null) {
                activity.hideAttachment();
                activity.hideSticker();
                activity.inputEditText.setText("");
                activity.comments.add(comment);
                // The post's comment count and the paging total both go up by one, so they stay in
                // step with the appended comment.
                activity.post.setCommentCount(1L + activity.post.getCommentCount());
                activity.commentPage.setTotalCount(1 + activity.commentPage.getTotalCount());
                activity.adapterManager.notifyDataSetChanged();
                activity.loadingMore = false;
                activity.postListView.setSelected(true);
                // The list moves to the row numbered postFiles plus comments; for example, 3 files
                // and 5 comments, the new one included, give 8, and a sum of 0 gives 0.
                activity.postListView.setSelection(activity.postFiles.size() + activity.comments.size() > 0 ? activity.postFiles.size() + activity.comments.size() : 0);
                return;
            }
        } else if (resultCode == 2040008 || resultCode == 2040017) {
            activity.finish();
            return;
        }
    }
}
