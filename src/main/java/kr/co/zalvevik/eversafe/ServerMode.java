/*
 * Server modes with fixed integer values; DetectionTask checks the manager's mode against the two
 * emergency variants.
 */
package kr.co.zalvevik.eversafe;

enum ServerMode {
  EMERGENCY_MODE(0),
  TIMEOUT_EMERGENCY_MODE(1),
  NORMAL_MODE(2),
  TRY_WAKEUP_MODE(3);

  public final int value;

  ServerMode(int value1) {
    this.value = value1;
  }
}
