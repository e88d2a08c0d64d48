/*
 * On a swipe-to-refresh, marks comments as disabled in the activity and reloads the post by the
 * activity's postIdx, doing neither once the activity is destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

final class PostDetailSwipeRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final MoimPostDetailActivity activity;

    PostDetailSwipeRefreshListener(MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (activity.destroyed) {
            return;
        }
        activity.commentsEnabled = false;
        activity.loadPost(activity.postIdx);
    }
}
