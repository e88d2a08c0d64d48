package com.melrevik.wibeetalk.moim.view;

/**
 * Events sent out by the notice reader view.
 */
public interface NoticeReaderCallback
{
    void onUserSelected(String userId); // 사용자 선택

    void onTotalCountChanged(int totalCount); // 전체 읽음 개수 변경
}
