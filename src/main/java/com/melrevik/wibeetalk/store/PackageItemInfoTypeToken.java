/*
 * Gson TypeToken capturing DontalkResponse<PackageItemInfo>, so responses parse into item info
 * despite generic erasure.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.google.gson.reflect.TypeToken;

final class PackageItemInfoTypeToken extends TypeToken<DontalkResponse<PackageItemInfo>> {
    final EmoticonStore repository;

    PackageItemInfoTypeToken(EmoticonStore repository) {
        this.repository = repository;
    }
}
