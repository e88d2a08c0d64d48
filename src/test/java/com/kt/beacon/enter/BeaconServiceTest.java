package com.kt.beacon.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.kt.beacon.BeaconConfig;
import com.kt.beacon.BeaconReceiver;
import com.kt.beacon.data.DataBeacon;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The beacon service starts a Bluetooth scan; a beacon of a listed UUID that the scanner reports
 * is announced to the app and sent to the beacon server (a local HTTP server here). The receiver
 * wakes a stopped service again while the beacon account is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconServiceTest {

    private static final String UUID = "0102030405060708090A0B0C0D0E0F10";
    private static final String OK = "{\"response\":{\"return_code\":\"B0000\"},\"service_type\":\"0002\"}";

    private HttpServer server;
    /** Each request as "path?query body" (Authorization header in brackets). */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** Answers handed out in turn to the event requests. */
    private final List<String> eventAnswers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The scanner and its beacon list are process-wide singletons: start each test empty.
        com.kt.beacon.BeaconScanner.releaseInstance();
        com.kt.beacon.data.BeaconStore.getInstance(RuntimeEnvironment.getApplication()).clearBeacons();
        com.kt.beacon.data.BeaconStore.getInstance(RuntimeEnvironment.getApplication()).beacons.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(path + "?" + exchange.getRequestURI().getQuery() + " [" + exchange.getRequestHeaders().getFirst("Authorization") + "] " + body.toString("UTF-8"));
            String text = path.equals("/oauth/token")
                    ? "{\"response\":{\"return_code\":\"B0000\"},\"access_token\":\"access2\",\"refresh_token\":\"refresh2\",\"expires_in\":3600,\"request_type\":\"Both\"}"
                    : eventAnswers.isEmpty() ? OK : eventAnswers.remove(0);
            byte[] answer = text.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        BeaconConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();

        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("UserInfo", 0).edit()
                .putString("access_token", "access").putString("refresh_token", "refresh").putLong("expires_in", 3600L)
                .putString("info_agree", "Y").putString("posit_agree", "Y")
                .putBoolean("permission_granted", true).putBoolean("is_sortenter", false).commit();
        context.getSharedPreferences("SettingsInfo", 0).edit()
                .putInt("uuid_size", 1).putString("uuid_0", UUID)
                .putString("beacon_sevice_time", "0000,2359").commit();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** An iBeacon advertisement: the UUID at bytes 9 to 24, then major, minor and power. */
    private static byte[] advertisement(int major, int minor) {
        byte[] record = new byte[31];
        for (int i = 0; i < 16; i++) {
            record[9 + i] = (byte) Integer.parseInt(UUID.substring(2 * i, 2 * i + 2), 16);
        }
        record[25] = (byte) (major >> 8);
        record[26] = (byte) major;
        record[27] = (byte) (minor >> 8);
        record[28] = (byte) minor;
        record[29] = (byte) -59;
        return record;
    }

    /** Starts the service and reports one beacon to its scan; waits for that many server requests. */
    private void detectBeacon(int expectedRequests) throws Exception {
        Robolectric.buildService(BeaconService.class).create().startCommand(0, 1);
        assertTrue(BeaconService.isRunning);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        java.util.Set<BluetoothAdapter.LeScanCallback> callbacks = shadowOf(adapter).getLeScanCallbacks();
        assertEquals(1, callbacks.size());
        callbacks.iterator().next().onLeScan(adapter.getRemoteDevice("00:11:22:33:44:55"), -50, advertisement(7, 42));

        for (int i = 0; i < 200 && requests.size() < expectedRequests; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDetectedBeaconIsAnnouncedAndSentToTheServer() throws Exception {
        detectBeacon(1);

        Context context = RuntimeEnvironment.getApplication();
        Intent enter = null;
        for (Intent intent : shadowOf((Application) context).getBroadcastIntents()) {
            if (BeaconIntents.getBeaconEnterAction(context).equals(intent.getAction())) {
                enter = intent;
            }
        }
        assertTrue(enter != null);
        DataBeacon beacon = enter.getParcelableExtra("beacondata");
        assertEquals(UUID, beacon.getName());

        assertEquals(1, requests.size());
        String request = requests.get(0);
        assertTrue(request, request.startsWith("/v3/sdk/event/device?"));
        assertTrue(request, request.contains("[Bearer access]"));
        JSONObject sent = new JSONObject(request.substring(request.indexOf("] ") + 2)).getJSONObject("beacon");
        assertEquals(UUID, sent.getString("uuid"));
        assertEquals("GENERAL-ENTER", sent.getString("event"));
    }

    @Test
    public void aRefusedTokenIsRefreshedAndTheBeaconSentAgain() throws Exception {
        eventAnswers.add("{\"response\":{\"return_code\":\"E4011\"}}");

        detectBeacon(3);

        assertEquals(3, requests.size());
        assertTrue(requests.get(0), requests.get(0).startsWith("/v3/sdk/event/device?"));
        assertTrue(requests.get(1), requests.get(1).startsWith("/oauth/token?"));
        assertTrue(requests.get(1), requests.get(1).contains("grant_type=refresh_token&refresh_token=refresh"));
        assertTrue(requests.get(2), requests.get(2).startsWith("/v3/sdk/event/device?"));
        assertTrue(requests.get(2), requests.get(2).contains("[Bearer access2]"));
        assertEquals("access2", com.kt.beacon.prefs.PrefsStore.getAccessToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theReceiverRestartsAStoppedServiceOnlyWithAValidToken() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BeaconService.isRunning = false;
        Intent restart = new Intent(context.getPackageName() + ".ACTIION_RESTART").setClass(context, BeaconReceiver.class);

        context.getSharedPreferences("UserInfo", 0).edit().remove("access_token").commit();
        context.sendBroadcast(restart);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf((Application) context).getNextStartedService());

        context.getSharedPreferences("UserInfo", 0).edit().putString("access_token", "access").commit();
        context.sendBroadcast(restart);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BeaconService.class.getName(), shadowOf((Application) context).getNextStartedService().getComponent().getClassName());
    }

    /** An answer whose push entry has no notification info is still handled and sent on as debug event. */
    @Test
    public void anAnswerWithoutNotificationInfoIsSentOnAsDebugEvent() throws Exception {
        eventAnswers.add("{\"response\":{\"return_code\":\"B0000\"},\"service_type\":\"0002\","
                + "\"push_contents_list\":{\"push_contents\":[{\"scenario_id\":\"S1\",\"fencezone_id\":1}]}}");

        detectBeacon(1);

        Context context = RuntimeEnvironment.getApplication();
        boolean debug = false;
        for (Intent intent : shadowOf((Application) context).getBroadcastIntents()) {
            debug |= (context.getPackageName() + ".ACTION_EVENT_RESPONSE_DEBUG").equals(intent.getAction());
        }
        assertTrue(debug);
    }

    /** A push entry keeps its dates beside its notification's title and icon. */
    @Test
    public void aPushEntryKeepsItsDatesBesideItsNotificationTitleAndIcon() throws Exception {
        eventAnswers.add("{\"response\":{\"return_code\":\"B0000\"},\"service_type\":\"0002\","
                + "\"push_contents_list\":{\"push_contents\":[{\"scenario_id\":\"S1\",\"start_dt\":\"20261201\",\"end_dt\":\"20261231\","
                + "\"notification_info\":{\"content_title\":\"Winter sale\",\"Large_icon\":\"http://127.0.0.1/icon.png\"}}]}}");

        detectBeacon(1);

        Context context = RuntimeEnvironment.getApplication();
        com.kt.beacon.network.data.DataDevice device = null;
        for (Intent intent : shadowOf((Application) context).getBroadcastIntents()) {
            if ((context.getPackageName() + ".ACTION_EVENT_RESPONSE_DEBUG").equals(intent.getAction())) {
                device = ((com.kt.beacon.network.data.DataDeviceTotal) intent.getParcelableExtra("eventinfo_data")).getDevices().get(0);
            }
        }
        assertEquals("Winter sale", device.getContentTitle());
        assertEquals("http://127.0.0.1/icon.png", device.getLargeIcon());
        assertTrue(device.toString(), device.toString().contains("start_dt : 20261201\nend_dt : 20261231\n"));
    }
}
