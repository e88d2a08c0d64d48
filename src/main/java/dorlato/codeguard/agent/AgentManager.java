/*
 * Manages one shared agent that starts and binds the MainService engine and asks it for result
 * strings, falling back to an in-process engine or a locally built error report when that fails.
 * start2 resets state, kills any running ":engine" process and hands off to the init threads,
 * while connect, bindEngine, reinit and requestToken each build a start intent carrying the server
 * URL, location flag, category and engine options. requestToken builds the target string from
 * client id, extra value and suffix, makes sure the binder is alive, then configures it and calls
 * lookup. Along the way, progress markers are appended to the static trace string, which is
 * trimmed and folded into any E101 error report. Server URL, category, credentials and trace are
 * static, so they are shared by everything that uses this class.
 */
package dorlato.codeguard.agent;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import dorlato.codeguard.engine.EngineUpdater;
import dorlato.codeguard.engine.MainService;
import dorlato.codeguard.util.Base642;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

public final class AgentManager
{
    /**
     * Handler given to start2 for replies; start2 pairs it with messageWhat 101.
     */
    Handler replyHandler;

    int messageWhat;

    static boolean ready;

    // Trail of step markers, appended to error reports
    static String trace = "0";

    static AgentManager instance;

    /**
     * Guards the lazy creation of instance in getInstance, so concurrent first calls still get one
     * object.
     */
    private static Object lock = new Object();

    boolean initialized = false;

    static String serverUrl;

    private String clientId = null;

    static String appId;

    static String appSecret;

    static Handler callbackHandler;
    private String lastToken;

    private boolean useCache = true;

    private boolean hasExtra = false;

    private String extraValue = null;

    private String suffix = null;

    private static String category;

    static Drawable icon;

    boolean serviceBound = false;

    private static String engineVersion = "0.0";

    boolean bindRequested = false;

    /**
     * When true, error reports cut the trace to 200 characters instead of 1000.
     */
    static boolean compactLimit;
    static boolean locationEnabled;

    EngineUpdater updater;
    boolean waitingForConnection = false;

    Long limitTime = 0L;

    boolean debug = false;
    boolean strictMode = false;
    boolean is64Enabled = true;
    boolean isDexEngine = false;

    /**
     * Binder to the engine service; when it is null, requestToken takes the bind-and-wait path
     * instead of calling it directly.
     */
    AgentService engineService = null;
    AgentCallback callback = new ReportCallback(this);
    EngineServiceConnection serviceConnection;
    Context context;

    /**
     * Set after loadEngine succeeds on the in-process fallback, so the engine is loaded at most
     * once per manager.
     */
    private boolean dexReady = false;


    private AgentManager() {
        hasExtra = false;
        extraValue = null;
    }

