/*
 * Gson TypeToken subclass that captures List<PackageInfo> at runtime for deserialization.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.PackageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

        final class PackageListCacheTypeToken extends TypeToken<List<PackageInfo>> {
        }
