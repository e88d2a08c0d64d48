/*
 * Carries one registration request through parsing, facet checking and authenticator selection.
 * parseMessage fills and validates the RegistrationRequest created in the constructor, and
 * setTrustedFacets and setAuthenticatorInfos supply the data to check against. process matches
 * authenticators against the policy, checks the facet ID, and stores the final challenge
 * parameters JSON that getFinalChallengeParams reads back. Unlike AuthReq, it matches the policy
 * without first checking for an accepted list and returns the match result as computed.
 */
package com.ellazo.android.fido.uaf.processor;

import com.ellazo.android.fido.uaf.exception.UAFException;
import com.ellazo.android.fido.uaf.protocol.AuthenticatorInfo;
import com.ellazo.android.fido.uaf.protocol.ChannelBinding;
import com.ellazo.android.fido.uaf.protocol.FinalChallengeParams;
import com.ellazo.android.fido.uaf.protocol.Policy;
import com.ellazo.android.fido.uaf.protocol.RegistrationRequest;
import com.ellazo.android.fido.uaf.protocol.TrustedFacets;

public class RegReq {
    // Members for getting request message and holding operation result
    private RegistrationRequest regReq;
    /**
     * Serialised final challenge parameters. They stay null until process reaches its
     * serialisation step.
     */
    private String              fcp;

    // Members for holding user and device data
    private AuthenticatorInfo[] authInfos;
    private TrustedFacets       trustedFacets;
    /**
     * Raised when a non-null facets string could not be parsed. While it is set, process throws
     * -14 for every facet ID.
     */
    private boolean             trustedFacetsUnreadable = false;

    public RegReq() {
        regReq = new RegistrationRequest();
    }

    public String getAppID() {
        return regReq.getHeader().getAppID();
    }

    public String getChallenge() {
        return regReq.getChallenge();
    }

    public String getFinalChallengeParams() {
        return fcp;
    }

    public String getOperation() {
        return regReq.getHeader().getOp();
    }

    public Policy getPolicy() {
        return regReq.getPolicy();
    }

    public RegistrationRequest getRegisterRequest() {
        return regReq;
    }

    public void parseMessage (String regReqJSON) throws UAFException {
        // Get Registration request.

        try {
            regReq.fromJSON(regReqJSON);
        } catch (Exception e) {
            // Parse and validation errors are both rethrown as code 1400 with the original
            // message.
            throw new UAFException (1400, e.getMessage());
        }

        // Validate Registration request.

        try {
            regReq.validate();
        } catch (Exception e) {
            throw new UAFException (1400, e.getMessage());
        }
    }


    public AuthenticatorInfo[][] process(String facetID, String channelBindingJSON)
                                                                    throws UAFException {
        // Matching runs before the facet check, so its result is computed even when the facet is
        // then rejected.
        AuthenticatorInfo[][] myAuthInfos = regReq.getPolicy().findMatches(authInfos);

        String appID;

        // Verifies the facet ID against the trusted facets, if any.

        if (trustedFacetsUnreadable) {
            throw new UAFException(-14);
        }

        // When no facets were loaded, any facet ID is accepted.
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

        appID = regReq.getHeader().getAppID();

        // A missing or empty AppID is replaced by the facet ID. For example, AppID null with facet
        // "F" yields appID "F".
        if (appID != null && appID.isEmpty() == false) {
            fcParams.setAppID(appID);
        } else {
            fcParams.setAppID(facetID);
        }

        fcParams.setChallenge(regReq.getChallenge());
        fcParams.setFacetID(facetID);
        fcParams.setChannelBinding(channelBinding);

        // This is Final Challenge Parameters JSON string.

        fcp = fcParams.toJSON();

        return myAuthInfos;
    }

    /**
     * Only the passed reference is kept, and process reads it later. A null argument throws
     * NullPointerException at authInfos.length.
     */
    public void setAuthenticatorInfos(AuthenticatorInfo[] authInfos) {
        this.authInfos = new AuthenticatorInfo[authInfos.length];
        this.authInfos = authInfos;
    }

    /**
     * A failed parse keeps the earlier trustedFacets. The unreadable flag is set only for non-null
     * input, and any successful parse clears it.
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
