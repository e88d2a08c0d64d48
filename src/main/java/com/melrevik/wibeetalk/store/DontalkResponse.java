/*
 * Generic response envelope holding a code, a message and a contents payload of type T.
 */
package com.melrevik.wibeetalk.store;

public class DontalkResponse<T> {
	public String code;
	public String message;
	public T contents;
}
