/*
 * Shows the video-profile data settings: an auto-play checkbox icon and two radio rows, one for
 * download over data and Wi-Fi and one for Wi-Fi only. onCreate reads both stored values from
 * PreferenceStore and draws them with setAutoPlayIcon and updateDownloadOptions. It then attaches
 * listener objects that receive this activity and can call those two methods again.
 */
package com.melrevik.wibeetalk;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

public class VideoProfileSettingActivity extends BaseFragmentActivity {
    ImageView autoPlayIcon;

    RelativeLayout dataAndWifiLayout;
    RadioButton dataAndWifiRadio;
    TextView dataAndWifiText;

    RelativeLayout onlyWifiLayout;
    RadioButton onlyWifiRadio;
    TextView onlyWifiText;

    /**
     * Despite the names, dataAndWifiSetting holds the stored auto-play value and onlyWifiSetting
     * holds the stored video profile mode, as loaded in onCreate.
     */
    int dataAndWifiSetting = 0;
    int onlyWifiSetting = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dontalk_video_profile_setting);

        autoPlayIcon = (ImageView)findViewById(R.id.iv_dontalk_video_profile_setting_auto_play);
        dataAndWifiLayout = (RelativeLayout)findViewById(R.id.rl_dontalk_video_profile_setting_data_and_wifi_download);
        onlyWifiLayout = (RelativeLayout)findViewById(R.id.rl_dontalk_video_profile_setting_only_wifi_download);
        dataAndWifiRadio = (RadioButton)findViewById(R.id.rb_dontalk_video_profile_setting_data_and_wifi_download);
        onlyWifiRadio = (RadioButton)findViewById(R.id.rb_dontalk_video_profile_setting_only_wifi_download);
        dataAndWifiText = (TextView)findViewById(R.id.tv_dontalk_video_profile_setting_data_and_wifi_download);
        onlyWifiText = (TextView)findViewById(R.id.tv_dontalk_video_profile_setting_only_wifi_download);

        dataAndWifiSetting = PreferenceStore.getInstance().getVideoProfileAutoPlay(this);
        onlyWifiSetting = PreferenceStore.getInstance().getVideoProfileMode(this);

        autoPlayIcon.setOnClickListener(autoPlayClickListener);
        dataAndWifiLayout.setOnClickListener(dataAndWifiClickListener);
        onlyWifiLayout.setOnClickListener(onlyWifiClickListener);

        // Both values are drawn right after loading, so the screen shows the saved state before
        // any tap.
        setAutoPlayIcon(dataAndWifiSetting);
        updateDownloadOptions(onlyWifiSetting);

        ((TextView)findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.dontalk_setting_data_management));
        View backButton = findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new VideoProfileCloseListener(this));
    }

    /**
     * Created when the activity object is constructed, before onCreate runs, so they are ready to
     * be attached there.
     */
    View.OnClickListener autoPlayClickListener = new VideoProfileToggleListener(this);
    View.OnClickListener dataAndWifiClickListener = new VideoProfileCheckListener(this);
    View.OnClickListener onlyWifiClickListener = new VideoProfileEnableListener(this);

    /**
     * 0 shows the first checkbox drawable and 1 the second; any other value leaves the icon
     * unchanged.
     */
    final void setAutoPlayIcon(int autoplay) {
        if (autoplay == 0) {
            autoPlayIcon.setImageResource(R.drawable.popup_over_checkbox1);
        } else if (autoplay == 1) {
            autoPlayIcon.setImageResource(R.drawable.popup_over_checkbox2);
        }
    }

    /**
     * Takes the mode to show as option, but reads the auto-play value from PreferenceStore rather
     * than a field. A listener that changes auto-play must therefore save it before calling this,
     * or the enabled state will not follow.
     */
    final void updateDownloadOptions(int option) {
        // the download options are only editable while the auto-play setting is not 0
        if (PreferenceStore.getInstance().getVideoProfileAutoPlay(VideoProfileSettingActivity.this) != 0) {
            dataAndWifiText.setTextColor(Color.parseColor("#000000"));
            onlyWifiText.setTextColor(Color.parseColor("#000000"));
            dataAndWifiLayout.setEnabled(true);
            onlyWifiLayout.setEnabled(true);
            dataAndWifiRadio.setEnabled(true);
            onlyWifiRadio.setEnabled(true);

            // 0 checks the data-and-Wi-Fi radio and 1 the Wi-Fi-only radio; other values keep the
            // current checks.
            if (option == 0) {
                dataAndWifiRadio.setChecked(true);
                onlyWifiRadio.setChecked(false);
            } else if (option == 1) {
                dataAndWifiRadio.setChecked(false);
                onlyWifiRadio.setChecked(true);
            }

        } else {
            dataAndWifiText.setTextColor(Color.parseColor("#aaaaaa"));
            onlyWifiText.setTextColor(Color.parseColor("#aaaaaa"));
            dataAndWifiLayout.setEnabled(false);
            onlyWifiLayout.setEnabled(false);
            dataAndWifiRadio.setEnabled(false);
            onlyWifiRadio.setEnabled(false);

            // The choice is still drawn while the rows are disabled and dimmed, so the saved mode
            // stays visible when auto-play is off.
            if (option == 0) {
                dataAndWifiRadio.setChecked(true);
                onlyWifiRadio.setChecked(false);
            } else if (option == 1) {
                dataAndWifiRadio.setChecked(false);
                onlyWifiRadio.setChecked(true);
            }
        }
    }
}
