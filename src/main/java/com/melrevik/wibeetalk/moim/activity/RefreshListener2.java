package com.melrevik.wibeetalk.moim.activity;

/**
 * Pull-to-refresh listener that reloads the post and switches comments off until the reload is
 * done.
 */
final class RefreshListener2 implements android.support.v4.widget.au {
    final MoimPostDetailActivity activity;

    RefreshListener2(MoimPostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        if (activity.destroyed) {
            return;
        }
        activity.commentsEnabled = false;
        MoimPostDetailActivity.access$7800(activity, activity.postIdx);
    }
}
