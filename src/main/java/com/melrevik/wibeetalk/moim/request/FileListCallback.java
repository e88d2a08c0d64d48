/*
 * Callback handed the list of file entries once their preparation finishes.
 */
package com.melrevik.wibeetalk.moim.request;

import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

import java.util.ArrayList;

public interface FileListCallback {
	void onFilesReady(ArrayList<PostFileInfo> fileInfos);
}
