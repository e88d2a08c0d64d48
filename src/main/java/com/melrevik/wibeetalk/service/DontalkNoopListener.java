/*
 * Completion listener that does nothing when a task reports it is done.
 */
package com.melrevik.wibeetalk.service;

import com.melrevik.wibeetalk.chatmanage.DoneListener;

/**
 * Fills a place where a DoneListener is required but nothing should happen on completion; onDone
 * has an empty body, so completion causes no side effect.
 */
final class DontalkNoopListener implements DoneListener {

    /*--------------------------------------------------------------------------------------------*
     | 멤버 변수
     *--------------------------------------------------------------------------------------------*/

    /** A parent service. */
    final DontalkService service;


    /*--------------------------------------------------------------------------------------------*
     | 생성자
     *--------------------------------------------------------------------------------------------*/

    /**
     * 생성자.
     */
    DontalkNoopListener(DontalkService service) {
        this.service = service;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void onDone() {
    }
}
