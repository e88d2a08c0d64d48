/*
 * Receives the picked emotion number, 1 to 6, or 0 for an unmatched view.
 */
package com.melrevik.wibeetalk.moim.view;

public interface EmotionSelectListener {
	void onEmotionSelected(int emotion);
}
