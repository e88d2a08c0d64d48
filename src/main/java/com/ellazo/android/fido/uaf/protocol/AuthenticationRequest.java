/*
 * Models a UAF authentication request message and converts it to and from JSON. The message
 * travels as a one-element JSON array: toJSON wraps this object in an array, and fromJSON reads
 * element 0 and copies its fields onto this instance. validate checks the header, then the
 * challenge, then the policy, and stops at the first failure.
 */
package com.ellazo.android.fido.uaf.protocol;

import com.ellazo.android.fido.uaf.application.GJson;
import com.ellazo.android.fido.uaf.auth.common.AuthException;
import com.ellazo.android.fido.uaf.auth.crypto.CryptoHelper;
import com.ellazo.android.fido.uaf.exception.InvalidException;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;
import com.ellazo.android.fido.uaf.util.ObjectCheck;

public class AuthenticationRequest implements UAFObject {
    /**
     * Bounds that validate passes to ObjectCheck for the challenge string.
     */
    private final int challengeMaxSize = 64;
    private final int challengeMinSize = 8;

    private OperationHeader header;    //Mandatory
    private String          challenge; //Mandatory
    private Transaction[]   transaction; //Optional
    private Policy          policy;    //Mandatory

    public AuthenticationRequest() {
    }

    public AuthenticationRequest(int major, int minor) {
        header = new OperationHeader();
        header.setVersion(major, minor);
        header.setOp("Auth");
    }

    @Override
    public void fromJSON(String authRequestJSON) {
        // The input must be a JSON array. An empty array throws ArrayIndexOutOfBoundsException,
        // and any elements after the first are ignored.
        AuthenticationRequest authReq = GJson.gson.fromJson(authRequestJSON,
                                                            AuthenticationRequest[].class)[0];
        header = authReq.getHeader();
        challenge = authReq.getChallenge();
        transaction = authReq.getTransaction();
        policy = authReq.getPolicy();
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

    public Transaction[] getTransaction() {
        return transaction;
    }

    /**
     * Needs a header, set by the (major, minor) constructor, setHeader or fromJSON; without one
     * this throws NullPointerException.
     */
    public void setAppID(String appID) {
        header.setAppID(appID);
    }

    public void setChallenge(byte[] challenge) {
        // A null argument is replaced by 32 random bytes. If generation throws, the error is
        // printed and the buffer is encoded anyway.
        if (challenge == null) {
            challenge = new byte[32];
            try {
                CryptoHelper.generateRandom(challenge);
            } catch (AuthException e) {
                e.printStackTrace();
            }
        }
        this.challenge = Base64URLHelper.encodeToString(challenge);
    }

    public void setHeader(OperationHeader header) {
        this.header = header;
    }

    public void setPolicy(Policy policy) {
        this.policy = policy;
    }

    public void setTransaction(Transaction[] transaction) {
        this.transaction = transaction;
    }

    @Override
    public String toJSON() {
        AuthenticationRequest[] authReq = {this};

        return GJson.gson.toJson(authReq);
    }

    @Override
    public void validate() throws InvalidException {
        ObjectCheck objCheck = new ObjectCheck(getClass().getName());

        // The header is null-checked before header.validate() is called on it.
        objCheck.setObject(header);
        objCheck.nullCheck();
        header.validate();
        objCheck.setObject(challenge);
        objCheck.nullCheck();
        objCheck.emptyCheck();
        objCheck.bufferMaxCheck(challengeMaxSize);
        objCheck.bufferMinCheck(challengeMinSize);
        objCheck.checkBase64URL();

        // A missing policy is reported as InvalidException -9 with this class name.
        if (policy == null) {
            throw new InvalidException(-9, getClass().getName());
        }

        policy.validate();
    }
}
