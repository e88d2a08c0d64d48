/*
 * Receives the outcome of adding a favorite, started by ProfileFavoriteClickListener, and updates
 * that listener's fragment. It hides the progress layer shown before the request, then either
 * shows the resulting favorite state on the button with a toast or reports a network error. Both
 * paths return early once the fragment is marked destroyed, because the request can finish after
 * the popup is gone.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class FavoriteResultCallback implements FriendActionCallback {
    final ProfileFavoriteClickListener clickListener;

    FavoriteResultCallback(ProfileFavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess() {
        if (clickListener.fragment.destroyed) {
            return;
        }
        clickListener.fragment.progressBarLayer.setVisibility(View.GONE);
        // The state is read again from UserManager rather than assumed, so the icon matches
        // whatever the manager now holds.
        if (UserManager.getInstance().isFavorite(clickListener.userId)) {
            clickListener.fragment.favButton.setImageResource(R.drawable.friend_ic_fav_on);
            Toast.makeText(clickListener.fragment.getActivity(), clickListener.fragment.hostActivity.getString(R.string.likeiconclicktoast1), Toast.LENGTH_LONG).show();
            return;
        }
        clickListener.fragment.favButton.setImageResource(R.drawable.friend_ic_fav_off);
        Toast.makeText(clickListener.fragment.getActivity(), clickListener.fragment.hostActivity.getString(R.string.likeiconclicktoast2), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure() {
        if (clickListener.fragment.destroyed) {
            return;
        }
        clickListener.fragment.progressBarLayer.setVisibility(View.GONE);
        ToastUtil.showWithDuration(clickListener.fragment.getActivity(), clickListener.fragment.hostActivity.getString(R.string.network_error), Toast.LENGTH_LONG);
    }
}
