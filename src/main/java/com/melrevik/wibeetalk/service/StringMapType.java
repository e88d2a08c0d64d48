/*
 * Gson type token for HashMap<String, String>; a Class literal would lose both type arguments to
 * erasure, while this subclass keeps them for getType().
 */
package com.melrevik.wibeetalk.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapType extends TypeToken<HashMap<String, String>> {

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
    StringMapType(DontalkService service) {
        // The captured type comes only from the superclass declaration, whatever service is
        // passed.
        this.service = service;
    }
}
