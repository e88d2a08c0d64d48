package com.melrevik.wibeetalk.moim.fragment;

/**
 * 모임 멤버 옵션 선택 화면 선택 콜백 인터페이스.
 */
public interface MoimMemberOptionCallback {
    void onRevokeSubManager();

    void onGrantSubManager();

    void onDropOut();

    void onChat();

    void onAddFriend();
}
