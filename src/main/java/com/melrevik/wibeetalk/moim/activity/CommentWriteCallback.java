/*
 * Handles the server's answer to posting a comment. It re-enables comment input, then, on return
 * code -1 with a non-null comment, merges the returned fields into the local comment with the same
 * index. It also clears the attachment, sticker and text and resets the reply and paging flags.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.request.CommentCallback;

final class CommentWriteCallback implements CommentCallback {
   private final MoimPostDetailActivity activity;

   CommentWriteCallback(MoimPostDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(boolean success, Comment commentInfo, int returnCode) {
      if (this.activity.destroyed) return;
      this.activity.progressBar.setVisibility(View.GONE);
      // Set back to true before any outcome check, so failed posts also unlock input.
      this.activity.commentsEnabled = true;
      if (success) {
         if (returnCode == -1) {
            if (commentInfo != null) {
               if (this.activity.comments != null) {
                  for (Comment comment : this.activity.comments) {
                     // Only the first comment with a matching index is updated. If none matches,
                     // the returned comment is not added to the list.
                     if (comment.getCommentIdx() == commentInfo.getCommentIdx()) {
                        comment.putAll(commentInfo);
                        break;
                     }
                  }
               }

               this.activity.hideAttachment();
               this.activity.hideSticker();
               this.activity.inputEditText.setText("");
               this.activity.adapterManager.notifyDataSetChanged();
               this.activity.replyMode = false;
               this.activity.loadingMore = false;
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
