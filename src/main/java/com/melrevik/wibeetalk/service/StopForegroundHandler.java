/*
 * Handler that takes the owning service out of the foreground state whenever it handles a message.
 */
package com.melrevik.wibeetalk.service;

import android.os.Handler;
import android.os.Message;

final class StopForegroundHandler extends Handler {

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
    StopForegroundHandler(DontalkService service) {
        this.service = service;
    }

    /*--------------------------------------------------------------------------------------------*
     | public 메소드
     *--------------------------------------------------------------------------------------------*/

    @Override
    public final void handleMessage(Message msg) {
        // The message is never examined, so any what value or payload has the same effect.
        super.handleMessage(msg);
        // Passing true also removes the foreground notification; this runs on the thread of the
        // handler's looper.
        service.stopForeground(true);
    }
}
