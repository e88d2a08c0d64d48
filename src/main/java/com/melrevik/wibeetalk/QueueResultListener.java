package com.melrevik.wibeetalk;

import java.util.Queue;

/**
 * Receives the queue of items prepared for sending.
 */
public interface QueueResultListener {
	void onQueueReady(Queue<SendItem> queue);
}
