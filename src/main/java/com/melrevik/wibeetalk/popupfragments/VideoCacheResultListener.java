/*
 * Shows a cached profile video once the cache reports on a download: the spinner is hidden on
 * every path, and on success the file is looked up by the path PreferenceStore builds from the
 * key. The file becomes a Uri, is loaded into a new muted CustomVideoView whose stop listener is a
 * VideoPlaybackListener built from this listener, and is added full-size and centered into
 * videoFrame, which is made visible with tag 0. A fragment with skipSlide set or no activity gets
 * no video.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.tools.CustomVideoView;
import com.melrevik.wibeetalk.tools.VideoCache;
import com.melrevik.wibeetalk.tools.VideoCacheCallback;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.io.File;

final class VideoCacheResultListener implements VideoCacheCallback
{
    final String key;
    final MyProfilePopupFragment fragment;

    VideoCacheResultListener(MyProfilePopupFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onCacheResult(boolean ok) {
        if (fragment.skipSlide || fragment.getActivity() == null)
        {
            fragment.progressBar.setVisibility(View.GONE);
            return;
        }

        fragment.progressBar.setVisibility(View.GONE);
        if (ok)
        {
            VideoCache cache = VideoCache.getInstance(fragment.getActivity());
            File file = cache.getVideoFile(PreferenceStore.buildFilePath(fragment.getActivity(), key));
            // A missing cached file ends here without showing the frame.
            if (file == null)
            {
                fragment.progressBar.setVisibility(View.GONE);
                return;
            }

            fragment.videoFrame.setVisibility(View.VISIBLE);
            fragment.videoFrame.setTag(0);

            CustomVideoView videoView = new CustomVideoView(fragment.getActivity());
            Uri uri;

            // Before Android 7.0 the raw absolute path is parsed as the Uri; from 7.0 on, a
            // content Uri comes from the FileProvider registered under the package name plus
            // ".fileprovider".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            {
                uri = Uri.parse(file.getAbsolutePath());
                StringBuilder append = new StringBuilder("onVideoDownload.onResult / Uri.parse / uri : ").append(uri);
            }
            else
            {
                File mFile = new File(file.getAbsolutePath());
                uri = FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getApplicationContext().getPackageName() + ".fileprovider", mFile);
                StringBuilder append2 = new StringBuilder("onVideoDownload.onResult / FileProvider.getUriForFile / uri : ").append(uri);
            }

            videoView.setVideoUri(uri);
            videoView.mute();
            videoView.setStopListener(new VideoPlaybackListener(this));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            fragment.videoFrame.addView(videoView, params);
        }
    }
}
