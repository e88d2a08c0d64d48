package com.melrevik.wibeetalk.moim.fragment;

/**
 * 모임 멤버 옵션 선택 화면 선택 콜백 인터페이스.
 */
public interface MoimMemberOptionCallback {
    void onOptionOne();

    void onOptionTwo();

    void onOptionThree();

    void onOptionFour();

    void onOptionFive();
}
