package com.melrevik.wibeetalk;

import android.content.Context;

/**
 * Holds the one Global instance that Global.inst creates.
 */
final class GlobalHolder {
	static Global globalInstance;

	static void init(Context context) {
		globalInstance = new Global(context);
	}

	private GlobalHolder() {
	}
}
