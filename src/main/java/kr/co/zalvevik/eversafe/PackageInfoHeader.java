/*
 * Builds a byte payload describing the running app: a leading 1, a field tagged 1 with the product
 * name, and a field tagged 2 with the version as "name(code)". The version name and code come from
 * PackageManager unless overrides are given. The constructor does all the work, and getPayload
 * returns the finished array.
 */
package kr.co.zalvevik.eversafe;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.nio.ByteBuffer;

public final class PackageInfoHeader
{
  private final LengthPrefixedString nameField;
  private final LengthPrefixedString versionField;
  private String productName = null;
  private byte[] payload = null;
  private Context context;
  private String versionNameOverride;
  private String versionCodeOverride;

  /**
   * Throws NameNotFoundException if the package lookup fails.
   */
  PackageInfoHeader(Context context, String versionNameOverride, String versionCodeOverride, String productName)
    throws PackageManager.NameNotFoundException
  {
    this.context = context;
    this.versionNameOverride = versionNameOverride;
    this.versionCodeOverride = versionCodeOverride;

    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

    if (versionNameOverride != null) {
      info.versionName = versionNameOverride;
    }

    if (versionCodeOverride != null) {
      // A non-numeric override throws NumberFormatException out of the constructor.
      info.versionCode = Integer.parseInt(versionCodeOverride);
    }

    this.nameField = LengthPrefixedString.create((byte)1, productName);
    // With version "1.0" and code 5 this gives "1.0(5)", encoded as tag 2, length 6 and six bytes;
    // with product name "App" the whole payload is 1 + 5 + 8 = 14 bytes.
    this.versionField = LengthPrefixedString.create((byte)2, String.format("%s(%d)", new Object[] { info.versionName, Integer.valueOf(info.versionCode) }));

    // Layout: marker byte 1, then the name field, then the version field
    ByteBuffer buffer = ByteBuffer.allocate(1 + this.nameField.bytes.length + this.versionField.bytes.length);
    buffer.put((byte)1);
    buffer.put(this.nameField.bytes);
    buffer.put(this.versionField.bytes);
    this.payload = buffer.array();
  }

  protected final byte[] getPayload()
  {
    return this.payload;
  }
}
