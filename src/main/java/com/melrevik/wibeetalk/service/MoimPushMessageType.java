package com.melrevik.wibeetalk.service;

import com.melrevik.wibeetalk.moim.domain.MoimPushMessage;
import com.google.gson.reflect.TypeToken;

/**
 * TypeToken used to parse MoimPushMessage with Gson.
 */
final class MoimPushMessageType extends TypeToken<MoimPushMessage> {
}
