/*
 * Applies one page of post search results for a keyword to MoimSearchActivity. It resets
 * hasSearched and hides the main or footer progress bar by isFirstPage; on success with error code
 * -1 it stores page info, passes the keyword to the post adapter, shows the count, appends the
 * posts and redraws, while error code 2040017 closes the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.PagedPostListCallback;

import java.util.ArrayList;

final class PostSearchResultCallback implements PagedPostListCallback {
    final MoimSearchActivity activity;
    final boolean isFirstPage;
    final String keyword;

    PostSearchResultCallback(MoimSearchActivity moimSearchActivity, boolean z, String str) {
        this.activity = moimSearchActivity;
        this.isFirstPage = z;
        this.keyword = str;
    }

    @Override
    public final void onResult(boolean isSuccess, ArrayList<Post> postList, PageInfo pageInfo, int errorCode) {
        if (!this.activity.isDestroyed) {
            this.activity.hasSearched = false;
            if (this.isFirstPage) {
                this.activity.progressBar.setVisibility(View.GONE);
            } else {
                this.activity.footerProgressBar.setVisibility(View.GONE);
            }
            if (isSuccess) {
                if (errorCode == -1) {
                    // The keyword reaches the adapter only when page info came back; otherwise the
                    // adapter keeps its previous keyword.
                    if (pageInfo != null) {
                        this.activity.pageInfo = pageInfo;
                        this.activity.postAdapter.setSearchKeyword(this.keyword);
                        this.activity.showResultCount(this.activity.pageInfo.getTotalCount());
                    }
                    if (postList != null) {
                        this.activity.posts.addAll(postList);
                    }
                    this.activity.updateResultView();
                } else if (errorCode == 2040017) {
                    this.activity.finish();
                }
            }
        }
    }
}
