/*
 * Gson TypeToken that captures the generic type DontalkResponse<PackageInfo>, which erasure would
 * otherwise hide from parsing.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.PackageInfo;
import com.google.gson.reflect.TypeToken;

final class PackageInfoTypeToken extends TypeToken<DontalkResponse<PackageInfo>> {
    final EmoticonStore repository;

    PackageInfoTypeToken(EmoticonStore repository) {
        this.repository = repository;
    }
}