    public static AgentManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AgentManager();
            }
            return instance;
        }
    }


    /**
     * Returns the file's SHA-256 as 64 uppercase hex characters, or "" for a null file or when
     * reading or hashing fails.
     */
    public static String computeSha256(File dexFile)
    {
        StringBuffer buf = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            if(dexFile==null) {
                Log.d("AgentManager", "getHashToFile : file null");
                return "";
            }
            InputStream fis =  new FileInputStream(dexFile);
            long n = 0;
            int readSize = 2048;
            byte[] buffer = new byte[readSize];
            // Reads in 2048-byte chunks; the last chunk shrinks to the remaining length, so a
            // 5000-byte file is read as 2048, 2048 and 904.
            while (n < dexFile.length()) {
                if(dexFile.length() - n >= (long)readSize) {
                    readSize = 2048;
                } else {
                    readSize = (int)(dexFile.length()-n);
                }
                fis.read(buffer, 0, readSize);
                md.update(buffer, 0, readSize);
                n += readSize;
            }
            fis.close();

            byte[] raw = md.digest();
            buf = new StringBuffer();
            for (int i = 0; i < raw.length; ++i) {
                // Adding 0x100 forces three hex digits so dropping the first keeps a leading zero:
                // byte 0x0A gives 266, "10a", then "0a".
                String hex = Integer.toString((raw[i] & 0xFF) + 0x100, 16).substring(1);
                buf.append(hex);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if(buf==null) {
            return "";
        }
        String ret = buf.toString().toUpperCase();
        return ret;
    }

    /**
     * Packs app id, tag and the given string into a CodeGuardResult JSON string with an "UNKNOWN"
     * OS result, valid for 1800000 ms (30 minutes) from now.
     */
    public static String buildToken(String appId, String tag, String str) {
        CodeGuardResult result = new CodeGuardResult();
        result.setAppInfo(appId);
        result.setResponse(tag);
        result.setOsResult("UNKNOWN");
        Date date = new Date();
        result.setValidTo(date.getTime() + 1800000L);
        int len = str.length();
        // Strings over 400 characters keep their first and last 200 joined by "--", so a
        // 1000-character signature becomes 402 characters.
        if (len > 400) {
            str = str.substring(0, 200) + "--" + str.substring(len - 200);
        }
        result.setSignature(str);
        String jsnStr = result.toJson();
        return jsnStr;
    }

    /**
     * Finds this process's name among the running app processes and kills the one named that name
     * plus ":engine", leaving trace markers 4 to 8 to show how far it got.
     */
    public static void killEngineProcess(Context context) {
        try {
            trace += ",4";
            int i;
            int curPid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> pis = activityManager.getRunningAppProcesses();

            String curProcessName = null;
            if (pis.size() == 0) {
                trace += ",5";
            }
            for (i = 0; i < pis.size(); i++) {
                ActivityManager.RunningAppProcessInfo pi = pis.get(i);
                if(curPid == pi.pid) {
                    curProcessName = pi.processName;
                    trace += ",6";
                    break;
                }
            }

            // Suffix matches the engine's separate process, so only that process is killed and not
            // this one.
            curProcessName += ":engine";
            for (i = 0; i < pis.size(); i++) {
                ActivityManager.RunningAppProcessInfo pi = pis.get(i);
                if(curProcessName.equals(pi.processName) ) {
                    android.os.Process.killProcess(pi.pid);
                    trace += ",7";
                    break;
                }
            }
        }catch (Exception e) {

        }
        trace += ",8";
    }

    /**
     * Resets the manager before a fresh start: the old binding is dropped and the engine process
     * killed first, so the init threads begin with no leftover connection.
     */
    public void start2(final Context context, String category, String server, Handler handler) {
        this.replyHandler = handler;
        messageWhat = 101;
        this.deviceId = AgentManager.computeDeviceId(context);
        trace += ",1";

        unbind();
        killEngineProcess(context);

        initialized = false;
        this.context = context;
        // category and serverUrl are static, so these assignments change the values seen by every
        // later intent built in this class.
        this.category = category;
        this.serverUrl = server;

        new InitThread(this).start();
        new InitTimeoutThread(this).start();
    }

    /**
     * Starts and binds MainService explicitly by component, first tearing down the previous
     * service and connection when an updater exists and its update state is not 3.
     */
    public final void connect(Context context, String category) {
        this.context = context;
        AgentManager.category = category;
        trace += ",34";
        trace += ",36";
        // The old connection is kept so it can be unbound after a new one has replaced the field.
        EngineServiceConnection oldConnection = serviceConnection;
        serviceConnection = new EngineServiceConnection(this, false, context);
        if(updater!=null && EngineUpdater.getUpdateState()!=3) {
            try {
                Intent intent = new Intent(this.context, MainService.class);
                intent.setPackage(this.context.getPackageName());
                this.context.stopService(intent);
                if(oldConnection!=null) {
                    this.context.unbindService(oldConnection);
                }
                serviceConnection = null;
            } catch (Throwable e) {
            }
        }
        try {
            Intent intent = new Intent("dorlato.codeguard.action.Service.Start")
                    .putExtra("SERVER", serverUrl)
                    .putExtra("LOCATION", locationEnabled);
            intent.setPackage(this.context.getPackageName());
            intent.setComponent(new ComponentName(this.context, MainService.class));
            intent.putExtra("CONNECT",true);
            intent.putExtra("isDexEngine", this.isDexEngine);
            intent.putExtra("is64Enabled", this.is64Enabled);
            intent.addCategory(AgentManager.category);

            if(updater!=null) {
                intent.putExtra("updaterStatus",EngineUpdater.getUpdateState());
            }

            this.context.startService(intent);
            if(serviceConnection==null) {
                serviceConnection = new EngineServiceConnection(this, false, context);
            }
            // If the first bind reports failure, the service is started and bound once more; the
            // result of the retry is not checked.
            boolean rst = this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            if(rst==false) {
                this.context.startService(intent);
                this.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            // Marks that a bind was requested so waitForConnection actually waits, and clears
            // waitingForConnection ahead of that wait.
            bindRequested=true;
            this.waitingForConnection=false;
            trace += ",37";
        } catch (Throwable e) {
            trace += ",38:"+e.toString();
        }
    }

    public static void setCallbackHandler(Handler callbackHandler) {
        AgentManager.callbackHandler = callbackHandler;
    }

    /**
     * Polls for a bound binder up to 8 times, 250 ms apart (about 2 seconds), then configures the
     * engine and asks it for the result; if no binder appears the call throws and error report 005
     * is returned instead.
     */
    private String generateToken(String str1, String str2) {
        String str = null;

        try {
            int count =0;
            while(count < 8) {
                if(this.serviceBound && engineService != null) {
                    break;
                }
                Thread.sleep(250L);
                count++;
            }

            engineService.putPair(android.os.Process.myPid(), AgentManager.appId, AgentManager.appSecret);
            engineService.setActive(this.is64Enabled);
            engineService.setDebug(this.isDexEngine);
            engineService.setEnabled(this.strictMode);
            if(str1!=null) {
                engineService.removeTarget(str1);
            }
            // The lookup result passes through formatErrorReport so any engine error string also
            // carries the local trace.
            String tok = engineService.lookup(str2, EngineCheckTask.timeoutMillis, this.useCache, this.hasExtra);
            str = formatErrorReport(tok);
            lastToken = null;
        } catch (Exception e) {
            str = buildErrorReport("005");
            e.printStackTrace();
        }
        return str;
    }

    public static File getDexCacheFile(Context context) {
        String parentDir;
        String suffix;
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
            return null;
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            parentDir="/data/dalvik-cache/arm/data@app@";
            suffix = "@base.apk@classes.dex";
        } else {
            parentDir="/data/dalvik-cache/data@app@";
            suffix = ".apk@classes.dex";
        }
        File mainDex = new File(parentDir+context.getPackageName()+suffix);
        File plusDex;
        if(!mainDex.isFile()) {
            plusDex = new File(parentDir+context.getPackageName()+"-1"+suffix);
        } else {
            return mainDex;
        }
        if(!plusDex.isFile()) {
            plusDex = new File(parentDir+context.getPackageName()+"-2"+suffix);
        } else {
            return plusDex;
        }
        if(!plusDex.isFile()) {
            return null;
        }

        try {
            plusDex.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return plusDex;
    }

    public static void disableLocation() {
        locationEnabled = false;
    }

    private String deviceId;

    /**
     * Reads the first 100 bytes of classes.dex through the class loader and returns Base642.encode
     * of them; an IOException leaves the result null.
     */
    private static String computeDeviceId(final Context context)
    {
        String deviceId = null;
        try {
            InputStream f = context.getClassLoader().getResourceAsStream("classes.dex");
            byte[] classesData = new byte[100];
            f.read(classesData);
            f.close();

            deviceId = Base642.encode(classesData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    static String arrangeUrl(String inUrl) {
        String outUrl = inUrl;
        try {
            URL url = new URL(inUrl);
            // Does a DNS lookup, so the call can block while the name is resolved.
            String hostaddress= InetAddress.getByName(url.getHost()).getHostAddress();
            String protocol = url.getProtocol();
            int port = url.getPort();
            String strPort="";
            if(port!=-1) {
                strPort=":"+port;
            }
            String path=url.getPath();
            // A dot means IPv4; otherwise the address is IPv6 and goes in square brackets as URLs
            // require.
            if(hostaddress.contains(".")) {
                outUrl=protocol + "://" + hostaddress + strPort + path;
            } else {
                outUrl=protocol + "://[" + hostaddress + "]" + strPort + path;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return outUrl;
    }

    /**
     * Only strings holding an E101 load or network error with at least three "##" fields are
     * changed; the trimmed trace is added in parentheses to the third field and every field is
     * rejoined with a trailing "##".
     */
    private static String formatErrorReport(String str) {
        int limit = compactLimit ? 200 : 1000;
        if(str!=null && (str.indexOf("E101_ENGINE_LOAD_ERROR")!=-1||str.indexOf("E101_NET_ERROR")!=-1)) {
            String[] spl=str.split("##");
            if(spl!=null&&spl.length>2) {
                int len=trace.length();
                // With the 1000 limit, a 1500-character trace keeps its first 500 and last 500
                // characters joined by "--".
                if(len > limit) {
                    int num = limit / 2;
                    trace = trace.substring(0, num) + "--" + trace.substring(len - num);
                }
                // Replacing '#' keeps the trace from creating extra "##" field separators in the
                // report.
                trace = trace.replace('#','_');
                spl[2]=spl[2]+"("+trace+")";
                str="";
                for(int i=0;i<spl.length;i++) {
                    str+=spl[i]+"##";
                }
            }
        }
        return str;
    }

    public static String getTrace() {
        return trace;
    }

    /**
     * Builds a report shaped as appId::appSecret##engineVersion/model/build
     * id/release##E101_ENGINE_LOAD_ERROR plus the type code and trace in parentheses##, after
     * trimming trace the same way formatErrorReport does.
     */
    private static String buildErrorReport(String type) {
        int length=trace.length();
        int limit = compactLimit ? 200 : 1000;
        if(length > limit) {
            int num = limit / 2;
            trace = trace.substring(0, num) + "--" + trace.substring(length - num);
        }
        trace = trace.replace('#','_');
        String message = appId + "::" + appSecret + "##" + engineVersion + "/" + getDeviceInfo() + "##E101_ENGINE_LOAD_ERROR"+type+"("+trace+")"+"##";
        return message;
    }

    /**
     * Returns model, build id and release joined by "/", with '#' replaced so it cannot break the
     * "##" report format; any exception yields "".
     */
    private static String getDeviceInfo() {
        String deviceInfo = "";
        try {
            StringBuffer sb = new StringBuffer();
            sb.append(Build.MODEL).append("/");
            sb.append(Build.ID).append("/");
            String versionStr = Build.VERSION.RELEASE;
            sb.append(versionStr);
            deviceInfo = sb.toString();
            deviceInfo = deviceInfo.replace('#','_');
        } catch (Exception e) {

        }
        return deviceInfo;
    }

    /**
     * Returns true at once when no bind was requested; otherwise polls serviceBound up to 8 times,
     * 500 ms apart (about 4 seconds), holding this object's lock the whole time.
     */
    private synchronized boolean waitForConnection() {
        if(bindRequested==true) {
            trace += ",39";
            boolean z = true;

            this.waitingForConnection = true;

            int count = 0;
            while(count<8) {
                try{
                    if(this.serviceBound) {
                        trace += ",40";
                        break;
                    } else {
                        // Another thread clearing waitingForConnection ends the wait early with
                        // false and marker 43.
                        if(this.waitingForConnection==true) {
                            Thread.sleep(500);
                            count++;
                            continue;
                        } else {
                            trace += ",43";
                            z=false;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Only the first exception's text is recorded, so repeated failures do not
                    // flood the trace.
                    if(trace.lastIndexOf(",44:")==-1) {
                        trace+=",44:"+e.toString();
                    }
                    e.printStackTrace();
                }
                count++;
            }
            // Timed out without a connection
            if(count>=8) {
                z=false;
            }
            trace += ",45";
            return z;
        } else {
            return true;
        }
    }

    public final void setClientId(String str) {
        clientId = str;
    }

    /**
     * Sets the static credentials sent with putPair, and also clears any extra value set earlier.
     */
    public final void setCredentials(String str1, String str2) {
        appId = str1;
        appSecret = str2;
        hasExtra = false;
        extraValue = null;
    }

    /** Drops the last token, so the next check asks the engine again. */
    public final void resetResult() {
        lastToken = null;
    }

    public final void set64Enabled(boolean b) {
        this.is64Enabled = b;
    }

    private String[] extraTags;
    public final void setExtraTags(String[] array) {
        extraTags=array;
    }

    /**
     * Returns the engine's result for str2, or a locally built error report. Target string
     * example: clientId "A", extra "B", suffix "C" give "A/B^C"; with no client id it would be
     * "B^C".
     */
    public final String requestToken(Context context, String str2) {
        this.context = context;
        trace += ",60";
        String token= null;

        String str1 = clientId;
        if(str1!=null) {
            if(extraValue!=null) {
                str1 = clientId +"/"+ extraValue;
            }
        } else {
            if(extraValue!=null) {
                str1 = extraValue;
            }
        }


        if(suffix!=null) {
            if(str1!=null) {
                str1 = str1 + "^" + suffix;
            } else {
                str1 = suffix;
            }
        }


        if(engineService!=null) {
            AgentService binder = this.engineService;
            try {
                // Rebinds when the binder is dead and uses the new binder reference for this
                // call.
                if(!binder.asBinder().isBinderAlive()) {
                    bindEngine();
                    ensureConnected();
                    binder = this.engineService;
                }
            } catch (Exception e) {
                if(e instanceof DeadObjectException) {
                    bindEngine();
                    ensureConnected();
                    binder = this.engineService;
                }
            }


            try {
                binder.putPair(android.os.Process.myPid(), AgentManager.appId, AgentManager.appSecret);
                binder.setEnabled(strictMode);
                binder.setActive(this.is64Enabled);
                binder.setDebug(this.isDexEngine);

                // The target string is handed to removeTarget before the lookup.
                if(str1!=null) {
                    binder.removeTarget(str1);
                }
                token = binder.lookup(str2, EngineCheckTask.timeoutMillis, this.useCache, this.hasExtra);

                // When the bound engine reports load error 2, the same calls are repeated against
                // an in-process MainService instead.
                if(token!=null && token.indexOf("E101_ENGINE_LOAD_ERROR2")!=-1) {
                    trace += ",60.3";
                    try {
                        MainService engineSvc=new MainService(this.context);
                        if(!dexReady) {
                            dexReady=engineSvc.loadEngine(this.context.getApplicationInfo());
                        }
                        if(dexReady) {
                            EngineUpdater.engineReady=true;
                        }
                        engineSvc.binder.putPair(android.os.Process.myPid(), AgentManager.appId, AgentManager.appSecret);
                        engineSvc.binder.setActive(this.is64Enabled);
                        engineSvc.binder.setEnabled(this.strictMode);
                        engineSvc.binder.setDebug(this.isDexEngine);
                        if(str1!=null) {
                            engineSvc.binder.removeTarget(str1);
                        }
                        token = engineSvc.binder.lookup(str2, EngineCheckTask.timeoutMillis, this.useCache, this.hasExtra);
                    } catch (Exception e) {
                        token = buildErrorReport("003");
                        e.printStackTrace();
                    }
                }
                // Only a lookup that finishes without an exception reaches here; exceptions above
                // give error report 005 instead.
                token = formatErrorReport(token);
                lastToken = null;
            } catch (Exception e) {
                token = buildErrorReport("005");
                e.printStackTrace();
            }
        } else {
            // No binder yet: binds by action and package only, without an explicit component and
            // without starting the service first, then waits before asking.
            trace += ",60.5";
            try {
                serviceConnection = new EngineServiceConnection(this, false, context);
                try {
                    Intent intent = new Intent("dorlato.codeguard.action.Service.Start")
                            .putExtra("SERVER", serverUrl)
                            .putExtra("LOCATION", locationEnabled);
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("CONNECT",true);
                    intent.addCategory(category);
                    intent.putExtra("is64Enabled", this.is64Enabled);
                    intent.putExtra("isDexEngine", this.isDexEngine);

                    if(updater!=null) {
                        intent.putExtra("updaterStatus",EngineUpdater.getUpdateState());
                    }

                    // BIND_IMPORTANT is added on this path, unlike the other bind calls in this
                    // class.
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE
                            | Context.BIND_IMPORTANT);

                    bindRequested=true;

                    this.waitingForConnection=false;
                    trace += ",37";
                } catch (Throwable e) {
                    trace += ",38:"+e.toString();
                }
                // When the wait fails, token stays null and null is returned.
                if(ensureConnected()) {
                    token = generateToken(str1, str2);
                }
            } catch (Exception e) {
                token = buildErrorReport("002");
                e.printStackTrace();
            }
        }
        return token;
    }


    /**
     * Refreshes engineVersion from shared preferences (default "0.0") for later error reports,
     * replaces the current connection with a new one, and binds MainService, starting it and
     * binding again if the first bind fails.
     */
    public final void bindEngine() {
        try {
                engineVersion = context.getSharedPreferences("CodeGuardPref", Context.MODE_MULTI_PROCESS).getString("CodeGuard_Engine_Version", "0.0");
                if(serviceConnection!=null) {
                    try {
                        context.unbindService(serviceConnection);
                    } catch (Exception e) {
                    }
                }
                serviceConnection = new EngineServiceConnection(AgentManager.getInstance(), true, context);
                        Intent intent = new Intent("dorlato.codeguard.action.Service.Start")
                                .putExtra("SERVER", serverUrl)
                                .putExtra("LOCATION", locationEnabled);
                        intent.setPackage(context.getPackageName());
                        intent.setComponent(new ComponentName(context, MainService.class));
                        intent.addCategory(category);
                        intent.putExtra("isDexEngine", this.isDexEngine);
                        intent.putExtra("is64Enabled", this.is64Enabled);

                        if(updater!=null) {
                            intent.putExtra("updaterStatus",EngineUpdater.getUpdateState());
                        }

                        boolean rst = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                        if(rst==false) {
                            context.startService(intent);
                            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                        }
                trace += ",2";
        } catch (Throwable e) {
            trace += ",3:"+e.toString();
        }
    }

    /**
     * Binds with a new connection but does not unbind the previous one; package and component come
     * from the stored context while the bind itself uses the passed context.
     */
    public final void reinit(Context context) {
        trace += ",24";
        trace +=",25";
        this.serviceConnection = new EngineServiceConnection(this, true, context);
        Intent intent = null;
        try {
            intent = new Intent("dorlato.codeguard.action.Service.Start")
                    .putExtra("SERVER", serverUrl)
                    .putExtra("LOCATION", locationEnabled);
            intent.setPackage(this.context.getPackageName());
            intent.setComponent(new ComponentName(this.context, MainService.class));
            intent.addCategory(category);
            intent.putExtra("isDexEngine", this.isDexEngine);
            intent.putExtra("is64Enabled", this.is64Enabled);

            if(updater!=null) {
                intent.putExtra("updaterStatus",EngineUpdater.getUpdateState());
            }

            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            trace += ",26";
        } catch (Throwable e) {
            trace += ",27:"+e.toString();
        }
    }

    public final void setSuffix(String str) {
        suffix = str;
    }

    /**
     * Empty or null values are ignored, so an earlier extra stays in place until setCredentials
     * clears it.
     */
    public final void setExtra(String str) {
        if(!TextUtils.isEmpty(str)) {
            hasExtra = true;
            extraValue = str;
        }
    }

    /**
     * Unregisters the callback and unbinds when a connection exists; the field is cleared in every
     * case, even when unbinding throws.
     */
    public final void unbind() {
        trace+=",29";
        if(serviceConnection!=null) {
              try {
                  trace+=",30";
                  if(engineService!=null) {
                      if(callback!= null) {
                          engineService.unregisterCallback(callback);
                      }
                  }
                  if(context!=null) {
                      context.unbindService(serviceConnection);
                  }
              } catch(Exception e) {
                  trace+=",32"+e.getMessage();
              }
        } else {
            trace+=",33";
        }
        serviceConnection=null;
    }

    boolean reconnecting=false;

    /**
     * Synchronized on the same lock as waitForConnection, so concurrent callers wait one after
     * another.
     */
    public synchronized boolean ensureConnected() {
        return waitForConnection();
    }

}
