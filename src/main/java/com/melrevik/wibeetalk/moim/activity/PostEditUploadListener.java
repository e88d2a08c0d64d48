/*
 * Listens to the upload of an edited post for the detail screen. Each state change is checked, but
 * only a terminal state, completed or failed, acts. It then hides the activity's progress bar and
 * reloads the edited post from its index.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PostUploadStateListener;
import com.melrevik.wibeetalk.moim.request.UploadState;

/**
 * Hides progress and reloads the post once the edited post's upload ends.
 */
final class PostEditUploadListener implements PostUploadStateListener {
   private final MoimPostDetailActivity activity;
   private final Post post;

   PostEditUploadListener(MoimPostDetailActivity activity, Post post) {
      this.activity = activity;
      this.post = post;
   }

   @Override
   public void onStateChanged(int state, int error, int progress, int maxProgress, int total) {
      if (this.activity.destroyed) return;
      // Intermediate states and their progress counts are ignored, so the bar stays up until the
      // upload ends.
      if (state == UploadState.COMPLETED || state == UploadState.FAILED) {
         this.activity.progressBar.setVisibility(View.GONE);
         // Without a post there is nothing to reload, so only the progress bar is hidden.
         if (this.post != null) this.activity.loadPost(this.post.getPostIdx());
      }
   }
}
