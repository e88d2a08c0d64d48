/*
 * Decodes an animated WebP file into Bitmap frames and per-frame durations through native libwebp
 * calls. The constructor opens a decoder handle and reads the file info. decodingProcess then
 * decodes all frames at once, builds an ARGB_8888 Bitmap for each frame from its pixel bytes,
 * clears the native handle and sets it to 0. The getters read the arrays that call fills, and
 * return null or 0 before it or for an index past the end. release clears any handle still open
 * and drops the info.
 */
package com.melrevik.dontalk2.webp;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.webp.libwebp;

import java.nio.ByteBuffer;

public class WebpDecoder {

    WebpInfo mWebpInfo;
    int[] mDurations;
    Bitmap[] mFrameBuffers;
    private static final String TAG = "WebpDecoder";

    /**
     * Any exception from the native init is swallowed and leaves mWebpInfo null, which later calls
     * treat as nothing to decode.
     */
    public WebpDecoder(Context context,
                       String inputFilePath,
                       String outputCacheFilePath) {
        try {
            mWebpInfo = libwebp.WebPDecodingProcessInit(inputFilePath, outputCacheFilePath);
        } catch (Exception e) {
        }
    }

    public WebpInfo getWebpInfo() {
        return mWebpInfo;
    }

    public void decodingProcess() {
        long codeTimeCost = System.currentTimeMillis();
        new StringBuilder().append(this).append("decodingProcess()");
        if (mWebpInfo == null) {
            return;
        }

        new StringBuilder().append(this).append("decodingProcess(), file name is ").append(mWebpInfo.getFileName());

        mDurations = new int[mWebpInfo.total_frame_count];
        mFrameBuffers = new Bitmap[mWebpInfo.total_frame_count];
        
        new StringBuilder().append("decodingProcess(), frame buffers count is ").append(mWebpInfo.total_frame_count);

        byte[][] frameBuffers =
                libwebp.WebPDecodingProcess(mWebpInfo.getWebpDecoderHanle(), 0, mDurations);

        for (int index = 0; index < mWebpInfo.total_frame_count; ++index) {
            byte[] buffer = frameBuffers[index];
            int[] rgba = new int[buffer.length / 4];
            // Each group of four bytes becomes one int pixel. ByteBuffer is big-endian by default,
            // so the first byte of a group lands in the top eight bits, which createBitmap reads
            // as alpha.
            ByteBuffer.wrap(buffer).asIntBuffer().get(rgba);
            Bitmap currentFrame = Bitmap.createBitmap(rgba, mWebpInfo.getCanvasWidth(),
                    mWebpInfo.getCanvasHeight(), Bitmap.Config.ARGB_8888);
            mFrameBuffers[index] = currentFrame;
        }

        libwebp.WebPDecodingClearParams(mWebpInfo.getWebpDecoderHanle());
        // Zeroing the handle keeps release from clearing it a second time.
        mWebpInfo.setWebpDecoderHanle(0);
        
        codeTimeCost = System.currentTimeMillis() - codeTimeCost;
        new StringBuilder().append("file ").append(mWebpInfo.getFileName())
                            .append(" decoding time is ").append(codeTimeCost).append(" ms");

    }

    public Bitmap getFirstFrameBitmap() {
        if (mWebpInfo == null) {
            return null;
        }

        return mWebpInfo.getFirstFrameBitmap();
    }

    public Bitmap getFrameOfIndex(int index) {
        if (mFrameBuffers == null || mFrameBuffers.length <= index) {
            return null;
        }

        return mFrameBuffers[index];
    }

    public Bitmap[] getFrameBuffers() {
        return mFrameBuffers;
    }

    public int[] getDurations() {
        return mDurations;
    }

    public int getDurationOfIndex(int index) {
        if (mDurations == null || mDurations.length <= index) {
            return 0;
        }

        return mDurations[index];
    }

    public void release() {
        if (mWebpInfo != null && mWebpInfo.getWebpDecoderHanle() != 0) {
            new StringBuilder().append("webp handle is ").append(mWebpInfo.getWebpDecoderHanle());
            libwebp.WebPDecodingClearParams(mWebpInfo.getWebpDecoderHanle());
        }
        mWebpInfo = null;
    }
}
