/*
 * Gson TypeToken subclass whose getType yields DontalkAPIResponse; the ApiClient reference is held
 * but not read.
 */
package com.melrevik.api;

import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.google.gson.reflect.TypeToken;

final class ApiResponseType extends TypeToken<DontalkAPIResponse> {
    final ApiClient api;

    ApiResponseType(ApiClient api) {
        this.api = api;
    }
}
