package com.melrevik.wibeetalk;

/**
 * Receives the message of an accepted or a rejected action.
 *
 * The same callback as StringCallback, under the name that its users give it.
 */
public interface ActionResultListener extends StringCallback {
}
