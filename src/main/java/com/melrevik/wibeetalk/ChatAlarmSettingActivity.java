/*
 * Shows the chat alarm settings screen and keeps its checkboxes and state texts in line with the
 * flags read from PreferenceStore. onCreate binds the views, gives each row its own click listener
 * class and registers a receiver for DontalkService.alarmReloadAction. The view fields it fills
 * are then used by refreshAlarmState and refreshPreviewState on every resume and when a settings
 * popup closes. Only refreshAlarmState(true) posts alarmReloadAction to the rest of the app.
 */
package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.GeneralUtils;

/**
 * 알람 설정 Activity
 * @filename ChatAlarmSettingActivity.java
 *
 */
public class ChatAlarmSettingActivity extends BaseFragmentActivity {
    /**
     * Fills the view fields before any listener is attached, since refreshAlarmState and
     * updateEnabledState read those fields and first run in onResume, which comes after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.dontalk_chat_alarm_setting);
        
        TextView title = (TextView) this.findViewById(R.id.tv_dontalk_title_bar_text);
        title.setText(getString(R.string.dontalk_setting_chat_alarm_setting));
        
        View backBtn = findViewById(R.id.view_dontalk_title_bar_back);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new AlarmSettingCloseListener(this));
        
        messageArriveIcon = (ImageView) this.findViewById(R.id.view_dontalk_chat_alarm_setting_message_arrive);
        messagePreviewFrame = this.findViewById(R.id.rl_dontalk_chat_alarm_setting_message_preview_frame);
        messagePreviewState = (TextView) this.findViewById(R.id.tv_dontalk_chat_alarm_setting_message_preview_state);
        
        alarmWayItem = this.findViewById(R.id.rl_dontalk_chat_alarm_setting_alarm_way);
        alarmPauseItem = this.findViewById(R.id.rl_dontalk_chat_alarm_setting_alarm_pause);
        alarmStateText = (TextView)this.findViewById(R.id.tv_dontalk_chat_alarm_setting_alarm_state);
        
        alarmPopupIcon = (ImageView) this.findViewById(R.id.view_dontalk_chat_alarm_setting_alarm_popup);
        lcdOffPopupIcon = (ImageView) this.findViewById(R.id.view_dontalk_chat_alarm_setting_show_popup_from_lcd_off);
        
        badgeIcon = (ImageView) this.findViewById(R.id.view_dontalk_chat_alarm_setting_icon_badge);
        
        // The activity is passed twice here, while every other listener gets it once.
        messageArriveIcon.setOnClickListener(new MessageArriveToggleClickListener(this, this));
        
        messagePreviewFrame.setOnClickListener(new PopupMessageClickListener(this));
        
        alarmWayItem.setOnClickListener(new ChatAlarmSettingsListener(this));
        
        alarmPauseItem.setOnClickListener(new AlarmPauseClickListener(this));
        alarmPopupIcon.setOnClickListener(new AlarmTurnOffClickListener(this));
        lcdOffPopupIcon.setOnClickListener(new AlarmToggleClickListener(this));
        badgeIcon.setOnClickListener(new AlarmResetClickListener(this));
        // The android-10 block is hidden when SDK_INT is above P (API 28), so on API 29 and later
        // it is GONE and on API 28 and below it stays visible.
        LinearLayout ll = (LinearLayout)findViewById(R.id.ll_for_android_10);
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
        	ll.setVisibility(View.GONE);
        }
        // alarmReceiver is assigned when the object is built, so it already exists here; this
        // registration is paired with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DontalkService.alarmReloadAction);
        registerReceiver(alarmReceiver,filter);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(alarmReceiver);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Uses false because a resume only redraws what the preferences hold and has no change to
        // tell other parts of the app about.
        refreshAlarmState(false);
        refreshPreviewState();
    }
    
    /**
     * Dims or restores the labels and turns clicks on or off for the rows that depend on
     * notifications being on. messageArriveIcon and badgeIcon are never made unclickable, so the
     * master switch and the badge toggle work in both states.
     */
    private void updateEnabledState(boolean enabled) {
        int VTEXT = 0xFF333333;
        int NTEXT = 0xFFAAAAAA;
        
        int textColor = enabled?VTEXT:NTEXT;
        ((TextView) findViewById(R.id.tv_dontalk_chat_alarm_setting_alarm_state_title)).setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_dontalk_chat_alarm_setting_message_preview)).setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_dontalk_chat_alarm_setting_alarm_popup)).setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_dontalk_chat_alarm_setting_show_popup_from_lcd_off)).setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_dontalk_chat_alarm_setting_alarm_way)).setTextColor(textColor);
        
        // The state texts get their own colour when enabled and fall back to the same disabled
        // colour as the labels.
        alarmStateText.setTextColor(enabled?0xFF00A8FF:NTEXT);
        messagePreviewState.setTextColor(enabled?0xFF00A8FF:NTEXT);
        
        alarmPauseItem.setClickable(enabled);
        messagePreviewFrame.setClickable(enabled);
        alarmPopupIcon.setClickable(enabled);
        lcdOffPopupIcon.setClickable(enabled);
        alarmWayItem.setClickable(enabled);
    }
    
    /**
     * Maps the stored popup display mode 0, 1 or 2 to its label; any other value leaves the
     * previous text in place.
     */
    final void refreshPreviewState() {
        switch (PreferenceStore.getInstance().getPopupDisplayMode(this)) {
            case 0:
                messagePreviewState.setText(getString(R.string.dontalk_setting_popupmessage_display_name_and_message));
                break;
            case 1:
                messagePreviewState.setText(getString(R.string.dontalk_name));
                break;
            case 2: 
                messagePreviewState.setText(getString(R.string.dontalk_setting_popupmessage_display_all_hide));
                break;
        }
    }
    
    /**
     * Picks one of three drawables per checkbox: popup_over_checkbox2 when the flag is on,
     * popup_over_checkbox1 when it is off, and popup_over_checkbox3 when the option can't be used
     * because the setting it depends on is off.
     */
    final void refreshAlarmState(boolean sendBroadcast) {
        alarmStateText.setText(GeneralUtils.getPauseStatusText(getApplicationContext()));
        if (PreferenceStore.getInstance().isNotificationEnabled(this)) {
            updateEnabledState(true);
            messageArriveIcon.setImageResource(R.drawable.popup_over_checkbox2);
            // Must run after updateEnabledState(true), which makes lcdOffPopupIcon clickable; with
            // in-app alerts off, the else branch below overrides that with a disabled colour and
            // setClickable(false), and reversing the order would undo it.
            if (PreferenceStore.getInstance().isInAppAlertEnabled(getApplicationContext())) {
                // 알람팝업,LockScreen에서 팝업에 활성화
                alarmPopupIcon.setImageResource(R.drawable.popup_over_checkbox2);
                ((TextView) findViewById(R.id.tv_dontalk_chat_alarm_setting_show_popup_from_lcd_off)).setTextColor(0xFF333333);
                lcdOffPopupIcon.setClickable(true);
                
                if (PreferenceStore.getInstance().isPopupEnabled(getApplicationContext())) {
                    lcdOffPopupIcon.setImageResource(R.drawable.popup_over_checkbox2);
                } else {
                    lcdOffPopupIcon.setImageResource(R.drawable.popup_over_checkbox1);
                }
            } else {
                ((TextView) findViewById(R.id.tv_dontalk_chat_alarm_setting_show_popup_from_lcd_off)).setTextColor(0xFFAAAAAA);
                
                alarmPopupIcon.setImageResource(R.drawable.popup_over_checkbox1);
                lcdOffPopupIcon.setImageResource(R.drawable.popup_over_checkbox3);
                lcdOffPopupIcon.setClickable(false);
            }
        } else {
            // With notifications off, the in-app alert and lock-screen popup flags are not read,
            // and both icons show the unavailable drawable whatever is stored.
            updateEnabledState(false);
            
            messageArriveIcon.setImageResource(R.drawable.popup_over_checkbox1);
            
            alarmPopupIcon.setImageResource(R.drawable.popup_over_checkbox3);
            lcdOffPopupIcon.setImageResource(R.drawable.popup_over_checkbox3);
        }
        
        // The badge is checked outside the notification branch, so its icon follows its own flag
        // even when notifications are off.
        if (PreferenceStore.getInstance().isBadgeEnabled(getApplicationContext())) {
            badgeIcon.setImageResource(R.drawable.popup_over_checkbox2);
        } else {
            badgeIcon.setImageResource(R.drawable.popup_over_checkbox1);
        }
        
        // Posting alarmReloadAction also reaches the receiver this activity registered for the
        // same action in onCreate.
        if (sendBroadcast == true) {
            Global.postNoti(this, DontalkService.alarmReloadAction);
        }
    }
    
    /**
     * Created when the activity object is built, so it is ready for registerReceiver in onCreate.
     */
    private BroadcastReceiver alarmReceiver = new AlarmChangeReceiver(this);
    
    ImageView messageArriveIcon;
    View messagePreviewFrame;
    TextView messagePreviewState;
    
    View alarmWayItem;
    View alarmPauseItem;
    TextView alarmStateText;
    
    ImageView alarmPopupIcon;
    ImageView lcdOffPopupIcon;
    
    ImageView badgeIcon;

    /**
     * A settings popup opened over this screen closed: its choice is shown.
     */
    final void onPopupDismissed() {
        // Passes false, so closing a popup posts nothing to alarmReloadAction.
        refreshAlarmState(false);
        refreshPreviewState();
    }
}
