package com.ellazo.android.fido.uaf.protocol;

/**
 * A transaction shown to the user before authentication (UAF): its content type, base64url
 * content and, for images, how the PNG is drawn.
 */
public class Transaction {

	public String contentType;
	public String content;
	public com.ellazo.android.fido.uaf.metadata.DisplayPNGCharacteristicsDescriptor tcDisplayPNGCharacteristics;
}
