/*
 * Opens the moim picked from the search results in MoimSearchActivity, ignoring the pick when the
 * activity is destroyed or the index is -1.
 */
package com.melrevik.wibeetalk.moim.activity;

final class MoimSearchItemCallback implements MoimSearchSelectListener {
    final MoimSearchActivity activity;
    MoimSearchItemCallback(MoimSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMoimSelected(long moimIdx) {
        if (activity.isDestroyed || moimIdx == -1) {
            return;
        }

        activity.openMoim(moimIdx);
    }
}
