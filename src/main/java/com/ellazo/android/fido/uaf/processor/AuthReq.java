/*
 * Runs one UAF authentication request on the client side. parseMessage fills and validates the
 * AuthenticationRequest created with this object, and setTrustedFacets and setAuthenticatorInfos
 * load the data that process checks against. process then checks the caller's facet ID, builds the
 * final challenge parameters JSON and picks authenticators from the request policy. The same
 * AuthenticationRequest is reused, so the getters return whatever the last parseMessage stored.
 * process reads the header, challenge and policy directly, so parseMessage must have succeeded
 * first.
 */
package com.ellazo.android.fido.uaf.processor;

import com.ellazo.android.fido.uaf.exception.UAFException;
import com.ellazo.android.fido.uaf.protocol.AuthenticationRequest;
import com.ellazo.android.fido.uaf.protocol.AuthenticatorInfo;
import com.ellazo.android.fido.uaf.protocol.ChannelBinding;
import com.ellazo.android.fido.uaf.protocol.FinalChallengeParams;
import com.ellazo.android.fido.uaf.protocol.Policy;
import com.ellazo.android.fido.uaf.protocol.TrustedFacets;

public class AuthReq {
    // Members for getting request message and holding operation result
    private AuthenticationRequest authReq = new AuthenticationRequest();
    /**
     * JSON of the final challenge parameters. It is null until process reaches its serialisation
     * step, and each later run that gets that far replaces it.
     */
    private String                fcp;

    // Members for holding user and device data
    private AuthenticatorInfo[]   authInfos = null;
    private TrustedFacets         trustedFacets;
    /**
     * Set when a non-null trusted facets string failed to parse. While it is set, process rejects
     * every facet ID, until a later parse succeeds.
     */
    private boolean               trustedFacetsUnreadable = false;

    public String getAppID() {
        return authReq.getHeader().getAppID();
    }

    public AuthenticationRequest getAuthReq() {
        return authReq;
    }

    public String getChallenge() {
        return authReq.getChallenge();
    }

    public String getFinalChallengeParams() {
        return fcp;
    }

    public String getOperation() {
        return authReq.getHeader().getOp();
    }

    public Policy getPolicy() {
        return authReq.getPolicy();
    }

    /**
     * Delegates to Policy.isEmpty on the parsed policy, so it needs a successful parseMessage
     * first.
     */
    public boolean isPolicyEmpty() {
        boolean result = false;

        Policy authPolicy = authReq.getPolicy();

        if (authPolicy.isEmpty() == true) {
            result = true;
        }

        return result;
    }

    public void parseMessage (String authReqJSON) throws UAFException {
        // Get Authentication request.

        try {
            authReq.fromJSON(authReqJSON);
        } catch (Exception e) {
            // A parse failure and a validation failure are both rethrown as code 1400 with the
            // original message, so callers handle one exception type.
            throw new UAFException (1400, e.getMessage());
        }

        // Validate Authentication request.

        try {
            authReq.validate();
        } catch (Exception e) {
            throw new UAFException (1400, e.getMessage());
        }
    }

    // Returns the groups of authenticators that match the request policy.

    public AuthenticatorInfo[][] process(String facetID, String channelBindingJSON)
                                                                    throws UAFException {
        // Verifies the facet ID against the trusted facets, if any.

        if (trustedFacetsUnreadable) {
            // Unreadable facets reject the call with -14 rather than being treated as absent. When
            // no facets were loaded (trustedFacets null), any facet ID passes.
            throw new UAFException(-14);
        }

        if (trustedFacets != null) {
            if (trustedFacets.verifyFacetID(facetID) == false) {
                throw new UAFException(-14);
            }
        }

        // Retrieves Channel Binding from Channel Binding string.

        ChannelBinding channelBinding = new ChannelBinding();

        if (channelBindingJSON != null) {
            channelBinding.fromJSON(channelBindingJSON);
        }

        // Creates Final Challenge Parameters.

        FinalChallengeParams fcParams = new FinalChallengeParams();

        String appID = authReq.getHeader().getAppID();

        // An absent or empty AppID falls back to the facet ID. For example, AppID "" with facet
        // "F" gives fcParams appID "F".
        if (appID != null && appID.isEmpty() == false) {
            fcParams.setAppID(appID);
        } else {
            fcParams.setAppID(facetID);
        }

        fcParams.setChallenge(authReq.getChallenge());
        fcParams.setFacetID(facetID);
        fcParams.setChannelBinding(channelBinding);

        // This is Final Challenge Parameters JSON string.

        fcp = fcParams.toJSON();

        // fcp is stored before the policy is read, so it is available even when the method returns
        // null below. A rejected facet throws earlier and leaves the previous fcp in place.
        Policy authPolicy = authReq.getPolicy();

        // A policy with no accepted list yields null rather than an empty array, so callers must
        // check for null.
        if (authPolicy.getAccepted() == null) {
            // Policy is empty.
            return null;
        }

        // Return AuthenticatorInfo list which meet policy and conditions in AuthenticationRequest.

        return authPolicy.findMatches(authInfos);
    }

    /**
     * Stores the caller's array reference. findMatches reads it at process time, so changes made
     * to the array before then are seen.
     */
    public void setAuthenticatorInfos (AuthenticatorInfo[] authInfos) {
        this.authInfos = authInfos;
    }

    /**
     * If parsing fails, the previous trustedFacets value is kept. The unreadable flag is raised
     * only for non-null input, so a failing null leaves verification as it was.
     */
    public void setTrustedFacets(String trustedFacets) {
        try {
            this.trustedFacets = TrustedFacets.fromJSON(trustedFacets);
            this.trustedFacetsUnreadable = false;
        } catch (UAFException e) {
            e.printStackTrace();
            this.trustedFacetsUnreadable = (trustedFacets != null);
        }
    }
}
