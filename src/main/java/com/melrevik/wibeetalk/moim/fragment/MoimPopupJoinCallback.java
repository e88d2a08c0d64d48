/*
 * Handles the reply to a join request from the moim popup. A status code other than -1, a missing
 * moim info or relation status, or a failed result all end in joinFailed for the popup's moim
 * index. Only a success with a usable relation status stores the new info and redraws the popup.
 */
package com.melrevik.wibeetalk.moim.fragment;

import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInviteListener;

final class MoimPopupJoinCallback implements MoimInviteListener {

    final MoimPopupFragment fragment;

    MoimPopupJoinCallback(MoimPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInviteResult(boolean aSuccess, MoimInfo aMoimInfo, InviteInfo aInviteInfo, int aStatusCode) {
        if (fragment.destroyed) {
            return;
        }

        if (fragment.popupListener != null) {
            fragment.popupListener.hideProgress();
        }

        // This check runs first, so any status code other than -1 counts as failure even when
        // aSuccess is true.
        if (aStatusCode != -1) {
            if (fragment.popupListener != null) {
                fragment.popupListener.joinFailed(fragment.moimIdx);
            }
        }
        // check moim relation status
        else if (aMoimInfo == null || aMoimInfo.getRelationStatus() == null) {
            if (fragment.popupListener != null) {
                fragment.popupListener.joinFailed(fragment.moimIdx);
            }
        }
        else if (aSuccess) {
            if (aMoimInfo != null) {
                fragment.moimInfo = aMoimInfo;
            }
            if (aInviteInfo != null) {
                // A null aInviteInfo leaves the previous inviteInfo in place.
                fragment.inviteInfo = aInviteInfo;
            }

            fragment.updateView();
        }
        else {
            if (fragment.popupListener != null) {
                fragment.popupListener.joinFailed(fragment.moimIdx);
            }
        }
    }
}
