/*
 * Shows and edits the current user's notification settings for one moim: a master alarm switch,
 * plus a three-way choice each for post and comment notifications. onCreate reads the moim index
 * from the intent and, if it is present, asks MoimCache for the settings with a load callback.
 * Each click sends one named setting field with its new integer value through
 * MoimCache.updateMoimSetting, with the progress bar shown. The static apply methods draw the
 * views from settingInfo, and do nothing once the activity is destroyed or while no settings are
 * held.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.SettingInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * Acts as the click listener for the master switch and all six option rows, so onClick tells them
 * apart by view id.
 */
public class MoimAlarmSettingActivity extends BaseFragmentActivity implements View.OnClickListener {
    TextView titleText;
    View backButton;
    View progressBar;
    View alarmEnableButton;
    View postAllButton;
    View postMineButton;
    View postNoneButton;
    View commentAllButton;
    View commentMineButton;
    View commentNoneButton;
    /**
     * Each option has a row button, a text label and a check view, and applyAlarmFlag enables or
     * disables all three together.
     */
    View postAllCheck;
    View postMineCheck;
    View postNoneCheck;
    View commentAllCheck;
    View commentMineCheck;
    View commentNoneCheck;
    View postAllText;
    View postMineText;
    View postNoneText;
    View commentAllText;
    View commentMineText;
    View commentNoneText;

    /**
     * A value of -1 means no moim was passed. In that case onCreate loads nothing and settingInfo
     * stays null.
     */
    long moimIdx = -1;

    MoimInfo moimInfo;
    /**
     * Nothing in this class assigns this field. It is package-visible, and the apply methods
     * return early while it is null.
     */
    SettingInfo settingInfo;

