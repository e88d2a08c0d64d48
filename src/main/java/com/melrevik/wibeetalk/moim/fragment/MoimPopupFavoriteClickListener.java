/*
 * Toggles the popup moim's favorite state. A click reads the current flag from moimInfo and sends
 * the opposite request through MoimCache for the signed-in user, showing progress first. The
 * matching add or remove callback later hides progress and refreshes the view.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MoimPopupFavoriteClickListener implements View.OnClickListener {

    final MoimPopupFragment fragment;

    MoimPopupFavoriteClickListener(MoimPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.destroyed || !Global.canClick() || fragment.getActivity() == null) {
            return;
        }

        // While moimInfo is not loaded the current state is unknown, so the click is ignored and
        // no progress is shown.
        if (fragment.moimInfo != null) {
            if (fragment.moimInfo.isFavorite()) {
                if (fragment.popupListener != null) {
                    fragment.popupListener.showProgress();
                }
                MoimCache.getInstance().requestUnfavoriteMoim(fragment.getActivity(), UserManager.getInstance().getMyUserId(), fragment.moimIdx, new MoimFavoriteRemoveCallback(this));
            }
            else {
                if (fragment.popupListener != null) {
                    fragment.popupListener.showProgress();
                }
                MoimCache.getInstance().requestFavoriteMoim(fragment.getActivity(), UserManager.getInstance().getMyUserId(), fragment.moimIdx, new MoimFavoriteAddCallback(this));
            }
        }
    }
}
