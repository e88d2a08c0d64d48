package com.ellazo.android.fido.uaf.metadata;

/**
 * How an authenticator shows a transaction as a PNG image (FIDO metadata): size and PNG header
 * values.
 */
public class DisplayPNGCharacteristicsDescriptor {

	public long width;
	public long height;
	public int bitDepth;
	public int colorType;
	public int compression;
	public int filter;
	public int interlace;
}
