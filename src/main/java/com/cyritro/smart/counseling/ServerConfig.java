/*
 * Chooses the server endpoints once, during class initialization, from the counseling connect mode
 * read from Global. Each switch sets one value per mode. Mode-independent URLs are built by
 * appending fixed paths and query strings to serverUrl or brandUrl, so order matters: serverUrl
 * must be set before the derived URLs, and brandUrl before the brand query URLs. A mode without a
 * case gets null for strings and 0 for ports, and concatenation then yields text starting with
 * "null". getConnectMode exposes the chosen mode.
 */
package com.cyritro.smart.counseling;

import com.melrevik.wibeetalk.Global;

public final class ServerConfig {
   /**
    * Read once from Global during class initialization. Every switch below branches on it, and
    * nothing in this class assigns it afterwards.
    */
   private static ServerMode connectMode = Global.WIBEE_COUNSELING_BASIC_CONNECT_MODE;
   private static final int MODE_FLAG = CounselingTypes.TYPE_FIRST;
   public static int backupPort;
   public static String brUrl;
   public static String brcom0024Url;
   public static final String brcom0055IdUrl;
   public static final String brcom0055StepUrl;
   public static int gatewayPort;
   public static String host;
   /**
    * Final fields must be assigned exactly once in the static block. In each switch that sets one,
    * every case either assigns it or falls through to a case that does, and the default assigns it
    * too.
    */
   public static final String nfmvHost;
   public static final int nfmvPort;
   public static final String req01110Url;
   public static final String req0110Url;
   public static final String req0120Url;
   public static final String req0140Url;
   public static final String req0020Url;
   public static final String req0030Url;
   public static int pushPort;
   public static String serverUrl;
   public static String wicUrl;
   public static String brandUrl;
   public static String jccUrl;
   public static String dgServiceUrl;
   public static String apiBaseUrl;
   public static String smtcomPmUrl;
   public static String kaUrl;
   public static String devHost;
   public static String appName;

