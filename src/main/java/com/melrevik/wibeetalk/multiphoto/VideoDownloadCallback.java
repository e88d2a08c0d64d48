/*
 * Callback run once a page's video has been cached. It hides the progress bar and resolves the
 * cached file through VideoCache and PreferenceStore. Only if that file exists and its page is
 * still the pager's current item does it build a CustomVideoView in a centred square area of the
 * container. VideoPreparedListener, which receives this object and the view, then starts looping
 * playback and wires the controls.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.CustomVideoView;
import com.melrevik.wibeetalk.tools.VideoCache;
import com.melrevik.wibeetalk.tools.VideoCacheCallback;

import java.io.File;

final class VideoDownloadCallback implements VideoCacheCallback {
    final MultiPhotoPagerAdapter parent;
    final ProgressBar progressBar;
    final String fileName;
    final int position;
    final RelativeLayout container;
    final View hideButton;
    final ImageView overlay;

    VideoDownloadCallback(MultiPhotoPagerAdapter fragment, ProgressBar progressBar, String fileName, int position, RelativeLayout pagerVideoContainer, View hideImage, ImageView overlay) {
        this.parent = fragment;
        this.progressBar = progressBar;
        this.fileName = fileName;
        this.position = position;
        this.container = pagerVideoContainer;
        this.hideButton = hideImage;
        this.overlay = overlay;
    }

    @Override
    public void onCacheResult(boolean result) {
        progressBar.setVisibility(View.GONE);

        // A failed cache only hides the progress bar; no error view is shown.
        if (!result) return;

        File video = VideoCache.getInstance(parent.context).getVideoFile(PreferenceStore.buildFilePath(parent.context, fileName));

        if (video != null && video.exists()) {
            // If the user has swiped to another page while the download ran, the video is not
            // attached.
            if (position != parent.pager.getCurrentItem()) return;

            container.setVisibility(View.VISIBLE);

            CustomVideoView videoView = new CustomVideoView(parent.context);

            Uri uri;
            // Below Android 7.0 (API 24) the raw path is parsed; from 7.0 on, the file URI goes
            // through a FileProvider whose authority is the package name plus ".fileprovider".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.parse(video.getAbsolutePath());
                new StringBuilder("videoDownLoad.onResult / Uri.parse / uri : ").append(uri);
            } else {
                File newFile = new File(video.getAbsolutePath());
                uri = FileProvider.getUriForFile(parent.context, parent.context.getApplicationContext().getPackageName() + ".fileprovider", newFile);
                new StringBuilder("videoDownLoad.onResult / FileProvider.getUriForFile / uri : ").append(uri);
            }

            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoUri(uri);

            // square video area sized to the shorter screen side
            float width = parent.context.getResources().getDisplayMetrics().widthPixels;
            float height = parent.context.getResources().getDisplayMetrics().heightPixels;
            // For example, a 1080x1920 portrait screen gives a 1080x1080 video area.
            float temp = width > height ? height : width;
            int videoSize = (int) temp;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoSize, videoSize);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(videoView, params);

            videoView.setStopListener(new VideoPreparedListener(this, videoView));
        }
    }
}
