package com.melrevik.wibeetalk.share;

/**
 * A link message that could not be sent.
 */
public class LinkException extends Exception {
	public LinkException(Throwable cause) {
		super(cause);
	}
}
