package com.ellazo.android.fido.uaf.protocol;

/**
 * A UAF extension: its id, its data and whether a receiver that does not know it must fail.
 */
public class Extension {

	public String id;
	public String data;
	public boolean fail_if_unknown;
}
