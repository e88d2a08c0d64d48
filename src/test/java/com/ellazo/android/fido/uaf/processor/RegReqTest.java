package com.ellazo.android.fido.uaf.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.ellazo.android.fido.uaf.exception.UAFException;
import com.ellazo.android.fido.uaf.protocol.AuthenticatorInfo;
import com.ellazo.android.fido.uaf.protocol.MatchCriteria;
import com.ellazo.android.fido.uaf.protocol.Policy;
import com.ellazo.android.fido.uaf.protocol.RegistrationRequest;
import com.ellazo.android.fido.uaf.util.Base64URLHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A UAF registration request built by the relying party is read back by the client, which checks
 * the calling facet and builds the final challenge that the authenticator signs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegReqTest {

    private static final String FACET = "android:apk-key-hash:2jmj7l5rSw0yVb_vlWAYkK_YBwk";
    private static final String FACETS = "{\"trustedFacets\":[{\"version\":{\"major\":1,\"minor\":0},\"ids\":[\"" + FACET + "\"]}]}";

    private static String request(String appID) {
        RegistrationRequest request = new RegistrationRequest(1, 0);
        request.setAppID(appID);
        request.setChallenge(null);
        request.setUserName("user1");
        MatchCriteria criteria = new MatchCriteria();
        criteria.addAAID("0012#0001");
        ArrayList<MatchCriteria> accepted = new ArrayList<>();
        accepted.add(criteria);
        Policy policy = new Policy();
        policy.addAcceptedPolicy(accepted);
        request.setPolicy(policy);
        return request.toJSON();
    }

    @Test
    public void aRegistrationRequestIsBuiltParsedAndTurnedIntoTheFinalChallenge() throws Exception {
        String json = request("https://fido.bank.example/facets.json");

        RegReq regReq = new RegReq();
        regReq.parseMessage(json);
        assertEquals("Reg", regReq.getOperation());
        assertEquals("https://fido.bank.example/facets.json", regReq.getAppID());
        assertEquals(32, Base64URLHelper.decode(regReq.getChallenge()).length);
        assertEquals("0012#0001", regReq.getPolicy().getAAIDs()[0]);

        regReq.setTrustedFacets(FACETS);
        regReq.setAuthenticatorInfos(new AuthenticatorInfo[0]);
        regReq.process(FACET, null);
        JSONObject fcp = new JSONObject(regReq.getFinalChallengeParams());
        assertEquals("https://fido.bank.example/facets.json", fcp.getString("appID"));
        assertEquals(regReq.getChallenge(), fcp.getString("challenge"));
        assertEquals(FACET, fcp.getString("facetID"));
    }

    @Test
    public void plainHttpAppIdsAndUntrustedFacetsAreRefused() throws Exception {
        try {
            new RegReq().parseMessage(request("http://fido.bank.example/facets.json"));
            fail();
        } catch (UAFException e) {
            assertEquals(1400, e.getErrorCode());
        }

        RegReq regReq = new RegReq();
        regReq.parseMessage(request("https://fido.bank.example/facets.json"));
        regReq.setTrustedFacets(FACETS);
        regReq.setAuthenticatorInfos(new AuthenticatorInfo[0]);
        try {
            regReq.process("android:apk-key-hash:other", null);
            fail();
        } catch (UAFException e) {
            assertEquals(-14, e.getErrorCode());
        }
        assertTrue(regReq.getFinalChallengeParams() == null);
    }

    /** A criteria asking for algorithm 3 does not match an authenticator whose algorithm is 1. */
    @Test
    public void aCriteriaForAnotherAlgorithmMatchesNoAuthenticator() {
        MatchCriteria criteria = new MatchCriteria();
        criteria.setAuthenticationAlgorithms(new Short[] {(short) 3});
        ArrayList<MatchCriteria> accepted = new ArrayList<>();
        accepted.add(criteria);
        Policy policy = new Policy();
        policy.addAcceptedPolicy(accepted);
        AuthenticatorInfo authenticator = new AuthenticatorInfo();
        authenticator.setAAID("0012#0001");
        authenticator.setAuthenticationAlgorithm((short) 1);

        assertNull(policy.findMatches(new AuthenticatorInfo[] {authenticator}));
    }

    /** A list asking for AAIDs "A" and "B" is not met by two authenticators that are both "A". */
    @Test
    public void aListIsNotMetWhenOneOfItsCriteriaMatchesNothing() {
        MatchCriteria a = new MatchCriteria();
        a.addAAID("A");
        MatchCriteria b = new MatchCriteria();
        b.addAAID("B");
        ArrayList<MatchCriteria> accepted = new ArrayList<>();
        accepted.add(a);
        accepted.add(b);
        Policy policy = new Policy();
        policy.addAcceptedPolicy(accepted);
        AuthenticatorInfo first = new AuthenticatorInfo();
        first.setAAID("A");
        AuthenticatorInfo second = new AuthenticatorInfo();
        second.setAAID("A");

        assertNull(policy.findMatches(new AuthenticatorInfo[] {first, second}));
    }
}
