/*
 * Receives the outcome of a hide request from HideMenuAction. On success it refreshes the
 * fragment's search and posts DontalkService.friendReloadAction through Global.postNoti. On
 * failure it shows a network-error message. In both cases a MainMenuActivity host gets
 * setProgressVisible(8), following the 0 set before the request.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.service.DontalkService;
import com.cyritro.pot.smart.common.toast.ToastUtil;

final class HideResultCallback implements FriendActionCallback {
    final HideMenuAction action;

    HideResultCallback(HideMenuAction action) {
        super();
        this.action = action;
    }

    @Override
    public final void onSuccess() {
        // If the fragment detached or lost its activity during the request, nothing runs, and the
        // progress call is skipped as well.
        if(!this.action.owner.fragment.detached && this.action.owner.fragment.getActivity() != null) {
            this.action.owner.fragment.refreshSearch();
            Global.postNoti(this.action.owner.fragment.getActivity(), DontalkService.friendReloadAction);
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
