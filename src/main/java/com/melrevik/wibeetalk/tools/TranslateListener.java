package com.melrevik.wibeetalk.tools;

import com.melrevik.wibeetalk.domains.TranslateInfo;

/**
 * Hears the end of a TranslationTask: its request number and the translation, null when it failed.
 */
public interface TranslateListener {
	void onTranslated(int code, TranslateInfo info);
}
