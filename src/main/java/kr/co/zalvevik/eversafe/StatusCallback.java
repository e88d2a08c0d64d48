/*
 * Single callback that receives the request text or error message together with a numeric
 * DetectionStatus code.
 */
package kr.co.zalvevik.eversafe;

public interface StatusCallback {
  void onStatus(String detectionId, int statusCode);
}
