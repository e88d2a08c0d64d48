package com.melrevik.wibeetalk.moim.view;

/**
 * Actions that a notice view sends to its host.
 */
public interface PostActionListener
{
    void onPostOpened(final long moimIdx, final long postIdx); // 게시글 상세

    void onUnregisterNotice(final long postIdx); // 공지 해제
}
