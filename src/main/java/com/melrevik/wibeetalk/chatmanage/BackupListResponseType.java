/*
 * Subclasses Gson's TypeToken so that the generic type BackupAPIResponseData is kept at runtime
 * and can be read back with getType().
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.domains.BackupAPIResponseData;
import com.google.gson.reflect.TypeToken;

final class BackupListResponseType extends TypeToken<BackupAPIResponseData> {
    final ChatManager chatManager;

    BackupListResponseType(ChatManager chatManager) {
        this.chatManager = chatManager;
    }
}
