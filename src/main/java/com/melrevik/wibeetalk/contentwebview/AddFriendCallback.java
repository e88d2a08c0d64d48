package com.melrevik.wibeetalk.contentwebview;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.UserIdListener;

import java.util.ArrayList;

final class AddFriendCallback implements UserIdListener {
    final AddFriendTask aft;

    AddFriendCallback(AddFriendTask aft) {
        this.aft = aft;
    }

    @Override
    public final void onFailure(String userId) {
        if (!this.aft.his.fragment.detached) {
            this.aft.his.fragment.notifyHostProgress(8);
        }
    }

    @Override
    public final void onUserIdsResolved(ArrayList<String> arrayList) {
        if (!this.aft.his.fragment.detached) {
            this.aft.his.fragment.notifyHostProgress(8);
            this.aft.his.callOnFriendAdded(this.aft.userId);
            Global.postNoti(this.aft.his.fragment.getActivity(), DontalkService.friendReloadAction);
        }
    }
}
