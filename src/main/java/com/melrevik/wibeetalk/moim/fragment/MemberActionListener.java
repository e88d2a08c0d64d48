/*
 * Actions on one user, keyed by user index, that users-list handlers carry out or ignore.
 */
package com.melrevik.wibeetalk.moim.fragment;

interface MemberActionListener {
    void onAcceptRequest(String userIdx);

    void onProfileClick(String userIdx);

    void onRejectRequest(String userIdx);

    void onCancelInvite(String userIdx);

    void onRemoveSubManager(String userIdx);
}
