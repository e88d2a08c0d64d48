/*
 * Provides a debugger check, an emulator heuristic and five root indicators selectable by digit,
 * each reading device state such as file existence, installed packages or Build.TAGS. The root
 * checks run in a fixed order and stop at the first hit. Each hit records a label in the shared
 * lastDetection field, which callers read after detect returns true.
 */
package dorlato.codeguard.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import dorlato.codeguard.engine.MainService;

import java.io.File;

public class RootIndicators
{
  /**
   * Overwritten by each successful check and never cleared, so it is meaningful only right after
   * detect returns true.
   */
  public static String lastDetection = "";

  private static String logTag = "dorlato.codeguard.c.e";

  private static String debugCertHex = "308201e53082014ea00302010202044e644a30300d06092a864886f70d01010505003037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f6964204465627567301e170d3131303930353034303430305a170d3431303832383034303430305a3037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f696420446562756730819f300d06092a864886f70d010101050003818d0030818902818100aef57e2ab320044b4c3f9a11d708036eb1d572510653e5c3ad78997392e0acca16c9ddd24ede5499276138684fdec6d899ed7713d86a95809f63e98aa5c19585f9872092c01348b8abba2537014772102e9ff720312b0b3ad88624bd6aa73d04b974974e607f3d873b7add68c1c9cd1caf1694e96764843d7b41c971538366730203010001300d06092a864886f70d01010505000381810055529cee02d28ce53b5f2bbd10d917cd33843d06d4a8d382bc8f8007de4967ca0a55869de28cd38c1603c1e3cc225e7362ff76590ac9c2dbc16917e73dc0f6af3146952e252e373cc9ee57000f10b6f6bddba4c036b64b8349c3c3239a44c88823beeb3c4cd2a5dc63f86a9c148166aa91f79bd264d16c8bd725cb085fa9ae12";

  public static boolean isDebuggerAttached()
  {
    boolean bool = Debug.isDebuggerConnected();
    return bool;
  }

  // Missing android_id, the SDK model or test-keys builds count as an emulator.
  public static boolean isEmulator(Context paramContext)
  {
    // Returns false only when android_id is present, the model is not "google_sdk" and the tags
    // lack "test-keys"; e.g. a null android_id returns true whatever the other two hold.
    String str1 = Settings.Secure.getString(paramContext.getContentResolver(), "android_id");
    if ((str1 != null) && (!"google_sdk".equalsIgnoreCase(Build.MODEL)))
    {
      String str2 = Build.TAGS;
      if ((str2 == null) || (!str2.contains("test-keys")))
        return false;
    }
    return true;
  }

  // paramString selects checks by digit ("0".."4"); null runs all of them.
  public static boolean detect(String paramString)
  {
    // Each digit is matched anywhere in the string, so "42" runs check 2 and then check 4 in the
    // fixed order below; other characters and an empty string run nothing and return false.
    if (paramString != null)
    {
      if ((paramString.indexOf("0") != -1) && checkSuperuserApk())
        return true;
      if ((paramString.indexOf("1") != -1) && checkSuBinary())
        return true;
      if ((paramString.indexOf("2") != -1) && checkTestKeys())
        return true;
      if ((paramString.indexOf("3") != -1) && checkLagfixPackage())
        return true;
      if ((paramString.indexOf("4") != -1) && checkUserSuApk())
        return true;
    }
    else
    {
      if (checkSuperuserApk())
        return true;
      if (checkSuBinary())
        return true;
      if (checkTestKeys())
        return true;
      if (checkLagfixPackage())
        return true;
      if (checkUserSuApk())
        return true;
    }
    return false;
  }

  private static boolean checkSuperuserApk()
  {
    try
    {
      File localFile = new File("/system/app/Superuser.apk");
      boolean bool = localFile.exists();
      if (bool)
      {
        lastDetection = "/system/app/Superuser.apk";
        return true;
      }
    }
    catch (Exception localException)
    {
    }

    return false;
  }

  private static boolean checkSuBinary()
  {
    // The Encryptor instance is discarded; only the static execute result matters, and any
    // non-null value counts as a hit.
    new Encryptor();
    RootCommand localRootCommand = RootCommand.check_su_binary;
    Object localObject = Encryptor.execute(localRootCommand);
    if (localObject != null)
    {
      lastDetection = "/system/xbin/which su";
      return true;
    }

    return false;
  }

  private static boolean checkTestKeys()
  {
    String str = Build.TAGS;

    // Same test-keys substring check that isEmulator uses, but here it also records a label.
    if ((str != null) && (str.contains("test-keys")))
    {
      lastDetection = "test-keys";
      return true;
    }

    return false;
  }

  private static boolean checkLagfixPackage()
  {
    try
    {
      Context localContext1 = MainService.appContext;
      // With no appContext set, this check reports false instead of failing.
      if (localContext1 != null)
      {
        PackageManager localPackageManager = MainService.appContext.getPackageManager();

        String str = "com.tegrak.lagfix";
        // getPackageInfo throws NameNotFoundException for an absent package, and the catch turns
        // that into false; reaching the next line means the package is installed.
        localPackageManager.getPackageInfo(str, 1);

        lastDetection = "com.tegrak.lagfix";
        return true;
      }
    } catch (Exception localException) {
    }
    return false;
  }

  private static boolean checkUserSuApk()
  {
    try
    {
      File localFile = new File("/system/app/userSU.apk");
      boolean bool = localFile.exists();
      if (bool)
      {
        lastDetection = "/system/app/userSU.apk";

        return true;
      }
    } catch (Exception localException) {
    }
    return false;
  }
}
