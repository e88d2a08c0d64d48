/*
 * Holds EmoticonStore.getInstance() in a static field set when StoreHolder first loads.
 */
package com.melrevik.wibeetalk.store;

        final class StoreHolder {
                static final EmoticonStore store = EmoticonStore.getInstance();
        }
