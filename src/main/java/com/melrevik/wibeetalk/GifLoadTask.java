/*
 * Loads a GIF file off the main thread and shows it in a GifImageView. doInBackground reads the
 * whole file at the path in the first argument into a byte array. onPostExecute, back on the UI
 * thread, decodes those bytes into a GifDrawable, hides the progress view and shows the message
 * layout. A read error yields null, which skips decoding but still completes the UI update.
 */
package com.melrevik.wibeetalk;

import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.RandomAccessFile;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

final class GifLoadTask extends AsyncTask<String, Void, byte[]> {

    final ImageDetailActivity activity;
    final GifImageView gifView;
    final View progress;
    final RelativeLayout msgLayout;

    GifLoadTask(ImageDetailActivity activity, GifImageView gifView, View progress, RelativeLayout msgLayout) {
        super();
        this.activity = activity;
        this.gifView = gifView;
        this.progress = progress;
        this.msgLayout = msgLayout;
    }

    @Override
    protected byte[] doInBackground(String... strs) {
        byte[] readByte = null;
        RandomAccessFile randomAccessFile = null;

        try {
            randomAccessFile = new RandomAccessFile(strs[0], "r");
            // The buffer is sized to the file length cast to int, so the whole file is held in
            // memory at once.
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.read(bytes);
            readByte = bytes;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Closing in finally releases the file handle whether the read succeeded or threw.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return readByte;
    }

    @Override
    protected void onPostExecute(byte[] result) {
        super.onPostExecute(result);
        try {
            if (result != null) {
                GifDrawable gifDrawable = new GifDrawable(result);
                this.gifView.setImageDrawable(gifDrawable);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (this.progress != null) {
            this.progress.setVisibility(View.GONE);
        }
        this.msgLayout.setVisibility(View.VISIBLE);
    }

}
