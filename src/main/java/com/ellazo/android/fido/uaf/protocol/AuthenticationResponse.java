/*
 * Models a UAF authentication response holding a header, the final challenge parameters string and
 * the list of signed assertions. Like the request, it is exchanged as a one-element JSON array.
 * The no-argument constructor leaves the assertion list null, so addAssertion and setAssertion
 * need the (major, minor) constructor or fromJSON to have set it first.
 */
package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.auth.common.AuthException;
import com.ellazo.android.fido.uaf.auth.crypto.CryptoHelper;
import com.ellazo.android.fido.uaf.exception.InvalidException;
import com.ellazo.android.fido.uaf.util.ObjectCheck;

import java.util.ArrayList;

public class AuthenticationResponse implements UAFObject {
    private OperationHeader header;
    /**
     * The final challenge parameters JSON as sent. getFCPHash hashes exactly these characters, so
     * any change to the string changes the hash.
     */
    private String          fcParams;
    private ArrayList<AuthenticatorSignAssertion> assertions;

    public AuthenticationResponse() {}

    public AuthenticationResponse(int major, int minor) {
        super();
        header = new OperationHeader();
        header.setVersion(major, minor);
        header.setOp("Auth");
        assertions = new ArrayList<AuthenticatorSignAssertion>();
    }

    public void addAssertion(AuthenticatorSignAssertion assertion) {
        assertions.add(assertion);
    }

    @Override
    public void fromJSON(String authResponseJSON) {
        // Takes element 0 of the JSON array and copies its header, fcParams and assertions onto
        // this object.
        AuthenticationResponse authResponse = GJson.gson.fromJson(authResponseJSON,
                AuthenticationResponse[].class)[0];
        header = authResponse.getHeader();
        fcParams = authResponse.getFcParams();
        assertions = authResponse.getAssertionList();
    }

    public ArrayList<AuthenticatorSignAssertion> getAssertionList() {
        return assertions;
    }

    public AuthenticatorSignAssertion[] getAssertions() {
        return assertions.toArray(new AuthenticatorSignAssertion[assertions.size()]);
    }

    /**
     * Computes SHA-256 over fcParams encoded with the platform default charset, giving 32 bytes.
     * It returns null if hashing throws, and fcParams must be non-null.
     */
    public byte[] getFCPHash() {
        byte[] fcParamsHash = null;

        try {
            fcParamsHash = CryptoHelper.hashWithSHA256(fcParams.getBytes());
        } catch (AuthException e) {
            e.printStackTrace();
        }

        return fcParamsHash;
    }

    /**
     * Returns the same value as getFcParams.
     */
    public String getFCParams() {
        return fcParams;
    }

    public String getFcParams() {
        return fcParams;
    }

    public OperationHeader getHeader() {
        return header;
    }

    public void setAppID(String appID) {
        header.setAppID(appID);
    }

    /**
     * Appends to the existing list rather than replacing it.
     */
    public void setAssertion(AuthenticatorSignAssertion[] assertions) {
        for (int i = 0; i < assertions.length; i++) {
            this.assertions.add(assertions[i]);
        }
    }

    public void setFcParams(String fcp) {
        fcParams = fcp;
    }

    public void setHeader(OperationHeader header) {
        this.header = header;
    }

    @Override
    public String toJSON() {
        AuthenticationResponse[] authResponse = {this};

        return GJson.gson.toJson(authResponse);
    }

    @Override
    public void validate() throws InvalidException {
        ObjectCheck objCheck = new ObjectCheck(getClass().getName());

        objCheck.setObject(header);
        objCheck.nullCheck();
        header.validate();
        objCheck.setObject(fcParams);
        objCheck.nullCheck();
        objCheck.emptyCheck();

        // A null list and an empty list give different codes, -9 and -8. Each assertion is then
        // validated in order, and the first failure ends the check.
        if (assertions == null) {
            throw new InvalidException(-9, getClass().getName());
        } else if (assertions.size() == 0) {
            throw new InvalidException(-8, getClass().getName());
        }

        for (int i = 0; i < assertions.size(); i++) {
            assertions.get(i).validate();
        }
    }
}
