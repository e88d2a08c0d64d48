package com.melrevik.wibeetalk.tools;

import java.util.ArrayList;

/**
 * Hears the local paths of files brought in from other apps.
 */
public interface FileLoadCallback {
	void onLoaded(ArrayList<String> paths);
}
