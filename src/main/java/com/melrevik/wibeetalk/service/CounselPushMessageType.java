/*
 * Gson type token for CounselPushMessage: subclassing TypeToken records the type argument so a
 * deserializer can obtain it through getType().
 */
package com.melrevik.wibeetalk.service;

import com.melrevik.wibeetalk.domains.CounselPushMessage;
import com.google.gson.reflect.TypeToken;

final class CounselPushMessageType extends TypeToken<CounselPushMessage> {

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
    CounselPushMessageType(DontalkService service) {
        // The captured type comes only from the superclass declaration, whatever service is
        // passed.
        this.service = service;
    }
}
