package com.melrevik.wibeetalk;

/**
 * Receives the server's answer to a friends request.
 *
 * The same callback as ApiResponseCallback, under the name that its users give it.
 */
public interface AddFriendSetListener extends ApiResponseCallback {
}
