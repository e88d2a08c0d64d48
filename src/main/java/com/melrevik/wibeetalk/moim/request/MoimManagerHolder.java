/*
 * Holds one MoimCache, created when the class first initializes and shared by the response
 * handlers.
 */
package com.melrevik.wibeetalk.moim.request;

final class MoimManagerHolder {
    static final MoimCache manager;
    static {
        manager = new MoimCache();
    }
}
