/*
 * Generic envelope: an errorCode and detail text around a typed data payload.
 */
package com.melrevik.wibeetalk.moim.domain;

public class MoimAPIResponse<T> {
	
	public MoimAPIResponse() {
		
	}
	
	public int errorCode;
	public String detail;
	public T data;
}
