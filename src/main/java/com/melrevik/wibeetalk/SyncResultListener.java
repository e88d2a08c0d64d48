package com.melrevik.wibeetalk;

/**
 * Receives whether a sync finished successfully.
 *
 * The same callback as ResultCallback, under the name that its users give it.
 */
public interface SyncResultListener extends ResultCallback {
}
