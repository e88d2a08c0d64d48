/*
 * Sends app commands to the backend servers, routes their replies back to callers, and starts or
 * signals the background service. Each post method first adds osType, version and locale to the
 * caller's map. It then hands the map to an AsyncTask on the shared executor, which encodes it off
 * the main thread and posts it with the single, lazily built HTTP client. A response handler
 * decodes the reply on the executor and calls back. When no network is available, nothing is sent;
 * a Runnable posted to a Handler reports the failure instead.
 */
package com.melrevik.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ApiClient {
    /***** singleton *****/
    public static ApiClient getInstance() {
        // The holder's static field is built when SingletonHolder is first loaded, so the first
        // call creates the one instance and every later call returns that same object.
        return SingletonHolder.instance;
    }

    // SingletonHolder 에서 인스턴스 생성 시 사용
    ApiClient() {}
    /***********************/


    static Gson gson = new Gson();
    /**
     * One core thread more than the CPU count, for example 5 on a 4-core device.
     */
    private static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    private static final ThreadFactory threadFactory = new PoolThreadFactory();
    private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<>(128);
    /**
     * The queue is bounded at 128, so threads above the core count (up to 64) start only once the
     * queue is full. When all 64 threads are busy and the queue is full, DiscardOldestPolicy drops
     * the longest-waiting task, so that request or reply is never handled and its callback never
     * runs.
     */
    public static final Executor executor = new ThreadPoolExecutor(corePoolSize, 64, 1L, TimeUnit.SECONDS, poolWorkQueue, threadFactory,
            new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Tri-state flag: it stays null until parseMap sees its first non-null result, then holds true
     * or false for all later calls.
     */
    public static Boolean mapTypeSupported = null;
    public static Type mapType = new MapTypeToken().getType();
    com.loopj.android.http.AsyncHttpClient client;
    /**
     * The request tasks call this from onPostExecute, on the main thread, just before reading the
     * client field, so the field is set by then. The first call applies a 60-second timeout and
     * switches the library to the Conscrypt SSL provider.
     */
    public final com.loopj.android.http.AsyncHttpClient getClient() {
        if (client == null) {
            client = new com.loopj.android.http.AsyncHttpClient();
            client.setTimeout(60000);
            com.loopj.android.http.AsyncHttpClient.useConscryptSSLProvider();
        }
        return client;
    }

    /**
     * Read by ResponseDispatchTask when a reply's msg calls for relogin.
     */
    public Boolean autoLogin = true; // relogin 응답 시 서비스 재시작(true) 또는 메인 메뉴로 이동(false)

    // Dontalk Command ==================================================================

    public static Map<String, String> buildAuthParams(Context c) {
        // Each call returns a new map holding only the account certificate and the device key.
        Map<String, String> m = new HashMap<String, String>();
        m.put("certiKey", UserManager.getInstance().getAccount().getCerti());
        m.put("deviceKey", Global.getDeviceKey(c));
        return m;
    }

    private void postInternal(Context c, String uri, String serverUrl, Map<String, Object> m, Callback callback) {
        // With no network, the failure is posted to the main looper, so the callback runs on the
        // main thread after this method has returned.
        if (!Global.isNetworkAvailable(c)) {
            new android.os.Handler(c.getMainLooper()).post(new NetworkErrorRunnable(this, c, callback));
            return;
        }
        // These keys overwrite any same-named entries and change the caller's map in place; locale
        // is the country code only, for example "US" for en_US.
        m.put("osType", 0);
        m.put("version", Global.getVersion(c));
        m.put("locale", Locale.getDefault().getCountry());

        // command stays null when the map has no command entry.
        String command = null;
        if (m.get("command") != null) {
            command = m.get("command").toString();
        }

        new RequestEncodeTask(this, m, command, serverUrl, uri, callback).executeOnExecutor(executor);
    }

    private void postToMainUrl(Context c, String uri, Map<String, Object> m, ResultListener l) {
        // RequestEncodeTask appends uri to the server URL, giving the main server URL followed by
        // "/app/". Every reply passes through a CallbackAdapter that wraps the listener.
        postInternal(c, uri, CommonJNI.getServerMainUrl(Global.DONTALK_BUILD_SERVER_CURRENT), m, new CallbackAdapter(this, l));
    }

    /**
     * Parses a JSON object string into a map with Gson, using mapType first. On the first non-null
     * result, if the map's string form contains "java.lang.O", mapTypeSupported becomes false, and
     * this call and every later one re-parse into a raw HashMap class. Otherwise it becomes true
     * and the mapType result is kept. If the fallback parse throws, the earlier result is
     * returned, which is null once the flag is false. Exceptions from the mapType parse reach the
     * caller.
     */
    public static Map<String, Object> parseMap(String s) {
        Map<String, Object> m;
        if (mapTypeSupported == null || mapTypeSupported) {
            m = gson.fromJson(s, mapType);
        } else {
            m = null;
        }

        if (mapTypeSupported == null) {
            // If the first string parses to null, return null and leave mapTypeSupported unset so
            // a later call can probe.
            if (m == null) {
                return null;
            }
            if (m.toString().indexOf("java.lang.O") >= 0) {
                mapTypeSupported = false;
            } else {
                mapTypeSupported = true;
            }
        }

        if (!mapTypeSupported) {
            try {
                m = gson.fromJson(s, new HashMap<String, Object>().getClass());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return m;
    }

    public final void postParams(Context c, Map<String, ?> p, Callback callback) {
        // Copying into a new map keeps the added osType, version and locale keys off the caller's
        // map, and lets p have any value type.
        Map<String,Object> m = new HashMap<>();

        for (String s : p.keySet()) {
            m.put(s, p.get(s));
        }

        postToMainUrl(c, "/app/", m, new MapResponseCallback(this, m, callback));
    }

    public final void postCheckingRelogin(Context c, Map<String, Object> m, Callback callback) {
        postToMainUrl(c, "/app/", m, new ReloginCheckCallback(this, c, callback));
    }

    public final void requestPopup(final Context c, Map<String, Object> m, Callback callback) {
        // The callback is wrapped before the network check, so both the error path and the reply
        // path report through the same delegate. The request goes to the fixed popup URL, not to
        // the main or auth server.
        final CallbackDelegate delegate = new CallbackDelegate(this, callback);
        if (!Global.isNetworkAvailable(c)) {
            new Handler(c.getMainLooper()).post(new NetworkErrorNotifier(this, c, delegate));
            return;
        }
        m.put("osType", 0);
        m.put("version", Global.getVersion(c));
        m.put("locale", Locale.getDefault().getCountry());
        String command = null;
        if (m.get("command") != null) {
            command = m.get("command").toString();
        }
        new PopupRequestTask(this, m, command, delegate).executeOnExecutor(executor);
    }

    public final void postDontalk(Context c, Map<String, Object> m, ApiResponseCallback callback) {
        // The reply is parsed with Gson into the type from ApiResponseType and reaches the
        // callback as a success flag plus the response. The full auth URL with "/app/" is passed
        // as the path because postCallback posts to path unchanged, and m must carry a command
        // entry.
        Type type = new ApiResponseType(this).getType();
        String mainServer = CommonJNI.getServerAuth(Global.DONTALK_BUILD_SERVER_CURRENT);
        postCallback(c, mainServer + "/app/", m, new ApiResponseHandler(this, gson, type, callback));
    }

    public final void postAuth(Context c, Map<String, Object> m, Callback callback) {
        // Replies pass through ResultAdapter and then LoginCheckCallback before reaching callback,
        // and are sent to the auth server.
        LoginCheckCallback check = new LoginCheckCallback(this, c, callback);
        postInternal(c, "/app/", CommonJNI.getServerAuth(Global.DONTALK_BUILD_SERVER_CURRENT), m, new ResultAdapter(this, check));
    }

    public final void postCallback(Context c, String path, Map<String, Object> m, GsonResponseHandler rh) {
        if (!Global.isNetworkAvailable(c)) {
            // A Handler with no Looper argument binds to the calling thread's Looper, so this path
            // needs a calling thread that has one.
            new android.os.Handler().post(new NetworkErrorWithListener(this, c, rh));
            return;
        }

        m.put("osType", 0);
        m.put("version", Global.getVersion(c));
        m.put("locale", Locale.getDefault().getCountry());

        // command is read without a null check, so m must contain a non-null command entry or a
        // NullPointerException is thrown here.
        String command = m.get("command").toString();

        new ContextRequestTask(this, m, command, path, rh, c).executeOnExecutor(executor);
    }

    public final void postCallbackTimed(Context c, String path, Map<String, Object> m, GsonResponseHandler rh) {
        if (!Global.isNetworkAvailable(c)) {
            // Unlike postCallback, no toast is shown; the handler gets a CodedException instead of
            // a null error.
            new Handler().post(new EmptyResponseRunnable(this, rh));
            return;
        }

        m.put("osType", 0);
        m.put("version", Global.getVersion(c));
        m.put("locale", Locale.getDefault().getCountry());

        String command = m.get("command").toString();
        System.currentTimeMillis();

        new PostRequestTask(this, m, command, path, rh, c).executeOnExecutor(executor);
    }

    public final void postRetrying(Context c, int n, String command, String path, Map<String, Object> m, GsonResponseHandler rh) {
        if (!Global.isNetworkAvailable(c)) {
            new Handler().post(new RetryingNetworkErrorRunnable(this, c, rh));
            return;
        }

        m.put("osType", 0);
        m.put("version", Global.getVersion(c));
        m.put("locale", Locale.getDefault().getCountry());
        System.currentTimeMillis();

        // The command argument and the map's own command entry, which may be null, are passed to
        // RequestTask separately, along with n.
        String command2 = null;
        if (m.get("command") != null) {
            command2 = m.get("command").toString();
        }
        new RequestTask(this, n, m, command2, rh, c, path, command).executeOnExecutor(executor);
    }

    ////// DontalkService /////
    public static void startDontalkService(final Context context) {
        // A null context is ignored. Otherwise the service is started on every call, and the
        // restart broadcast goes out only for non-EASY accounts whose service is already running.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, DontalkService.class);
        intent.setAction(DontalkService.ACTION_START);

        // Intent 기반 서비스 시작
        // from Oreo, use startForegourndService()
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        }
        else {
            context.startService(intent);
        }

        // easy 계정이면 초기화 브로드캐스트를 보내지 않음
        if (UserManager.getInstance().accountType == AccountType.EASY) {
            return;
        }

        // 서비스가 실행중인지 안 돌고 있는지에 따라 Intent 명령 날리기.
        boolean isRunning = DontalkService.isRunning(context);
        if (!isRunning) {
            return;
        }

        Intent init = new Intent();
        init.setAction(DontalkService.restartServiceAction);
        context.sendBroadcast(init);
    }
    /**
     * Sends the force-update broadcast only while the service is running; a stopped service is not
     * started and gets nothing.
     */
    public static void notifyService(final Context context) {
        if (context == null) {
            return ;
        }
        boolean isRunning = DontalkService.isRunning(context);
        if (!isRunning) {
            return;
        }

        Intent init = new Intent();
        init.setAction(DontalkService.forceUpdateAction);
        context.sendBroadcast(init);
        return;
    }
    /**
     * The url travels as the "url" extra of the alert-webview broadcast, which is sent only while
     * the service is running.
     */
    public static void broadcastUrl(final Context context, final String url) {
        if (context == null) {
            return;
        }

        final boolean isRunning = DontalkService.isRunning(context);
        if (!isRunning) return;

        Intent init = new Intent();
        init.putExtra("url", url);
        init.setAction(DontalkService.alertWebviewAction);
        context.sendBroadcast(init);
    }

    public static void openMainMenu (final Context context) {
        if (context == null) {
            return ;
        }
        Intent intentOpenMainMnue = new Intent(context, MainMenuActivity.class);
        intentOpenMainMnue.setAction(DontalkService.ACTION_OPEN_MAIN_MENU);
        // CLEAR_TOP closes the activities above an existing MainMenuActivity in the task instead
        // of stacking another copy on top.
        intentOpenMainMnue.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intentOpenMainMnue);
    }
}
