/*
 * Wraps one deregistration request. parseMessage fills the reused DeregistrationRequest from JSON
 * and validates it, and process then hands back its authenticator list. No facet or policy check
 * happens here.
 */
package com.ellazo.android.fido.uaf.processor;

import com.ellazo.android.fido.uaf.exception.UAFException;
import com.ellazo.android.fido.uaf.protocol.DeregisterAuthenticator;
import com.ellazo.android.fido.uaf.protocol.DeregistrationRequest;

public class DeregReq {

    // Members for getting request message and holding operation result
    private DeregistrationRequest deregReq;

    public DeregReq() {
        deregReq = new DeregistrationRequest();
    }

    public String getAppID() {
        return deregReq.getHeader().getAppID();
    }

    public DeregistrationRequest getDeregReq() {
        return deregReq;
    }

    public DeregisterAuthenticator[] getDeregisterAuthenticators() {
        return this.deregReq.getAuthenticators();
    }

    /**
     * Returns the same object as getDeregReq.
     */
    public DeregistrationRequest getDeregistrationRequest() {
        return deregReq;
    }

    public void parseMessage (String deregReqJSON) throws UAFException {
        // Get Deregistration request.

        try {
            deregReq.fromJSON(deregReqJSON);
        } catch (Exception e) {
            // Parse and validation failures both surface as UAFException code 1400 with the
            // underlying message.
            throw new UAFException (1400, e.getMessage());
        }

        // Validate Deregistration request.

        try {
            deregReq.validate();
        } catch (Exception e) {
            throw new UAFException (1400, e.getMessage());
        }
    }


    // Returns the authenticators to deregister.
    public DeregisterAuthenticator[] process() {
        // Returns the parsed array without filtering, the same value as
        // getDeregisterAuthenticators.
        return this.deregReq.getAuthenticators();
    }
}
