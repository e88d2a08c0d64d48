package com.samsung.android.authfw.pass.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.operation.SCertificate;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.pass.IPassService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An authentication request goes through PassService and ProcessPass to the pass service binder,
 * whose answer comes back to the app's listener on the main thread; without the service (a device
 * without Samsung Pass) the request is answered as unsupported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassAuthenticationTest {

    // Static: the SDK keeps the first service it finds for the whole process.
    private static final List<Object[]> calls = new ArrayList<>();
    private static String answer;
    private static List<String> certificates;

    private static void registerPassService() {
        calls.clear();
        final Binder binder = new Binder();
        IPassService service = (IPassService) Proxy.newProxyInstance(IPassService.class.getClassLoader(),
                new Class<?>[]{IPassService.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "getPassVersion":
                            return 30000;
                        case "getState":
                            return 0L;
                        case "getEnabledAuthenticators":
                            return Collections.singletonList("Iris");
                        case "getCertificates":
                            return certificates;
                        case "authenticateOperation":
                            calls.add(args);
                            ((IPassListener) args[1]).onResult(answer);
                            return null;
                        default:
                            return null;
                    }
                });
        ShadowServiceManager.addBinderService("com.samsung.android.pass.IPassService", IPassService.class, service);
        ShadowServiceManager.setServiceAvailability("com.samsung.android.pass.IPassService", true);
    }

    private static void authenticate(AuthenticateResult[] result, int[] code) {
        Context context = RuntimeEnvironment.getApplication();
        AuthenticateArgs args = AuthenticateArgs.newBuilder("app", "1.0", "user1", "event1", "biz", "Fingerprint").build();
        PassService.getInstance(context).authenticate(args, new AuthenticateListener() {
            @Override
            public void onFinished(int errorCode, AuthenticateResult authenticateResult) {
                code[0] = errorCode;
                result[0] = authenticateResult;
            }
        });
    }

    private int[] authenticate(AuthenticateResult[] result) {
        registerPassService();
        final int[] code = {-1};
        authenticate(result, code);
        ShadowLooper.idleMainLooper();
        return code;
    }

    @Test
    public void authenticationIsAnsweredWithTheServiceResult() {
        answer = ResultDataArgs.newBuilder(40, 0)
                .setAuthenticateResult(AuthenticateResult.newBuilder("user1", "token1", "Fingerprint").build().toJson())
                .build().toJson();
        AuthenticateResult[] result = new AuthenticateResult[1];

        int[] code = authenticate(result);

        assertEquals(1, calls.size());
        assertEquals(40, calls.get(0)[0]);
        assertTrue(((String) calls.get(0)[2]).contains("user1"));
        assertEquals(0, code[0]);
        assertEquals("token1", result[0].getSvcAuthToken());
    }

    @Test
    public void anErrorOrAnAnswerForAnotherOperationGivesNoResult() {
        AuthenticateResult[] result = new AuthenticateResult[1];
        answer = ResultDataArgs.newBuilder(40, 16).build().toJson();
        assertEquals(16, authenticate(result)[0]);
        assertNull(result[0]);

        answer = ResultDataArgs.newBuilder(35, 0).build().toJson();
        assertEquals(255, authenticate(result)[0]);
        assertNull(result[0]);
    }

    @Test
    public void withoutThePassServiceTheRequestIsAnsweredAsUnsupported() throws Exception {
        // as on a device without Samsung Pass: no service is registered, and one an earlier test
        // found is gone
        ShadowServiceManager.setServiceAvailability("com.samsung.android.pass.IPassService", false);
        PassConnector.getInstance().binderDied();
        AuthenticateResult[] result = new AuthenticateResult[1];
        final int[] code = {-1};
        long start = SystemClock.elapsedRealtime();
        Thread request = new Thread(() -> authenticate(result, code));
        request.start();
        // the connector waits up to 5 s of device time for the service to come up
        for (int i = 0; i < 100 && request.isAlive(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            request.join(50);
        }
        assertFalse(request.isAlive());
        assertTrue(SystemClock.elapsedRealtime() - start >= 5000);
        ShadowLooper.idleMainLooper();
        assertEquals(255, code[0]);
        assertNull(result[0]);
    }

    @Test
    public void aCertificateWithoutAnAuthenticatorTypeIsListed() {
        registerPassService();
        // certificate and authenticator data, with no authenticator type after them
        certificates = Collections.singletonList("MIIBeDCCAR2gAwIBAgIUPNpFJ1pQDCGm+81DM3tZXd1O9ugwCgYIKoZIzj0EAwIwEDEOMAwGA1UEAwwFdXNlcjEwIBcNMjYxMjE5MjAzMTA4WhgPMjEyNjExMjUyMDMxMDhaMBAxDjAMBgNVBAMMBXVzZXIxMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEAu46Sh+6ICQJXPPv7TyMoF7KFszEqkNenHZodpcSKCnNFhtOnKvOakxRd5ebPTM0P4BwJMal40o0d0gYNwUQf6NTMFEwHQYDVR0OBBYEFEbGgHEIHcvNALxb/E1o9L/qCMw1MB8GA1UdIwQYMBaAFEbGgHEIHcvNALxb/E1o9L/qCMw1MA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSQAwRgIhAPSbmclKSDV++DzWKkFOLFrCW+HQbaX0NQr66C+FdTGAAiEAigPIJ/gnkKpq2kd9le68NTasQBsAizebxmOiy+swpHw=:AAEC");

        List<SCertificate> list = PassService.getInstance(RuntimeEnvironment.getApplication()).getCertificate(null);

        assertEquals(1, list.size());
        assertEquals("CN=user1", list.get(0).getCertificate().getSubjectDN().getName());
        assertNull(list.get(0).getAuthenticatorType());
    }

    @Test
    public void irisWithoutThePlatformIrisManagerEndsInOneError() {
        registerPassService();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature("com.samsung.android.camera.iris", true);
        final List<String> events = new ArrayList<>();
        IrisManager iris = IrisManager.getInstance(context);

        // the stand-in platform hands out no iris manager, as on a device without one
        iris.startIdentify(null, new IrisManager.IrisAuthenticateListener() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errorMsg) {
                events.add("error " + errorCode);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpMsg) {
            }

            @Override
            public void onAuthenticationSucceeded(byte[] result) {
                events.add("succeeded");
            }

            @Override
            public void onAuthenticationFailed() {
                events.add("failed");
            }
        });
        // the attempt has ended, so cancelling it reports nothing more
        assertFalse(iris.cancelIdentify());

        assertEquals(Collections.singletonList("error " + IrisManager.IRIS_ERROR_HW_UNAVAILABLE), events);
    }
}
