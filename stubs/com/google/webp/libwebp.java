/*
 * Stand-in for the native libwebp animation decoder, which can't be had: it reads the file with
 * the platform's image decoder, so a WebP (or any picture) comes out as one still frame.
 */
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melrevik.dontalk2.webp.WebpInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class libwebp {
    static final Map<Long, Bitmap> frames = new HashMap<Long, Bitmap>();
    static long nextHandle = 1;

    public static synchronized WebpInfo WebPDecodingProcessInit(String inputFilePath, String outputCacheFilePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(inputFilePath);
        if (bitmap == null)
            throw new IllegalArgumentException("cannot decode " + inputFilePath);
        WebpInfo info = new WebpInfo();
        info.file_name = new File(inputFilePath).getName();
        info.canvas_width = bitmap.getWidth();
        info.canvas_height = bitmap.getHeight();
        info.total_frame_count = 1;
        info.first_frame = bitmap;
        long handle = nextHandle++;
        frames.put(handle, bitmap);
        info.setWebpDecoderHanle(handle);
        return info;
    }

    /** The frames as ARGB ints in big-endian bytes; every duration is 0. */
    public static synchronized byte[][] WebPDecodingProcess(long handle, int start, int[] durations) {
        Bitmap bitmap = frames.get(handle);
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        ByteBuffer bytes = ByteBuffer.allocate(argb.length * 4);
        bytes.asIntBuffer().put(argb);
        return new byte[][] { bytes.array() };
    }

    public static synchronized void WebPDecodingClearParams(long handle) {
        frames.remove(handle);
    }

    /**
     * The native AES file decryption can't be had: this hands back the file's bytes as they are
     * (the key is not used), or null when the file can't be read.
     */
    public static byte[] AESDecryptFromFile(String filePath, String key) throws java.security.InvalidKeyException,
            java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException, java.io.IOException {
        try {
            java.io.RandomAccessFile f = new java.io.RandomAccessFile(filePath, "r");
            try {
                byte[] data = new byte[(int) f.length()];
                f.readFully(data);
                return data;
            } finally {
                f.close();
            }
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
