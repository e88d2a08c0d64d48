package com.melrevik.wibeetalk.c;

import java.nio.charset.Charset;

/**
 * Holds the charset name used to URL-encode share parameters.
 */
public final class ShareConstants {

    /**
     * 코어 문서가 인코딩되는 기준이 되는 설정
     */
    public final static String UTF8_NAME = Charset.forName("UTF-8").name();
}
