/*
 * Gson type token carrying the generic type List<EmoticonIcon>, so JSON arrays can be deserialized
 * into that list.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.domains.EmoticonIcon;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class EmoticonIconListToken extends TypeToken<List<EmoticonIcon>> {

}
