/*
 * Compresses and decompresses byte arrays with zlib's default Deflater and Inflater settings, and
 * wraps both directions for UTF-8 strings. Request bodies are compressed with these methods and
 * replies are decompressed back before parsing.
 */
package com.melrevik.api;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class CompressionUtil {
    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        // The buffer has 1000 bytes of room over the input, and deflate is called once; the result
        // is cut to the bytes actually written. For example, a 5000-byte input gets a 6000-byte
        // buffer.
        byte[] buf = new byte[1000 + data.length];
        int len = deflater.deflate(buf);
        deflater.end();

        byte[] result = new byte[len];
        System.arraycopy(buf, 0, result, 0, len);
        return result;
    }

    public static byte[] compressString(String source) {
        try {
            // UTF-8 is a charset every Java platform must support, so the null branch is not
            // reached in practice.
            byte[] body = compress(source.getBytes("UTF-8"));
            return body;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] decompress(byte[] data) {
        Inflater decompresser = new Inflater();
        decompresser.setInput(data, 0, data.length);
        List<Byte> decompressedBytes = new ArrayList<Byte>();
        byte[] bytes = null;
        try {
            // Inflates in chunks the size of the compressed input until the inflater asks for more
            // input, collecting each chunk. For example, 100 compressed bytes that expand to 250
            // are read as 100, 100 and 50.
            while (!decompresser.needsInput()) {
                byte[] buf = new byte[data.length];
                int resultLength = decompresser.inflate(buf);
                for (int i = 0; i < resultLength; i++) {
                    decompressedBytes.add(buf[i]);
                }
            }
            bytes = new byte[decompressedBytes.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = decompressedBytes.get(i);
            }
        } catch (DataFormatException e) {
            // On corrupt data, bytes stays null, so null is returned after the inflater is
            // released.
            e.printStackTrace();
        }
        decompresser.end();
        return bytes;
    }

    public static String decompressToString(byte[] data) {
        byte[] bytes = decompress(data);
        // A null from decompress, meaning corrupt data, passes through as null.
        if (bytes == null) return null;

        try {
            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
