/*
 * Reacts to the outcome of a favorite toggle started from the friends list menu, and reports it
 * only while the fragment reached through action.owner is attached and still has an activity. On
 * success it reads the favorite state to choose between two toast texts, then refreshes the search
 * results. On failure it shows the network error message. Both paths call setProgressVisible(8) on
 * the host, and only when the host is a MainMenuActivity.
 */
package com.melrevik.wibeetalk.fragments;

import android.widget.Toast;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class FavoriteResultCallback implements FriendActionCallback {
    final FavoriteMenuAction action;

    FavoriteResultCallback(FavoriteMenuAction action) {
        super();
        this.action = action;
    }

    @Override
    public final void onSuccess() {
        if(!this.action.owner.fragment.detached && this.action.owner.fragment.getActivity() != null) {
            // The state is read when the callback runs, after the request has finished, so the
            // first text appears when the user is now a favorite and the second when the user is
            // not.
            if(UserManager.getInstance().isFavorite(this.action.info.useridx())) {
                Toast.makeText(this.action.owner.fragment.getActivity(), R.string.likeiconclicktoast1, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.action.owner.fragment.getActivity(), R.string.likeiconclicktoast2, Toast.LENGTH_LONG).show();
            }

            this.action.owner.fragment.refreshSearch();
            if(this.action.owner.fragment.getActivity() != null && this.action.owner.fragment.getActivity() instanceof MainMenuActivity) {
                ((MainMenuActivity)this.action.owner.fragment.getActivity()).setProgressVisible(8);
            }

        }
    }

    @Override
    public final void onFailure() {
        if(!this.action.owner.fragment.detached && this.action.owner.fragment.getActivity() != null) {
            ToastUtil.showWithDuration(this.action.owner.fragment.getActivity(), this.action.owner.fragment.getString(R.string.network_error), 1);
            if(this.action.owner.fragment.getActivity() != null && this.action.owner.fragment.getActivity() instanceof MainMenuActivity) {
                ((MainMenuActivity)this.action.owner.fragment.getActivity()).setProgressVisible(8);
            }

        }
    }
}
