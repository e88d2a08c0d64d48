/*
 * A Gson TypeToken subclass that keeps BackupAPIResponseData as a runtime type, which can be read
 * back with getType().
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.domains.BackupAPIResponseData;
import com.google.gson.reflect.TypeToken;

final class DeleteBackupResponseType extends TypeToken<BackupAPIResponseData> {
    final ChatManager chatManager;

    DeleteBackupResponseType(ChatManager chatManager) {
        this.chatManager = chatManager;
    }
}
