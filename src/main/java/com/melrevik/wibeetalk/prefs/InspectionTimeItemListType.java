/*
 * Captures List<InspectionTimeItem> as a full generic type, so Gson can rebuild the list elements
 * from JSON.
 */
package com.melrevik.wibeetalk.prefs;

import com.melrevik.wibeetalk.domains.InspectionTimeItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class InspectionTimeItemListType extends TypeToken<List<InspectionTimeItem>> {
}
