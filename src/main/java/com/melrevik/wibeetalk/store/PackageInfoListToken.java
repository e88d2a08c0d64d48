/*
 * Gson type token for deserializing JSON into List<PackageInfo>.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.PackageInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PackageInfoListToken extends TypeToken<List<PackageInfo>> {

}