    /**
     * Set in onDestroy and checked by every apply method, so late results do not touch the views
     * of a finished activity.
     */
    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moim_alarm_setting_view_layout);

        titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        titleText.setText(getString(R.string.chatting_popup_view_alarm));

        backButton = findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        // The back listener gets the activity as an argument instead of being an anonymous inner
        // class.
        backButton.setOnClickListener(new AlarmSettingBackClickListener(this));

        progressBar = findViewById(R.id.custom_progressbar);

        alarmEnableButton = findViewById(R.id.rl_moim_alarm_setting_view_layout_alarm_enable_btn);
        postAllButton = findViewById(R.id.rl_moim_alarm_setting_view_layout_post_noti_all_recieve_btn);
        postMineButton = findViewById(R.id.rl_moim_alarm_setting_view_layout_post_noti_only_mine_recieve_btn);
        postNoneButton = findViewById(R.id.rl_moim_alarm_setting_view_layout_post_noti_not_recieve_btn);
        commentAllButton = findViewById(R.id.rl_moim_alarm_setting_view_layout_comment_noti_all_recieve_btn);
        commentMineButton = findViewById(R.id.rl_moim_alarm_setting_view_layout_comment_noti_only_mine_recieve_btn);
        commentNoneButton = findViewById(R.id.rl_moim_alarm_setting_view_layout_comment_noti_not_recieve_btn);

        postAllText = findViewById(R.id.tv_moim_alarm_setting_view_layout_post_noti_all_recieve_text);
        postMineText = findViewById(R.id.tv_moim_alarm_setting_view_layout_post_noti_only_mine_recieve_text);
        postNoneText = findViewById(R.id.tv_moim_alarm_setting_view_layout_post_noti_not_recieve_text);
        commentAllText = findViewById(R.id.tv_moim_alarm_setting_view_layout_comment_noti_all_recieve_text);
        commentMineText = findViewById(R.id.tv_moim_alarm_setting_view_layout_comment_noti_only_mine_recieve_text);
        commentNoneText = findViewById(R.id.tv_moim_alarm_setting_view_layout_comment_noti_not_recieve_text);

        postAllCheck = findViewById(R.id.view_moim_alarm_setting_view_layout_post_noti_all_recieve_check);
        postMineCheck = findViewById(R.id.view_moim_alarm_setting_view_layout_post_noti_only_mine_recieve_check);
        postNoneCheck = findViewById(R.id.view_moim_alarm_setting_view_layout_post_noti_not_recieve_check);
        commentAllCheck = findViewById(R.id.view_moim_alarm_setting_view_layout_comment_noti_all_recieve_check);
        commentMineCheck = findViewById(R.id.view_moim_alarm_setting_view_layout_comment_noti_only_mine_recieve_check);
        commentNoneCheck = findViewById(R.id.view_moim_alarm_setting_view_layout_comment_noti_not_recieve_check);
        alarmEnableButton.setOnClickListener(this);
        postAllButton.setOnClickListener(this);
        postMineButton.setOnClickListener(this);
        postNoneButton.setOnClickListener(this);
        commentAllButton.setOnClickListener(this);
        commentMineButton.setOnClickListener(this);
        commentNoneButton.setOnClickListener(this);

        // The same -1 default as the field, so a missing extra keeps the "no moim" value.
        moimIdx = getIntent().getLongExtra("moimIdx", -1);

        if (moimIdx != -1) {
            // The spinner is shown only when a request is actually sent.
            progressBar.setVisibility(View.VISIBLE);
            // The load uses getMyUserIdx(), while the update methods below use
            // getMyInfo().useridx().
            MoimCache.getInstance().requestMoimSettings(this, moimIdx, UserManager.getInstance().getMyUserIdx(), new AlarmSettingLoadCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy() so the flag is already true for any apply call that
        // follows.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Sends only the "alarmFlag" field. The view state is not changed here; the views follow
     * settingInfo through applyAlarmFlag.
     */
    private void setAlarmFlag(int flag) {
        progressBar.setVisibility(View.VISIBLE);
        // The callback holds this activity, so it can redraw through the static apply methods.
        MoimCache.getInstance().updateMoimSetting(this, moimIdx, UserManager.getInstance().getMyInfo().useridx(), "alarmFlag", flag, new AlarmFlagSettingCallback(this));
    }

    /**
     * Sends "alarmPost" with 1, 2 or 3 as chosen in onClick; applyPostAlarm reads back the same
     * codes.
     */
    private void setPostAlarm(int flag) {
        progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().updateMoimSetting(this, moimIdx, UserManager.getInstance().getMyInfo().useridx(), "alarmPost", flag, new AlarmPostSettingCallback(this));
    }

    /**
     * Sends "alarmComment" with the same 1/2/3 codes as posts; applyCommentAlarm reads them back.
     */
    private void setCommentAlarm(int flag) {
        progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().updateMoimSetting(this, moimIdx, UserManager.getInstance().getMyInfo().useridx(), "alarmComment", flag, new AlarmCommentSettingCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Button ids map to codes: all is 1, only mine is 2, none is 3. The order of the cases
        // does not matter because each one breaks.
        switch (v.getId()) {
            case R.id.rl_moim_alarm_setting_view_layout_alarm_enable_btn: {
                // Toggles from the current selected state. For example, a selected (on) switch
                // sends 0, and an unselected one sends 1. The selected state itself only changes
                // in applyAlarmFlag.
                if (alarmEnableButton.isSelected()) {
                    setAlarmFlag(0);
                } else {
                    setAlarmFlag(1);
                }
                break;
            }
            case R.id.rl_moim_alarm_setting_view_layout_comment_noti_all_recieve_btn: {
                setCommentAlarm(1);
                break;
            }
            case R.id.rl_moim_alarm_setting_view_layout_comment_noti_not_recieve_btn: {
                setCommentAlarm(3);
                break;
            }
            case R.id.rl_moim_alarm_setting_view_layout_comment_noti_only_mine_recieve_btn: {
                setCommentAlarm(2);
                break;
            }
            case R.id.rl_moim_alarm_setting_view_layout_post_noti_all_recieve_btn: {
                setPostAlarm(1);
                break;
            }
            case R.id.rl_moim_alarm_setting_view_layout_post_noti_not_recieve_btn: {
                setPostAlarm(3);
                break;
            }
            case R.id.rl_moim_alarm_setting_view_layout_post_noti_only_mine_recieve_btn: {
                setPostAlarm(2);
                break;
            }
        }
    }

    // Enables or disables all post and comment options according to the alarm flag.
    static void applyAlarmFlag(MoimAlarmSettingActivity activity) {
        // The guard needs both the destroyed check and the null check, because settingInfo stays
        // null when no moim index was given.
        if (activity.destroyed || activity.settingInfo == null) {
            return;
        }
        switch (activity.settingInfo.getAlarmFlag()) {
            // Flag 0 turns the master switch off and disables all 18 option views: the buttons,
            // texts and checks. Their selected states are kept, so the previous choices stay
            // visible but greyed out.
            case 0:
                activity.alarmEnableButton.setSelected(false);
                activity.postAllButton.setEnabled(false);
                activity.postMineButton.setEnabled(false);
                activity.postNoneButton.setEnabled(false);
                activity.commentAllButton.setEnabled(false);
                activity.commentMineButton.setEnabled(false);
                activity.commentNoneButton.setEnabled(false);
                activity.postAllText.setEnabled(false);
                activity.postMineText.setEnabled(false);
                activity.postNoneText.setEnabled(false);
                activity.commentAllText.setEnabled(false);
                activity.commentMineText.setEnabled(false);
                activity.commentNoneText.setEnabled(false);
                activity.postAllCheck.setEnabled(false);
                activity.postMineCheck.setEnabled(false);
                activity.postNoneCheck.setEnabled(false);
                activity.commentAllCheck.setEnabled(false);
                activity.commentMineCheck.setEnabled(false);
                activity.commentNoneCheck.setEnabled(false);
                break;
            // Flag 1 reverses case 0 view by view.
            case 1:
                activity.alarmEnableButton.setSelected(true);
                activity.postAllButton.setEnabled(true);
                activity.postMineButton.setEnabled(true);
                activity.postNoneButton.setEnabled(true);
                activity.commentAllButton.setEnabled(true);
                activity.commentMineButton.setEnabled(true);
                activity.commentNoneButton.setEnabled(true);
                activity.postAllText.setEnabled(true);
                activity.postMineText.setEnabled(true);
                activity.postNoneText.setEnabled(true);
                activity.commentAllText.setEnabled(true);
                activity.commentMineText.setEnabled(true);
                activity.commentNoneText.setEnabled(true);
                activity.postAllCheck.setEnabled(true);
                activity.postMineCheck.setEnabled(true);
                activity.postNoneCheck.setEnabled(true);
                activity.commentAllCheck.setEnabled(true);
                activity.commentMineCheck.setEnabled(true);
                activity.commentNoneCheck.setEnabled(true);
                break;
            // Any other flag value leaves every view exactly as it was.
            default:
                break;
        }
    }

    /**
     * Draws the post choice as a radio group: exactly one row selected for codes 1 to 3, and none
     * for any other code.
     */
    static void applyPostAlarm(MoimAlarmSettingActivity activity) {
        if (activity.destroyed || activity.settingInfo == null) {
            return;
        }
        // All three rows are cleared first so that a change such as 1 to 3 does not leave both
        // rows selected.
        activity.postAllButton.setSelected(false);
        activity.postMineButton.setSelected(false);
        activity.postNoneButton.setSelected(false);
        // For example, alarmPost 2 ends with only postMineButton selected.
        switch (activity.settingInfo.getAlarmPost()) {
            case 1:
                activity.postAllButton.setSelected(true);
                break;
            case 2:
                activity.postMineButton.setSelected(true);
                break;
            case 3:
                activity.postNoneButton.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors applyPostAlarm for comments, using the same codes: 1 for all, 2 for only mine, 3 for
     * none.
     */
    static void applyCommentAlarm(MoimAlarmSettingActivity activity) {
        if (activity.destroyed || activity.settingInfo == null) {
            return;
        }
        // Clearing first keeps at most one comment row selected. An unknown code leaves all three
        // unselected.
        activity.commentAllButton.setSelected(false);
        activity.commentMineButton.setSelected(false);
        activity.commentNoneButton.setSelected(false);
        switch (activity.settingInfo.getAlarmComment()) {
            case 1:
                activity.commentAllButton.setSelected(true);
                break;
            case 2:
                activity.commentMineButton.setSelected(true);
                break;
            case 3:
                activity.commentNoneButton.setSelected(true);
                break;
            default:
                break;
        }
    }
}
