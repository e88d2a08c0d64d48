/*
 * Gson type token for PushMessageInfo, created by MessageArrivedRunnable to parse moim pushes; it
 * keeps that runnable as a field.
 */
package com.melrevik.wibeetalk.service;

import com.melrevik.wibeetalk.moim.domain.PushMessageInfo;
import com.google.gson.reflect.TypeToken;

final class PushMessageInfoTypeToken extends TypeToken<PushMessageInfo> {
   final MessageArrivedRunnable messageRunnable;

    PushMessageInfoTypeToken(MessageArrivedRunnable messageArrivedRunnable) {
       this.messageRunnable = messageArrivedRunnable;
    }
}
