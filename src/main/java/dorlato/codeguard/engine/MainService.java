package dorlato.codeguard.engine;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import dorlato.codeguard.agent.AgentManager;
import dorlato.codeguard.agent.AgentServiceStub;
import dorlato.codeguard.agent.AgentCallback;
import dorlato.codeguard.device.RootDetector;
import dorlato.codeguard.device.RootIndicators;
import dorlato.codeguard.util.Base642;
import dorlato.codeguard.util.ByteArrays;
import dorlato.codeguard.util.HexCodec;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainService extends Service
{
  // Comma-separated trail of step codes, exposed through getEventTrace()
  static String eventTrace = "E0";
  public static Context appContext;
  EngineUpdater updateTask;
  String deviceInfo;
  public final ServiceBinder binder;
  String pendingUrl = null;
  // result of the last rooting check in computeSignature
  boolean engineVerified = false; 
  String serverAddress = null;
  String serverUrl;
  LocationManager locationManager;
  boolean is64Enabled;
  boolean isDexEngine;
  private boolean useLocation;
  boolean connected;
  static String filesDir = "/data/data/dorlato.codeguard/files/";
  final RemoteCallbackList<AgentCallback> callbacks = new RemoteCallbackList<AgentCallback>();
  Context baseContext;
  
  public MainService()
  {
    this(null);
  }

  public MainService(Context base) {
    this.connected = false; 
    this.is64Enabled = true;
    this.isDexEngine = false;

    this.binder = new ServiceBinder(this);
    this.deviceInfo = buildDeviceInfo();
    this.baseContext = base;
  }

  public static String getEventTrace() {
    String trace = eventTrace;
    return trace;
  }

  // Key and IV are derived from a 1024-round SHA-1 chain over the prefixed password.
  static String decryptToken(String paramString1, String paramString2)
  {
    new StringBuilder().append("generateToken, decrypt : ").append(paramString2);
    try
    {
      byte[] arrayOfByte1 = Base642.decode(paramString2);
      byte[] arrayOfByte2 = ("BTW::SSLSIGN::KS-PASSWD::" + paramString1).getBytes();
      byte[] arrayOfByte3 = null;
      MessageDigest md = MessageDigest.getInstance("SHA-1");
      int i = 0;
      while (i < 1024)
      {
        arrayOfByte2 = md.digest(arrayOfByte2);
        i++;
        arrayOfByte3 = arrayOfByte2;
      }
      byte[] keyMaterial = ByteArrays.concat(ByteArrays.copyRange(arrayOfByte3, 0, 16),
          ByteArrays.copyRange(md.digest(arrayOfByte3), 0, 16));
      byte[] key = ByteArrays.copyRange(keyMaterial, 0, 16);
      byte[] iv = ByteArrays.dropLeadingBlock(keyMaterial);
      byte[] plain = new TwoKeyCipher(key, iv).decrypt(arrayOfByte1);
      return new String(plain);
    }
    catch (Exception localException)
    {
      return AgentManager.buildToken("CG_RETRY01", "token decryption fail", "CG_RETRY(" + localException.getMessage() + ")");
    }
  }

  // Runs after the engine update thread has finished.
  static void finishUpdate(MainService service)
  {
    String str;
    if ((service.updateTask != null) && (EngineUpdater.getUpdateState() != 3))
    {
      str = eventTrace;
      eventTrace = str + ",E5";
    }
    else
    {
      str = eventTrace;
      eventTrace = str + ",E4";
      service.updateTask = new EngineUpdater(service, service.serverUrl);
    }
    service.updateTask.setCheckAbi(service.is64Enabled);
    if (EngineUpdater.getUpdateState() != 3)
    {
      str = eventTrace;
      eventTrace = str + ",E6";
      ApplicationInfo localApplicationInfo = service.getApplicationContext().getApplicationInfo();
      filesDir = localApplicationInfo.dataDir + "/files/";
      if ((EngineUpdater.getUpdateState() != 1) && (EngineUpdater.getUpdateState() != 2))
      {
        str = eventTrace;
        eventTrace = str + ",E7";
        service.updateTask.downloadEngine();
      }
      str = eventTrace;
      eventTrace = str + ",E8";
    }
    if (EngineUpdater.getUpdateState() == 3)
    {
      str = eventTrace;
      eventTrace = str + ",E9";
      service.initEngine();
      return;
    }
    try
    {
      if (!"0.0".equals(service.getSharedPreferences("CodeGuardPref", 4).getString("CodeGuard_Engine_Version", "0.0")))
      {
        str = eventTrace;
        eventTrace = str + ",E9.5";
        service.initEngine();
        return;
      }
      str = eventTrace;
      eventTrace = str + ",E10";
      service.reportError();
    }
    catch (Exception localException)
    {
    }
  }

  static void clearEngineVerified(MainService service)
  {
    service.engineVerified = false;
  }

  // SHA-1 of the source string (or the detected rooting indicator), encrypted and Base64 encoded.
  final String computeSignature(String paramString, boolean paramBoolean1, boolean paramBoolean2, String paramString2, String paramString3)
  {
    String str1 = paramString;

    String str2 = "3E0152C70C303F02C1E5B73CE1C622831FEAC101A2A77BAAE31971322F1C08E3";

    String str3 = str2.substring(0, 32);

    byte[] key = HexCodec.decode(str3); 

    str3 = str2.substring(32);
    byte[] iv = HexCodec.decode(str3);
     
    TwoKeyCipher localTwoKeyCipher = new TwoKeyCipher(key, iv);
    try
    {
      appContext = getApplicationContext();
      if (paramBoolean2)
      {
        str1 = "OS_modification_by_rooting_info";
      }
      else if (paramBoolean1)
      {
        if ((paramString3 != null) && (paramString3.length() > 0))
        {
          this.engineVerified = RootDetector.detect(paramString3);
          new StringBuilder().append("DeviceManagerEx : ").append(this.engineVerified);
          if (this.engineVerified)
          {
            str1 = RootDetector.matchedIndicator;
            new StringBuilder().append("source : ").append(RootDetector.matchedIndicator);
          }
        }
        else
        {
          this.engineVerified = RootIndicators.detect(paramString2);
          new StringBuilder().append("DeviceManager : ").append(this.engineVerified);
          if (this.engineVerified)
          {
            str1 = RootIndicators.lastDetection;
            new StringBuilder().append("source : ").append(RootDetector.matchedIndicator); 
          }
        }
      }
    }
    catch (Exception localException)
    {
      String str4 = eventTrace;
      eventTrace = str4 + ",E32.4";
    }
    MessageDigest md;
    try
    {
      md = MessageDigest.getInstance("SHA1");
    } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
      localNoSuchAlgorithmException.printStackTrace();
      throw new IllegalArgumentException(localNoSuchAlgorithmException.toString());
    }
    md.reset();
    md.update(str1.getBytes());
    return Base642.encode(localTwoKeyCipher.encrypt(md.digest()));
  }

  // Compares the MD5 of the stored engine library with the expected Base64 hash.
  public static boolean verifyEngine(ApplicationInfo paramApplicationInfo, String paramString)
  {
    boolean flag = false;
    String str2 = eventTrace;
    eventTrace = str2 + ",E19.1";
    try
    {
      str2 = paramApplicationInfo.dataDir + "/files/";
      filesDir = str2;

      str2 = filesDir + "libCodeGuard.so";
      File localFile = new File(str2);
      if (localFile.exists())
      {
        str2 = eventTrace;
        eventTrace = str2 + ",E19.2";

        FileInputStream localFileInputStream = new FileInputStream(localFile);

        int i = localFileInputStream.available();
        byte[] arrayOfByte1 = new byte[i];

        localFileInputStream.read(arrayOfByte1);
        localFileInputStream.close();

        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");

        localMessageDigest.update(arrayOfByte1);

        byte[] arrayOfByte2 = localMessageDigest.digest();

        byte[] arrayOfByte3 = Base642.decode(paramString);

        flag = ByteArrays.endsWith(arrayOfByte2, arrayOfByte3);
        if (flag)
        {
          str2 = eventTrace;
          eventTrace = str2 + ",E19.3";
        }
        else
        {
          str2 = eventTrace;
          eventTrace = str2 + ",E19.4";
        }
      }
    }
    catch (Exception localException)
    {
      new StringBuilder().append("Engine is not exist: ").append(localException);
    }
    return flag;
  }

  public final boolean loadEngine(ApplicationInfo appInfo)
  {
    boolean flag = false;
    try
    {
      String str2 = appInfo.dataDir + "/files/";
      filesDir = str2;

      if (!this.isDexEngine)
      {
        str2 = filesDir + "libCodeGuard.so";

        System.load(str2);
      }

      flag = true;

      Context localContext1 = this.baseContext;
      if (localContext1 != null)
      {
        String str3 = "CodeGuardPref";
        SharedPreferences localSharedPreferences = localContext1.getSharedPreferences(str3, 4);

        EngineUpdater.engineVersion = localSharedPreferences.getString("CodeGuard_Engine_Version", "0.0");
      }
      else
      {
        EngineUpdater.engineVersion = "0.1";
      }

    }
    catch (UnsatisfiedLinkError localUnsatisfiedLinkError)
    {
      new StringBuilder().append("Engine libary direct load fail: ").append(localUnsatisfiedLinkError);
    }
    catch (Exception localException)
    {
      new StringBuilder().append("Engine libary direct load fail: ").append(localException);
    }
    return flag;
  }

  public native String start(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5);

  final void initEngine()
  {
    try {
      if (EngineUpdater.engineVersion == null)
      {
        String str = eventTrace;
        eventTrace = str + ",E18";
        str = "CodeGuardPref";
        SharedPreferences localSharedPreferences = getSharedPreferences(str, 4);
        EngineUpdater.engineVersion = localSharedPreferences.getString("CodeGuard_Engine_Version", "0.0");
      }

      if (!EngineUpdater.engineReady)
      {
        String str = eventTrace;
        eventTrace = str + ",E19";
        if (!this.isDexEngine)
        {
          str = filesDir + "libCodeGuard.so";
          System.load(str);
        }
        EngineUpdater.engineReady = true;

        str = eventTrace;
        eventTrace = str + ",E20";
      }

      reportOk();
    }
    catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
      String str = eventTrace;
      eventTrace = str + ",E21:" + localUnsatisfiedLinkError.toString();
      SharedPreferences.Editor localEditor = getSharedPreferences("CodeGuardPref", 4).edit();
      String str2 = "ENGINE_VERSION";
      String str3 = "0.0";
      localEditor.putString(str2, str3);
      localEditor.commit();
      new StringBuilder().append("Engine libary load fail: ").append(localUnsatisfiedLinkError);
    }
    catch (Exception localException) {
      String str = eventTrace;
      eventTrace = str + ",E21.1";
      new StringBuilder().append("Engine libary load fail: ").append(localException);
    }
  }

  public final void reportError()
  {
    int i = this.callbacks.beginBroadcast();
    for (int bi = 0; bi < i; bi++)
      try
      {
        new StringBuilder().append("mCallbacks, report, ").append(bi);

        AgentCallback v = this.callbacks.getBroadcastItem(bi);
        String str = "ERROR";
        v.report(str, 0);
      }
      catch (RemoteException localRemoteException)
      {
      }
    this.callbacks.finishBroadcast();
  }

  public final void reportOk()
  {
    String str = eventTrace;
    eventTrace = str + ",E22";
    try
    {
      int i = this.callbacks.beginBroadcast();
      for (int bi = 0; bi < i; bi++)
        try
        {
          new StringBuilder().append("mCallbacks, report, ").append(bi);

          AgentCallback v = this.callbacks.getBroadcastItem(bi);
          String str2 = "OK";
          v.report(str2, 0);
          str2 = eventTrace;
          eventTrace = str2 + ",E23";
        } catch (RemoteException localRemoteException) {
          str = eventTrace;
          eventTrace = str + ",E24";
        }
      this.callbacks.finishBroadcast();
    } catch (Exception localException) {
      str = eventTrace;
      eventTrace = str + ",E25";
    }
  }

  @Override
  public IBinder onBind(Intent paramIntent) {
    String str = eventTrace;
    eventTrace = str + ",E1";
    this.baseContext = getApplicationContext();
    this.serverUrl = paramIntent.getStringExtra("SERVER");
    this.updateTask = new EngineUpdater(this, this.serverUrl);
    this.is64Enabled = paramIntent.getBooleanExtra("is64Enabled", true);

    str = paramIntent.getAction();
    String bindAction = "dorlato.codeguard.action.Service.Bind";

    String mServiceStart = "dorlato.codeguard.action.Service.Start";

    if ((!bindAction.equals(str)) && (!mServiceStart.equals(str)))
    {
      return null;
    }
    ApplicationInfo localApplicationInfo = getApplicationInfo();
    str = localApplicationInfo.dataDir;
    str = str + "/files/";
    filesDir = str;
    this.serverUrl = paramIntent.getStringExtra("SERVER");
    new StringBuilder().append("onBind, updateServer: ").append(this.serverUrl);
    this.useLocation = paramIntent.getBooleanExtra("LOCATION", false);
    if (this.useLocation)
    {
      str = "location";
      Object mSystemService = getSystemService(str);
      this.locationManager = ((LocationManager)mSystemService);
    }
    boolean justconnect = false;
    justconnect = paramIntent.getBooleanExtra("CONNECT", false);

    new StringBuilder().append("onBind, justConnect: ").append(justconnect);
    boolean dexEngineRequested = paramIntent.getBooleanExtra("isDexEngine", false);
    if ((this.isDexEngine) || (dexEngineRequested))
    {
      new StringBuilder().append("onBind, isDexEngine: ").append(this.isDexEngine);
      return this.binder;
    }
       
    if ((justconnect) || (this.serverUrl == null) || (this.serverUrl.length() == 0))
    {
      str = eventTrace;
      eventTrace = str + ",E3";
      initEngine();

      return this.binder;
    }
    int updateStatus = paramIntent.getIntExtra("updaterStatus", 0);

    if (updateStatus == 3) {
      str = eventTrace;
      eventTrace = str + ",E2.1";
      initEngine();

      return this.binder;
    }
    Thread startThread = new StartupThread(this);
    startThread.start();

    return this.binder;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    String str = getPackageName();
    this.deviceInfo = buildDeviceInfo();
    if (this.binder != null)
      try {
        new StringBuilder().append("BinderPid = ").append(this.binder.getPid()).append(", BinderAlive = ").append(this.binder.isBinderAlive()).append(", BinderCallingPid = ").append(AgentServiceStub.getCallingPid()).append(",BinderCallingUid = ").append(AgentServiceStub.getCallingUid());
      }
      catch (RemoteException localRemoteException) {
        localRemoteException.printStackTrace();
      }
  }

  @Override
  public void onDestroy() {
    if (this.binder != null)
    {
      if (this.callbacks != null) {
        try {
          int i = this.callbacks.beginBroadcast();
          for (int position = 0; position < i; position++)
          {
            new StringBuilder().append("mCallbacks, unregister, ").append(position);

            AgentCallback v = this.callbacks.getBroadcastItem(position);
            this.callbacks.unregister(v);
          }
          this.callbacks.finishBroadcast();
        }
        catch (Exception localException) {
          localException.printStackTrace();
        }
      }
    }
    super.onDestroy();
  }

  @Override
  public void onRebind(Intent paramIntent) {
    new StringBuilder().append("onReBind intent: ").append(paramIntent);
    super.onRebind(paramIntent);
  }

  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
    super.onStartCommand(paramIntent, paramInt1, paramInt2);
    StringBuilder localStringBuilder = new StringBuilder().append("onStartCommand, intent[").append(paramIntent).append("] flags[").append(paramInt1).append("] startId[").append(paramInt2).append("]");

    return 2;
  }

  @Override
  public boolean onUnbind(Intent paramIntent) {
    new StringBuilder().append("onUnBind intent: ").append(paramIntent);
    return super.onUnbind(paramIntent);
  }

  private static String buildDeviceInfo() {

    String s1 = "";
    try {
      s1 = new StringBuffer().append(Build.MODEL).append("/").append(Build.ID).append("/").append(Build.VERSION.RELEASE).toString();
      s1 = s1.replace('#', '_');
    }
    catch (Exception localException) {
    }
    return s1;
  }
}
