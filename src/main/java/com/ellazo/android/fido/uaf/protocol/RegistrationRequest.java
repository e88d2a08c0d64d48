/*
 * Carries a registration request (header, Base64URL challenge, username and policy) and moves it
 * to and from JSON as a one-element array. The two-argument constructor builds a header for the
 * Reg operation. setAppID writes into that header, so it needs that constructor or setHeader
 * first. validate checks header, challenge and username through ObjectCheck, then hands off to the
 * header's and the policy's own validate.
 */
package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.auth.common.AuthException;
import com.ellazo.android.fido.uaf.auth.crypto.CryptoHelper;
import com.ellazo.android.fido.uaf.exception.InvalidException;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;
import com.ellazo.android.fido.uaf.util.ObjectCheck;

public class RegistrationRequest implements UAFObject{

	private OperationHeader header;
	private String challenge;
	private String username;
	private Policy policy;

	private final int userNameSize = 512; 		// in B
	private final int challengeMaxSize = 64; 	// in B
	private final int challengeMinSize = 8;		// in B

	public RegistrationRequest() {}

	public RegistrationRequest( int major, int minor) {

		header = new OperationHeader();
		header.setVersion( major, minor);
		header.setOp( Operation.Reg);
	}

	@Override
	public void fromJSON(String encoded) throws InvalidException {
		RegistrationRequest[] results;
		try {
			// Parsed as an array because toJSON writes one. Any parse exception becomes
			// InvalidException(-12).
			results = GJson.gson.fromJson( encoded, RegistrationRequest[].class);

		} catch(Exception e) {
			throw new InvalidException( -12);
		}

		// Only the first element is used. Empty input or an empty array is reported as
		// InvalidException.
		if ( results == null || results.length == 0 || results[0] == null) {
			throw new InvalidException( -12);
		}
		RegistrationRequest rr = results[0];

		this.header = rr.getHeader();
		this.username = rr.getUsername();
		this.challenge = rr.getChallenge();
		this.policy = rr.getPolicy();
	}

	public String getChallenge() {
		return challenge;
	}

	public OperationHeader getHeader() {
		return header;
	}

	public Policy getPolicy() {
		return policy;
	}

	public String getUsername() {
		return username;
	}

	public void setAppID( String appID) {
		header.setAppID( appID);
	}

	public void setChallenge( byte [] challenge_) {

		byte [] tmp = challenge_;

		if ( challenge_ == null) {
			// no challenge given: generate a random one
			tmp = new byte [32];
			try {

				CryptoHelper.generateRandom( tmp);

			} catch ( AuthException e) {
				e.printStackTrace();
			}
		}
		// Without a caller array, 32 random bytes are encoded, well under 64 characters, so a
		// generated challenge fits the challengeMinSize..challengeMaxSize checks in validate. A
		// supplied array is encoded as given.
		this.challenge = Base64URLHelper.encodeToString(tmp);
	}

	public void setHeader( OperationHeader header) {
		this.header = header;
	}

	public void setPolicy( Policy policy) {
		this.policy = policy;
	}

	public void setUserName( String username) {
		this.username = username;
	}
	@Override
	public String toJSON() {

		// Wraps this request in a one-element array, the shape fromJSON expects.
		RegistrationRequest [] array = new RegistrationRequest [1];
		array[0] = this;

		return GJson.gson.toJson( array);
	}

	@Override
	public void validate() throws InvalidException {
		// header can't be null
		ObjectCheck oc = new ObjectCheck( getClass().getName());

		// header check
		oc.setObject( header);
		oc.nullCheck();
		header.validate();

		// challenge check
		oc.setObject( challenge);
		oc.nullCheck();
		oc.emptyCheck();
		oc.bufferMaxCheck( challengeMaxSize);
		oc.bufferMinCheck( challengeMinSize);
		oc.checkBase64URL();

		// userName check
		oc.setObject( username);
		oc.nullCheck();
		oc.emptyCheck();
		oc.bufferMaxCheck( userNameSize);

		// A missing policy is reported with its own code, -9, before the policy's checks run.
		if ( policy == null) {
			throw new InvalidException( -9, getClass().getName());
		}

		policy.validate();
	}
}
