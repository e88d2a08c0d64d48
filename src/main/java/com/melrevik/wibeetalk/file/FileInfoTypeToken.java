package com.melrevik.wibeetalk.file;

import com.google.gson.reflect.TypeToken;

/**
 * Exists only to capture the generic FileInfo type for Gson; the manager reference is not used for
 * that.
 */
final class FileInfoTypeToken extends TypeToken<FileInfo> {
    final FileInfoManager mgr;

    /**
     * Creates a new FileInfoTypeToken for a given manager.
     *
     * @param mgr The file info manager that created this token.
     */
    FileInfoTypeToken(FileInfoManager mgr) {
        this.mgr = mgr;
    }
}
