/*
 * Handles the server's answer to a comment deletion. On success with return code -1 it removes the
 * matching comment from the activity's list, lowers the post's comment count and the page total by
 * one, and refreshes the adapter. Two other return codes close the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.request.LongCallback;

final class CommentDeleteCallback implements LongCallback {
   private final MoimPostDetailActivity activity;

   CommentDeleteCallback(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean success, long commentIdx, int returnCode) {
      if (this.activity.destroyed) return;
      this.activity.progressBar.setVisibility(View.GONE);
      if (success) {
         if (returnCode == -1) {
            // A non-positive index skips all local changes, including the adapter refresh.
            if (commentIdx > 0) {
               for (Comment comment : this.activity.comments) {
                  if (comment.getCommentIdx() == commentIdx) {
                     // The removal inside the for-each is followed at once by break, so iteration
                     // stops before the changed list is read again. Only the first match is
                     // removed.
                     this.activity.comments.remove(comment);
                     this.activity.post.setCommentCount(this.activity.post.getCommentCount() - 1);
                     this.activity.commentPage.setTotalCount(this.activity.commentPage.getTotalCount() - 1);
                     break;
                  }
               }

               this.activity.adapterManager.notifyDataSetChanged();
            }
         } else {
            if (returnCode == 2040008) {
               this.activity.finish();
            } else if (returnCode == 2040017) {
               this.activity.finish();
            }
         }
      }
   }
}
