/*
 * Captures the AiCategoryData type so Gson can deserialize the category reply.
 */
package com.cyritro.smart.counseling;

import com.google.gson.reflect.TypeToken;
import com.cyritro.smart.counseling.data.AiCategoryData;

final class AiCategoryTypeToken extends TypeToken<AiCategoryData> {
}
