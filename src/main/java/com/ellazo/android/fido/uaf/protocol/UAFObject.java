package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.exception.InvalidException;

/**
 * A FIDO UAF protocol message: read from and written to its JSON form, and checked against the
 * protocol's rules.
 */
public interface UAFObject {

	void fromJSON(String encoded) throws InvalidException;

	String toJSON();

	void validate() throws InvalidException;
}
