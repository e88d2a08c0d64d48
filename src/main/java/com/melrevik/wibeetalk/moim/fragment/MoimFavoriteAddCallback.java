/*
 * Handles the server reply to a favorite-add request. The popup favorite click listener starts the
 * request, and this callback reaches the popup fragment through that listener. On success it
 * stores the returned moim info, notifies the popup listener and redraws the view.
 */
package com.melrevik.wibeetalk.moim.fragment;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

final class MoimFavoriteAddCallback implements MoimInfoListener {

    final MoimPopupFavoriteClickListener clickListener;

    MoimFavoriteAddCallback(MoimPopupFavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onMoimInfoResult(boolean aSuccess, MoimInfo aInfo, int aStatusCode) {
        // Replies that arrive after the popup is destroyed are dropped, so no stale view is
        // touched.
        if (clickListener.fragment.destroyed) {
            return;
        }

        if (clickListener.fragment.popupListener != null) {
            clickListener.fragment.popupListener.hideProgress();
        }

        if (aSuccess) {
            if (aInfo != null) {
                clickListener.fragment.moimInfo = aInfo;
            }

            if (clickListener.fragment.popupListener != null) {
                clickListener.fragment.moimInfo.isFavorite();
                clickListener.fragment.popupListener.onFavoriteChanged();
            }

            clickListener.fragment.updateView();
        }
    }
}
