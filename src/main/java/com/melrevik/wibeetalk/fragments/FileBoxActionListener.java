/*
 * Callbacks a file box page fires when a file item is clicked, sent or deleted.
 */
package com.melrevik.wibeetalk.fragments;

import com.melrevik.wibeetalk.file.FileInfo;

public interface FileBoxActionListener {
	void onItemClick(FileInfo info);
	void onItemSend(FileInfo info);
	void onItemDelete(FileInfo info);
}
