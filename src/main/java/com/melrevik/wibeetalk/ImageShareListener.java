/*
 * Completes an image share after a chat file task has prepared the file. It copies the cached chat
 * file to the target image file, signals start to the callback and opens the system share chooser
 * for that file. Result codes from the task go straight to the callback's onProgress. Cancellation
 * and progress events are ignored.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.ChatFileTaskListener;
import com.melrevik.wibeetalk.tools.ImageUtils;

import java.io.File;

final class ImageShareListener implements ChatFileTaskListener {
    final ProgressCallback callback;
    final Context context;
    final String fileName;
    final File imageFile;
    
    ImageShareListener(final Context context, final String fileName, final File imageFile, final ProgressCallback callback) {
        this.context = context;
        this.fileName = fileName;
        this.imageFile = imageFile;
        this.callback = callback;
    }
    
    @Override
    public final void onCancel() {
    }
    
    @Override
    public final void onPrepareCleanup(final boolean b) {
        // Nothing happens when preparation failed or the cached chat file does not exist.
        if (b) {
            final File chatFile = ChatFileTask.getChatFile(this.context, this.fileName);
            if (chatFile.exists()) {
                ImageUtils.copyFile(chatFile.getPath(), this.imageFile.getPath());
                if (this.callback != null) {
                    this.callback.onStart();
                }
                Uri uri;
                // Below Android N a plain file URI is shared. From N on, file URIs exposed to
                // other apps are rejected, so a content URI is used from the FileProvider
                // registered under the package name plus ".fileprovider".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(this.imageFile);
                    new StringBuilder("shareImage() / onComplete() / Uri.fromFile / uri : ").append(uri);
                }
                else {
                    uri = FileProvider.getUriForFile(this.context, this.context.getApplicationContext().getPackageName() + ".fileprovider", this.imageFile);
                    new StringBuilder("shareImage() / onComplete() / FileProvider.getUriForFile / uri : ").append(uri);
                }
                final Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                this.context.startActivity(intent);
            }
        }
    }
    
    @Override
    public final void onProgress(final float n) {
    }
    
    @Override
    public final void onResult(final int n) {
        // When GalleryErrorListener is the callback, codes -2 to -5 become toasts.
        if (this.callback != null) {
            this.callback.onProgress(n);
        }
    }
}
