/*
 * Gson type token for deserializing JSON into a List<PackageItemInfo>.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PackageItemInfoListToken extends TypeToken<List<PackageItemInfo>> {

}
