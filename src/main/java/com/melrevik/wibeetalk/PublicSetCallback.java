package com.melrevik.wibeetalk;

/**
 * Receives the server's answer to a PC registration change.
 *
 * The same callback as PcManageResponseCallback, under the name that its users give it.
 */
public interface PublicSetCallback extends PcManageResponseCallback {
}
