package kr.co.zalvevik.eversafe.util.encoding;

import android.util.Base64;

/**
 * Encodes request packets as Base64 text with padding and no line breaks (as codec.BaseCodec
 * describes: 3-byte blocks to 4 symbols, no chunking).
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
