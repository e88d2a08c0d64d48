/*
 * Parses a JSON array of rule strings into RootRule objects, then tests them in array order,
 * skipping any rule whose osType is not 1. Each rule's policy code picks the check applied to its
 * description. The first rule that matches stores its description in the shared matchedIndicator
 * field and ends the scan with true. Malformed JSON, or no matching rule, yields false.
 */
package dorlato.codeguard.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import dorlato.codeguard.engine.MainService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public final class RootDetector
{
  /**
   * Set only on a match and never reset, so after a false result it still holds an earlier match.
   */
  public static String matchedIndicator = "";

  // Evaluates a JSON array of rooting rules; returns true on the first rule that matches.
  public static boolean detect(String paramString)
  {
    ArrayList localArrayList = new ArrayList();
    try {
      JSONArray localJSONArray = new JSONArray(paramString);
      for (int i = 0; i < localJSONArray.length(); i++)
        localArrayList.add(new RootRule(localJSONArray.getString(i)));
    }
    catch (JSONException localJSONException1)
    {
      return false;
    }

    // Every rule is parsed before any is evaluated, so a malformed array returns false without
    // running a single check.
    Iterator itr = localArrayList.iterator();
    while (itr.hasNext())
    {
      RootRule localRootRule = (RootRule)itr.next();
      // A missing osType defaults to 0 and is skipped like any other value; the enabled flag is
      // never consulted.
      if (localRootRule.osType != 1)
        continue;

      switch (localRootRule.policy)
      {
      case 12:
        try {
          // Policy 12 treats the description as a file path; a missing file or an exception moves
          // on to the next rule.
          File localFile = new File(localRootRule.description);
          if (!localFile.exists())
            continue;
          matchedIndicator = localRootRule.description;
          return true;

        }
        catch (Exception localException3) {
          continue;

        }

      case 11:
        // Reads MainService.appContext directly, so it must already be set; computeSignature
        // assigns it before calling detect.
        Context localContext = MainService.appContext;
        PackageManager localPackageManager = localContext.getPackageManager();
        ApplicationInfo localApplicationInfo = null;
        try {
          localApplicationInfo = localPackageManager.getApplicationInfo(localRootRule.description, 1);
        }
        catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        if ((localApplicationInfo != null) && (!localApplicationInfo.packageName.isEmpty()))
        {
          matchedIndicator = localRootRule.description;
          return true;
        }
        // no installed package: falls through to running the description as a command

      case 14:
        Runtime localRuntime = Runtime.getRuntime();
        try {
          // Any command that starts without throwing counts as a match; the process is destroyed
          // at once and its output and exit code are never read.
          Process localProcess2 = localRuntime.exec(localRootRule.description);
          matchedIndicator = localRootRule.description;
          localProcess2.destroy();
          return true;
        }
        catch (Exception localException1) {
        }
        continue;

      case 13:
        // Policy 13 is a substring test, e.g. description "test-keys" matches tags
        // "release-keys,test-keys".
        String str = Build.TAGS;
        if (str == null)
          continue;
        if (!str.contains(localRootRule.description))
          continue;
        matchedIndicator = localRootRule.description;
        return true;
      }

    }

    return false;
  }
}
