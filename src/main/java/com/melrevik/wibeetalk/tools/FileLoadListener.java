package com.melrevik.wibeetalk.tools;

import java.util.ArrayList;

/**
 * FileLoadCallback under the name the chat room's attach callback uses: the loaders that take a
 * FileLoadCallback (GeneralUtils.runInBackground) hand their paths on to onFileLoaded.
 */
public interface FileLoadListener extends FileLoadCallback {
	void onFileLoaded(ArrayList<String> list);

	@Override
	default void onLoaded(ArrayList<String> paths) {
		onFileLoaded(paths);
	}
}
