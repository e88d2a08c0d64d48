package com.melrevik.wibeetalk;

/**
 * Receives whether a request succeeded.
 *
 * The same callback as ResultCallback, under the name that its users give it.
 */
public interface ResultListener extends ResultCallback {
}
