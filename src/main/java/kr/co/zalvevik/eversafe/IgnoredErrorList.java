/*
 * A string list pre-filled with five exception and HTTP status names; the LogReceiver passed in is
 * kept as owner.
 */
package kr.co.zalvevik.eversafe;

import java.util.ArrayList;

final class IgnoredErrorList extends ArrayList<String> {
  final LogReceiver owner;

  IgnoredErrorList(LogReceiver receiver) {
    this.owner = receiver;
    String[] errors = new String[] {"ConnectException", "UnknownHostException", "NoRouteToHostException", "HTTP_UNAVAILABLE", "HTTP_NOT_FOUND"};

    for(int i = 0; i < 5; ++i) {
      this.add(errors[i]);
    }

  }
}
