/*
 * Receives a page of older comments for the post detail screen. It hides the progress bar, keeps
 * the new page cursor, inserts the comments at the top of the activity's list and refreshes the
 * adapter. A result that arrives after the activity is destroyed is dropped.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.request.CommentListCallback;

import java.util.Collections;
import java.util.List;

final class CommentPageCallback implements CommentListCallback {
    final MoimPostDetailListener parent;

    CommentPageCallback( MoimPostDetailListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult( boolean success, List<Comment> lst, PageInfo page, int errorNumber) {
        if (this.parent.activity.destroyed)
            return;

        this.parent.activity.progressBar.setVisibility(View.GONE);

        if (success) {
            // -1 marks success. The page is stored only when present, so a missing page keeps the
            // previous cursor.
            if (errorNumber == -1) {
                if (page != null) this.parent.activity.commentPage = page;
                if (lst != null && !lst.isEmpty()) {
                    // Older comments are prepended, so keep them in ascending creation order
                    if (Long.parseLong(lst.get(0).getCreated()) > Long.parseLong(lst.get(lst.size() - 1).getCreated())) {
                        // Example: created values "300" and "100" arrive newest first, so 300 >
                        // 100 and the list is reversed to 100, 300.
                        Collections.reverse(lst);
                    }
                    // Inserting at index 0 keeps the newer comments already loaded below this
                    // page.
                    this.parent.activity.comments.addAll(0, lst);
                    this.parent.activity.adapterManager.notifyDataSetChanged();
                }
                return;
            } else if (errorNumber == 2040008 || errorNumber == 2040017) {
                // Either of these two error numbers closes the screen. Any other failure only
                // hides the progress bar.
                this.parent.activity.finish();
                return;
            }
        }
    }
}
