package com.melrevik.wibeetalk;

/**
 * Receives a yes/no outcome of a request or check.
 *
 * The same callback as ResultCallback, under the name that its users give it.
 */
public interface BooleanCallback extends ResultCallback {
}
