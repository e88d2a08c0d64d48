/*
 * Wraps a small JSON object that holds a detection code and a localized description, and turns two
 * bit masks into a JSON array string of such entries. buildDetectionCodes reports a category only
 * when both masks carry its bits, so one mask confirms the other. The accessors read the same keys
 * that the String constructor writes, and return null when a key is absent.
 */
package kr.co.zalvevik.eversafe;

import kr.co.zalvevik.eversafe.protocol.DetectionType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DetectionResult {
  private final JSONObject json;

  /**
   * Returns null when both masks are zero or when no category passes the two-mask test. Example:
   * mask1 = 16 and mask2 = 48 share bit 16, so the array holds one WIFI entry. With mask1 = 16 and
   * mask2 = 32 nothing is shared, so the result is null.
   */
  static String buildDetectionCodes(int mask1, int mask2) {
    if((mask1 | mask2) == 0) {
      return null;
    } else {
      JSONArray array = new JSONArray();
      // This test covers a whole group. Any of bits 1, 2, 4 or 8 (together 15) in each mask is
      // enough, and the two masks need not set the same bit.
      if((mask1 & 15) != 0 && (mask2 & 15) != 0) {
        array.put((new DetectionResult("OS", "local_detected")).json);
      }

      if((mask1 & 16) == 16 && (mask2 & 16) == 16) {
        array.put((new DetectionResult("WIFI", "local_detected")).json);
      }

      if((mask1 & 64) == 64 && (mask2 & 64) == 64) {
        array.put((new DetectionResult("ADB", "local_detected")).json);
      }

      if((mask1 & 256) == 256 && (mask2 & 256) == 256) {
        array.put((new DetectionResult("APP", "local_detected")).json);
      }

      if((mask1 & 128) == 128 && (mask2 & 128) == 128) {
        array.put((new DetectionResult("DEBUGGER", "local_detected")).json);
      }

      if((mask1 & 32) == 32 && (mask2 & 32) == 32) {
        array.put((new DetectionResult("USB", "local_detected")).json);
      }

      if((mask1 & 512) == 512 && (mask2 & 512) == 512) {
        array.put((new DetectionResult("C-ROM", "local_detected")).json);
      }

      if((mask1 & 1024) == 1024 && (mask2 & 1024) == 1024) {
        array.put((new DetectionResult("PROXY", "local_detected")).json);
      }

      // 6144 is bits 2048 and 4096 together. Either bit in each mask counts, so mask1 = 2048 and
      // mask2 = 4096 still add EMULATOR.
      if((mask1 & 6144) != 0 && (mask2 & 6144) != 0) {
        array.put((new DetectionResult("EMULATOR", "local_detected")).json);
      }

      return array.length() == 0?null:array.toString();
    }
  }

  /**
   * Stores the given reference itself, so setDescription later changes that same object.
   */
  protected DetectionResult(JSONObject json) {
    this.json = json;
  }

  /**
   * A JSONException from put is swallowed, and the object keeps whatever keys were already
   * written.
   */
  protected DetectionResult(String code, String description) {
    this.json = new JSONObject();

    try {
      this.json.put("code", code);
      this.json.put("localized_description", description);
    } catch (JSONException e) {
      // silently ignore
    }
  }

  public final String getCode() {
    try {
      return this.json.getString("code");
    } catch (JSONException e) {
      return null;
    }
  }

  public final DetectionType getDetectionType() {
    String code;
    // A missing code maps to DetectionType.unknown. Any other code goes to the label lookup.
    return (code = this.getCode()) == null?DetectionType.unknown: DetectionType.fromLabel(code);
  }

  public final String getDescription() {
    try {
      return this.json.getString("localized_description");
    } catch (JSONException e) {
      return null;
    }
  }

  public final void setDescription(String description) {
    try {
      this.json.put("localized_description", description);
    } catch (JSONException e) {
      // silently ignore
    }
  }

  @Override
  public final String toString() {
    return this.json.toString();
  }
}
