/*
 * Handles the server reply to a favorite-remove request, reaching the popup fragment through the
 * click listener that sent it. Progress is hidden on every reply that gets past the destroyed
 * check, whether it succeeded or not. Only a success updates moimInfo and the view.
 */
package com.melrevik.wibeetalk.moim.fragment;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

final class MoimFavoriteRemoveCallback implements MoimInfoListener {

    final MoimPopupFavoriteClickListener clickListener;

    MoimFavoriteRemoveCallback(MoimPopupFavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onMoimInfoResult(boolean aSuccess, MoimInfo aInfo, int aStatusCode) {
        if (clickListener.fragment.destroyed) {
            return;
        }

        if (clickListener.fragment.popupListener != null) {
            clickListener.fragment.popupListener.hideProgress();
        }

        if (aSuccess) {
            // On success, a null info keeps the previous moimInfo, so the view is redrawn from the
            // old state.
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
