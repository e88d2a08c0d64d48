/*
 * Callback interface for a chosen backup file path. BackupPathListener implements it and treats
 * null as no selection.
 */
package com.melrevik.wibeetalk.backup;

public interface OnFileSelectedListener {
    public void onFileSelected(String filePath);
}
