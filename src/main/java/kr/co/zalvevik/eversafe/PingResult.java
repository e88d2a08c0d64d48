package kr.co.zalvevik.eversafe;

/**
 * Results of NetworkChecker.pingHost; 0 means the socket did not connect without an error.
 */
final class PingResult {
  static final int CONNECTED = 1;
  static final int UNKNOWN_HOST = 2;
  static final int FAILED = 3;

  private PingResult() {
  }
}
