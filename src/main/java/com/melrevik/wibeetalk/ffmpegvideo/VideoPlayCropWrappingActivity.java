/*
 * Hosts a VideoPlayCropFragMent that fills the activity's content view and is set up from the
 * launching intent. scrollMode sets the crop mode, videoPath gives the media, and lastFlow
 * controls the back button. Setup stops if ensureLoggedIn returns false, and the activity finishes
 * when no videoPath is supplied. The fragment reports back through a CropWrappingCallback built on
 * this activity.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melrevik.wibeetalk.BaseFragmentActivity;

/**
 * Activity which hosts {@link VideoPlayCropFragMent}.
 */
public class VideoPlayCropWrappingActivity extends BaseFragmentActivity {

    boolean destroyed = false;

    int cropMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!this.ensureLoggedIn()) return;

        Intent intent = getIntent();

        // Absent extras default to scrollMode false and lastFlow true.
        boolean scrollingMode = intent.getBooleanExtra("scrollMode", false);
        final String mPath = intent.getStringExtra("videoPath");
        final boolean lastFlow = intent.getBooleanExtra("lastFlow", true);

        if (mPath == null) {
            finish();
            return;
        }

        VideoPlayCropFragMent fragment = new VideoPlayCropFragMent();
        fragment.setCropMode(scrollingMode);
        fragment.setMediaPath(mPath);
        fragment.setShowBackButton(lastFlow);
        fragment.setCallback(new CropWrappingCallback(this));
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The tag lets the fragment be found again later through findFragmentByTag.
        transaction.replace(android.R.id.content, fragment, "VideoPlayCropFragMent");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so other code can check whether this activity has been torn
        // down.
        destroyed = true;
    }

}
