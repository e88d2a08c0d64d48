/*
 * After a profile popup action, redraws the adapter that matches MoimUsersListFragment's list
 * type: memberAdapter for types 0, 1 and 3, and emotionAdapter for type 2.
 */
package com.melrevik.wibeetalk.moim.fragment;

import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class MoimUsersListProfileActionListener implements ProfileActionListener {
    final MoimUsersListFragment fragment;

    MoimUsersListProfileActionListener(MoimUsersListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        if (!this.fragment.destroyed) {
            // Other list types refresh nothing, and a null adapter is skipped.
            if (fragment.listType == 0 || fragment.listType == 1 || fragment.listType == 3) {
                if (fragment.memberAdapter != null) {
                	fragment.memberAdapter.notifyDataSetChanged();
                }
            } else if (fragment.listType == 2 && fragment.emotionAdapter != null) {
            	fragment.emotionAdapter.notifyDataSetChanged();
            }
        }
    }
}