   static {
      // serverUrl is the base for brandUrl, jccUrl, dgServiceUrl, wicUrl and kaUrl, so this switch
      // must run first. The ConnectMode constant has no case and lands in default with null.
      switch (ServerConfig.connectMode) {
         case TEST: {
            ServerConfig.serverUrl = "https://test.bank.example";
            break;
         }
         case PPL: {
            ServerConfig.serverUrl = "https://staging.bank.example";
            break;
         }
         case REAL: {
            // The counselling server of the app's mode is the setting that points at this machine.
            ServerConfig.serverUrl = System.getProperty("wibeetalk.server", "http://127.0.0.1:8080");
            break;
         }
         case WINI_DEV: {
            ServerConfig.serverUrl = "https://dev.bank.example";
            break;
         }
         case WINI_TEST: {
            ServerConfig.serverUrl = "https://devtest.bank.example";
            break;
         }
         default: {
            ServerConfig.serverUrl = null;
         }
      }

      // Four of the five named modes share one address here; only TEST differs.
      switch (ServerConfig.connectMode) {
         case TEST: {
            ServerConfig.smtcomPmUrl = "https://test.bank.example/service/smtcomPM.json";
            break;
         }
         case PPL: {
            ServerConfig.smtcomPmUrl = "https://www.bank.example/service/smtcomPM.json";
            break;
         }
         case REAL: {
            ServerConfig.smtcomPmUrl = "https://www.bank.example/service/smtcomPM.json";
            break;
         }
         case WINI_DEV: {
            ServerConfig.smtcomPmUrl = "https://www.bank.example/service/smtcomPM.json";
            break;
         }
         case WINI_TEST: {
            ServerConfig.smtcomPmUrl = "https://www.bank.example/service/smtcomPM.json";
            break;
         }
         default: {
            ServerConfig.smtcomPmUrl = null;
         }
      }

      // These paths are appended to whatever serverUrl holds, so in REAL mode they follow the
      // system property. For example, a property value ending in a slash gives a double slash
      // before wib.
      ServerConfig.brandUrl = ServerConfig.serverUrl + "/wib/brand";
      ServerConfig.jccUrl = ServerConfig.serverUrl + "/wib/jcc";
      ServerConfig.dgServiceUrl = ServerConfig.serverUrl + "/wib/DGService";
      // WINI_DEV and WINI_TEST get only a host address with no scheme or path, while the other
      // named modes get full URLs ending in a slash.
      switch (ServerConfig.connectMode) {
         case TEST: {
            ServerConfig.apiBaseUrl = "https://test.bank.example/wib/";
            break;
         }
         case PPL: {
            ServerConfig.apiBaseUrl = "https://mobile.bank.example/wib/";
            break;
         }
         case REAL: {
            ServerConfig.apiBaseUrl = "https://mobile.bank.example/wib/";
            break;
         }
         case WINI_DEV: {
            ServerConfig.apiBaseUrl = "203.0.113.53";
            break;
         }
         case WINI_TEST: {
            ServerConfig.apiBaseUrl = "203.0.113.53";
            break;
         }
         default: {
            ServerConfig.apiBaseUrl = null;
         }
      }

      // TEST gets its own host here; the other four named modes share one.
      switch (ServerConfig.connectMode) {
         case TEST: {
            ServerConfig.devHost = "203.0.113.54";
            break;
         }
         case PPL: {
            ServerConfig.devHost = "203.0.113.53";
            break;
         }
         case REAL: {
            ServerConfig.devHost = "203.0.113.53";
            break;
         }
         case WINI_DEV: {
            ServerConfig.devHost = "203.0.113.53";
            break;
         }
         case WINI_TEST: {
            ServerConfig.devHost = "203.0.113.53";
            break;
         }
         default: {
            ServerConfig.devHost = null;
         }
      }

      // Empty cases fall through to WINI_TEST, so all five named modes get 10500 and only the
      // default gives 0. A new case placed above WINI_TEST with its own value needs a break to
      // stop the fall-through.
      switch (ServerConfig.connectMode) {
         case TEST: {
         }
         case PPL: {
         }
         case REAL: {
         }
         case WINI_DEV: {
         }
         case WINI_TEST: {
            ServerConfig.pushPort = 10500;
            break;
         }
         default: {
            ServerConfig.pushPort = 0;
         }
      }

      // Same fall-through as the push port: each named mode gets 10500 here as well.
      switch (ServerConfig.connectMode) {
         case TEST: {
         }
         case PPL: {
         }
         case REAL: {
         }
         case WINI_DEV: {
         }
         case WINI_TEST: {
            ServerConfig.backupPort = 10500;
            break;
         }
         default: {
            ServerConfig.backupPort = 0;
         }
      }

      // The fall-through again gives each named mode the gateway port 9500.
      switch (ServerConfig.connectMode) {
         case TEST: {
         }
         case PPL: {
         }
         case REAL: {
         }
         case WINI_DEV: {
         }
         case WINI_TEST: {
            ServerConfig.gatewayPort = 9500;
            break;
         }
         default: {
            ServerConfig.gatewayPort = 0;
         }
      }

      // Only TEST has its own push host; the other named modes share one.
      switch (ServerConfig.connectMode) {
         case TEST: {
            ServerConfig.host = "push-test.group.example";
            break;
         }
         case PPL: {
            ServerConfig.host = "push.bank.example";
            break;
         }
         case REAL: {
            ServerConfig.host = "push.bank.example";
            break;
         }
         case WINI_DEV: {
            ServerConfig.host = "push.bank.example";
            break;
         }
         case WINI_TEST: {
            ServerConfig.host = "push.bank.example";
            break;
         }
         default: {
            ServerConfig.host = null;
         }
      }

      // These URLs are built after the switches, from serverUrl and brandUrl, so they reflect the
      // chosen mode.
      ServerConfig.wicUrl = ServerConfig.serverUrl + "/nmp/services/reflection";
      ServerConfig.brUrl = ServerConfig.brandUrl + "?withyou=br";
      ServerConfig.brcom0024Url = ServerConfig.brandUrl + "?withyou=BRCOM0024";
      // The two final BRCOM0055 URLs differ only in their query: one carries an __ID value, the
      // other __STEP=1.
      brcom0055IdUrl = ServerConfig.brandUrl + "?withyou=BRCOM0055&__ID=c019579";
      brcom0055StepUrl = ServerConfig.brandUrl + "?withyou=BRCOM0055&__STEP=1";
      ServerConfig.kaUrl = ServerConfig.serverUrl + "/wib/ka.jsp";
      // The verification host has cases only for TEST, PPL and REAL, so WINI_DEV, WINI_TEST and
      // ConnectMode get null.
      switch (ServerConfig.connectMode) {
         case TEST: {
            nfmvHost = "verify-test.bank.example";
            break;
         }
         case PPL: {
            nfmvHost = "verify.bank.example";
            break;
         }
         case REAL: {
            nfmvHost = "verify.bank.example";
            break;
         }
         default: {
            nfmvHost = null;
         }
      }

      // TEST and PPL fall through to REAL, so those three get 1443 and every other mode gets 0.
      switch (ServerConfig.connectMode) {
         case TEST: {
         }
         case PPL: {
         }
         case REAL: {
            nfmvPort = 1443;
            break;
         }
         default: {
            nfmvPort = 0;
         }
      }

      // Each verification URL from here on is set for TEST, PPL and REAL only, with TEST on its
      // own host and PPL and REAL on a shared one. All use port 8090 with the request name as the
      // path, and every other mode gets null.
      switch (ServerConfig.connectMode) {
         case TEST: {
            req0110Url = "https://verify-test.bank.example:8090/req0110";
            break;
         }
         case PPL: {
            req0110Url = "https://verify.bank.example:8090/req0110";
            break;
         }
         case REAL: {
            req0110Url = "https://verify.bank.example:8090/req0110";
            break;
         }
         default: {
            req0110Url = null;
         }
      }

      switch (ServerConfig.connectMode) {
         case TEST: {
            req01110Url = "https://verify-test.bank.example:8090/req01110";
            break;
         }
         case PPL: {
            req01110Url = "https://verify.bank.example:8090/req01110";
            break;
         }
         case REAL: {
            req01110Url = "https://verify.bank.example:8090/req01110";
            break;
         }
         default: {
            req01110Url = null;
         }
      }

      switch (ServerConfig.connectMode) {
         case TEST: {
            req0120Url = "https://verify-test.bank.example:8090/req0120";
            break;
         }
         case PPL: {
            req0120Url = "https://verify.bank.example:8090/req0120";
            break;
         }
         case REAL: {
            req0120Url = "https://verify.bank.example:8090/req0120";
            break;
         }
         default: {
            req0120Url = null;
         }
      }

      switch (ServerConfig.connectMode) {
         case TEST: {
            req0140Url = "https://verify-test.bank.example:8090/req0140";
            break;
         }
         case PPL: {
            req0140Url = "https://verify.bank.example:8090/req0140";
            break;
         }
         case REAL: {
            req0140Url = "https://verify.bank.example:8090/req0140";
            break;
         }
         default: {
            req0140Url = null;
         }
      }

      switch (ServerConfig.connectMode) {
         case TEST: {
            req0020Url = "https://verify-test.bank.example:8090/req0020";
            break;
         }
         case PPL: {
            req0020Url = "https://verify.bank.example:8090/req0020";
            break;
         }
         case REAL: {
            req0020Url = "https://verify.bank.example:8090/req0020";
            break;
         }
         default: {
            req0020Url = null;
         }
      }

      switch (ServerConfig.connectMode) {
         case TEST: {
            req0030Url = "https://verify-test.bank.example:8090/req0030";
            break;
         }
         case PPL: {
            req0030Url = "https://verify.bank.example:8090/req0030";
            break;
         }
         case REAL: {
            req0030Url = "https://verify.bank.example:8090/req0030";
            break;
         }
         default: {
            req0030Url = null;
         }
      }

      // appName is set last and is the same in every mode; AiCategoryLoadTask sends it as
      // CHANNEL_ID.
      ServerConfig.appName = "WIBEE_TALK";
   }

   /**
    * Returns the mode fixed at class initialization.
    */
   public static ServerMode getConnectMode() {
      return ServerConfig.connectMode;
   }
}
