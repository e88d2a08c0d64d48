package com.melrevik.wibeetalk;

import java.util.Queue;

/**
 * Progress of sending a queue of items.
 */
public interface SendProgressListener {
	void onProgress(int current, int max);

	void onItemProgress(int item, int current, int max);

	void onComplete(Queue<SendItem> queue);
}
