package com.melrevik.dontalk2.webp;

import android.graphics.Bitmap;

/**
 * What the WebP decoder knows of a file: its name, canvas size, frames, loop count, first frame,
 * and the handle of the decoder's state (0 once freed).
 */
public class WebpInfo {
    public String file_name;
    public int canvas_width;
    public int canvas_height;
    public int total_frame_count;
    public int loop_count;
    public Bitmap first_frame;
    long handle;

    public String getFileName() {
        return file_name;
    }

    public int getCanvasWidth() {
        return canvas_width;
    }

    public int getCanvasHeight() {
        return canvas_height;
    }

    public int getTotalFrameCount() {
        return total_frame_count;
    }

    public int getLoopCount() {
        return loop_count;
    }

    public Bitmap getFirstFrameBitmap() {
        return first_frame;
    }

    public long getWebpDecoderHanle() {
        return handle;
    }

    public void setWebpDecoderHanle(long handle) {
        this.handle = handle;
    }
}
