/*
 * Checks network reachability. pingHost opens a TCP connection to port 80 with a 1200 ms timeout
 * and reports a PingResult value. isNetworkAvailable counts the device as online when Wi-Fi is
 * enabled or a mobile network is not disconnected. When a system service is missing or throws, the
 * checks report the network as available.
 */
package kr.co.zalvevik.eversafe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public final class NetworkChecker {
  public static int pingHost(String host) {
    Socket socket = new Socket();
    byte result = 0;

    try {
      socket.connect(new InetSocketAddress(host, 80), 1200);
      if(socket.isConnected()) {
        result = Integer.valueOf(PingResult.CONNECTED).byteValue();
      }

      socket.close();
    } catch (UnknownHostException e) {
      result = Integer.valueOf(PingResult.UNKNOWN_HOST).byteValue();
    } catch (Exception e) {
      // If close throws after a successful connect, result is already set, so CONNECTED is kept.
      if(result == 0) {
        result = Integer.valueOf(PingResult.FAILED).byteValue();
      }
    }

    return result;
  }

  /**
   * Wi-Fi only has to be enabled to count, even if it has not joined a network.
   */
  private static boolean isWifiOn(Context ctx) {
    try {
      WifiManager wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
      if(wifiManager == null) {
        return true;
      }

      return wifiManager.isWifiEnabled();
    } catch (Exception e) {
      // ignore error
      return true;
    }
  }

  /**
   * Looks only at mobile networks, type 0 being ConnectivityManager.TYPE_MOBILE.
   */
  private static boolean hasActiveNetwork(Context ctx) {
    try {
      ConnectivityManager manager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
      if(manager == null) {
        return true;
      }

      NetworkInfo info;
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Network[] networks = manager.getAllNetworks();
        if(networks == null || networks.length <= 0) {
          return false;
        }

        Network[] i = networks;
        int len = networks.length;

        for(int ii = 0; ii < len; ++ii) {
          if((info = manager.getNetworkInfo(i[ii])) != null && info.getType() == 0) {
            String name = info.getExtraInfo();
            // A mobile network counts when its extra info is present and not IMS, and its state is
            // anything but DISCONNECTED. Connecting or suspended states therefore count too.
            if(name != null && !name.equals("IMS") && info.getState() != NetworkInfo.State.DISCONNECTED) {
              return true;
            }
          }
        }
      } else {
        // Before Lollipop the type-0 network is queried directly.
        info = manager.getNetworkInfo(0);
        if(info == null) {
          return false;
        }

        if(info.getState() != NetworkInfo.State.DISCONNECTED) {
          return true;
        }
      }
    } catch (Exception e) {
      return true;
    }

    return false;
  }

  public static boolean isNetworkAvailable(Context ctx) {
    // When Wi-Fi is on, the || skips the connectivity query.
    return isWifiOn(ctx) || hasActiveNetwork(ctx);
  }
}
