/*
 * TypeToken subclass that keeps the generic type BackupAPIResponseData available to Gson at
 * runtime.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.domains.BackupAPIResponseData;
import com.google.gson.reflect.TypeToken;

final class BackupResponseType2 extends TypeToken<BackupAPIResponseData> {
    final ChatManager chatManager;

    BackupResponseType2(ChatManager chatManager) {
        this.chatManager = chatManager;
    }
}
