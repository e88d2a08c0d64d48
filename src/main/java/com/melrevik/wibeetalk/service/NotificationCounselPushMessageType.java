/*
 * Gson TypeToken subclass that captures the CounselPushMessage type, used to deserialise JSON into
 * that class.
 */
package com.melrevik.wibeetalk.service;

import com.melrevik.wibeetalk.domains.CounselPushMessage;
import com.google.gson.reflect.TypeToken;

final class NotificationCounselPushMessageType extends TypeToken<CounselPushMessage> {
    NotificationCounselPushMessageType() {
    }
}
