package kr.co.zalvevik.eversafe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Encodes a value as a tag byte, a length byte, and then the UTF-8 bytes.
 */
final class LengthPrefixedString
{
  byte[] bytes = null;

  private LengthPrefixedString(byte tag, String v)
  {
    ByteArrayOutputStream baos = null;
    try {
      baos = new ByteArrayOutputStream();
      baos.write(tag);

      // Strings longer than 255 UTF-8 bytes get a zero length and no body
      byte[] body = v.getBytes("UTF8");
      int length = body.length;
      // The length counts UTF-8 bytes, so it matches the number of body bytes written.
      length = length > 255 ? 0 : length;

      // Lengths from 128 to 255 come out as negative bytes; readers must treat the byte as
      // unsigned.
      byte length_b = (byte)length;
      baos.write(length_b);

      // A length of zero, whether from an empty string or one longer than 255 UTF-8 bytes, writes no
      // body: "abc" with tag 1 gives 01 03 61 62 63.
      if (length_b != 0) {
        baos.write(body);
      }

      this.bytes = baos.toByteArray();
    }
    catch (IOException e) {
      // If an IOException occurs, bytes stays null.
      if (baos != null)
        try {
          baos.close();
        }
        catch (IOException e1) {
        }
    }
  }

  static final LengthPrefixedString create(byte tag, String value)
  {
    return new LengthPrefixedString(tag, value);
  }
}
