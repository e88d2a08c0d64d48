package com.melrevik.wibeetalk;

/**
 * Outcome of a request that carries no data.
 *
 * The same callback as FriendActionCallback, under the name that its users give it.
 */
public interface CompletionCallback extends FriendActionCallback {
}
