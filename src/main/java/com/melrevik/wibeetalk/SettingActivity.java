/*
 * Builds and runs the settings screen, where each row opens another screen or dialog and the row
 * labels and visibility depend on the signed-in user. onCreate leaves at once for any account type
 * other than DONTALK. Otherwise it hides or shows rows by the user's id type and member type and
 * attaches this activity as the click listener for every row. onClick starts sub-screens, some of
 * them for a result. onActivityResult matches the request codes used in onClick and in the camera
 * and permission helpers, then refreshes labels or saves the returned value. The camera flow keeps
 * its output path in the static ProfileSlidingActivity.pendingAction between startImageCapture and
 * the 1338 result.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.backup.MessageBackupRestoreActivity;
import com.melrevik.wibeetalk.integrationjoin.WibeeAccountManageFragment;
import com.melrevik.wibeetalk.moim.activity.MoimAddFriendModeSettingActivity;
import com.melrevik.wibeetalk.moim.activity.MoimAllAlarmSettingActivity;
import com.melrevik.wibeetalk.moim.fragment.MoimListTypeFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.pcmanage.PCManageActivity;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionType;

import java.io.File;
import java.util.ArrayList;

public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/**
	 * Log tag; it is the simple class name, so it is "SettingActivity".
	 */
	static final String TAG = SettingActivity.class.getSimpleName();
		
	/**
	 * Label for the current alarm sound; showAlarmSoundTitle writes to it through the activity
	 * reference it is given.
	 */
	TextView alarmSoundText;
	/**
	 * Static, so the static showAlarmSoundTitle can read it; it is rebuilt from string resources
	 * on every onCreate.
	 */
	static String[] alarmSoundTitles;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dontalk_setting_view);

        // Matched by index with AlarmSoundSelectActivity.alarmSoundKeys: title i is shown for key
        // i, so the two arrays must keep the same order and length.
        alarmSoundTitles = new String[]{getString(R.string.a01_wibee1), getString(R.string.a02_wibee2),
                getString(R.string.a02_wibee3), getString(R.string.a02_wibee4), getString(R.string.a03_wiwi),
                getString(R.string.a04_wibeewibee),
                getString(R.string.a04_wibeewibee2),
                getString(R.string.a05_wibeetalk), getString(R.string.a05_wibeetalk2), getString(R.string.a05_wibeetalk3),
                getString(R.string.a06_witalk), getString(R.string.a06_witalk2), getString(R.string.a06_witalk3),
                getString(R.string.a07_honey), getString(R.string.a08_sranghe), getString(R.string.a09_gomawer),
                getString(R.string.a10_aing), getString(R.string.a11_assa), getString(R.string.a12_choigo),
                getString(R.string.a13_her_er), getString(R.string.a14_yoohoo), getString(R.string.a15_knock)};

        // Looked up before the account-type check below, so the field is set even when the
        // activity finishes at once.
        alarmSoundText = (TextView) findViewById(R.id.tv_dontalk_setting_view_alarm_sound);

        // Any account type other than DONTALK closes the screen before views are wired; the return
        // skips all the setup below.
        if (UserManager.getInstance().accountType != AccountType.DONTALK)
        {
            finish();
            applyCloseTransition();
            return;
        }

        TextView title = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        title.setText(getString(R.string.title_setting));

        View backbtn = findViewById(R.id.view_dontalk_title_bar_back);
        backbtn.setVisibility(View.VISIBLE);
        backbtn.setOnClickListener(new CloseSettingClickListener(this));

        // Loads the update badge image by its drawable name; updateVersionInfo later decides
        // whether the badge is visible.
        DrawableLoader.setViewBackground(this, findViewById(R.id.view_dontalk_setting_view_update_badge), "icon_badge_new");

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // An id type of 2 hides backup/restore here and, further down, the group rows, and it
        // relabels the account row with the sub_account string.
        boolean subID = (userInfo.getIdType() == 2);
        if (subID) {
            findViewById(R.id.ll_dontalk_Setting_view_backup_restore_layout).setVisibility(View.GONE);
        }

        // Fills the lock, version and drop-out rows, then asks the service for the ringtone list
        // through requestUserUpdate.
        refreshSettingItems();
        requestUserUpdate();
        
        // 고객센터
        findViewById(R.id.rl_dontalk_setting_view_help).setOnClickListener(this);

        // 문의하기
        findViewById(R.id.rl_dontalk_setting_view_inquiry).setOnClickListener(this);

        // 친구목록 모드 설정
        findViewById(R.id.rl_dontalk_setting_view_friend_list_mode_setting).setOnClickListener(this);

        // 모임 친구추가 모드 설정
        findViewById(R.id.rl_dontalk_setting_view_moim_addFriend_mode_setting).setOnClickListener(this);

        // 화상통화 프로필 설정
        findViewById(R.id.rl_dontalk_setting_view_video_setting).setOnClickListener(this);

        // 암호전용 잠금
        findViewById(R.id.rl_dontalk_setting_view_password_lock).setOnClickListener(this);

        // 친구등록
        findViewById(R.id.rl_dontalk_setting_view_friend_regist).setOnClickListener(this);
        
        // 친구관리
        findViewById(R.id.rl_dontalk_setting_view_friend_manage).setOnClickListener(this);
        
        // 1:1채팅 알림설정
        findViewById(R.id.rl_dontalk_setting_view_chat_alarm_setting).setOnClickListener(this);
        
        // 그룹 알림설정
        findViewById(R.id.rl_dontalk_setting_view_moim_alarm_setting).setOnClickListener(this);
        
        // 알림음설정
        findViewById(R.id.rl_dontalk_setting_view_alarm_sound_setting).setOnClickListener(this);
        
        // 채팅방 글자크기 설정
        findViewById(R.id.rl_dontalk_setting_view_chatroom_fontsize_setting).setOnClickListener(this);
        
        // 대화화면 배경 설정
        findViewById(R.id.rl_dontalk_setting_view_background_setting).setOnClickListener(this);

        // 엔터키 설정
        findViewById(R.id.rl_dontalk_setting_view_enter_key_setting).setOnClickListener(this);
        
        // 백업/복원
        findViewById(R.id.rl_dontalk_setting_view_backup_restore).setOnClickListener(this);
        
        // 프로필관리
        findViewById(R.id.rl_dontalk_setting_view_profile_edit).setOnClickListener(this);

        // 비콘
        findViewById(R.id.rl_dontalk_setting_view_beacon).setOnClickListener(this);

        // 그룹목록 그리드관리
        findViewById(R.id.rl_dontalk_setting_moim_list_fragment_set_grid_view_columns).setOnClickListener(this);

        // 계정관리
        findViewById(R.id.rl_dontalk_setting_view_account).setOnClickListener(this);

        // 위비톡통합계정 관리
        findViewById(R.id.rl_wibee_setting_view_wibee_integration_account).setOnClickListener(this);

        // 회원탈퇴
        findViewById(R.id.rl_dontalk_setting_view_drop_out).setOnClickListener(this);

        // The PC section is only shown and given a click listener when this config flag is on;
        // otherwise it keeps its layout visibility and has no listener.
        if (Global.CONFIG_SUPPORT_PC_MANAGEMENT) {
            findViewById(R.id.ll_dontalk_setting_view_pc).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_dontalk_setting_view_pc_version_management).setOnClickListener(this);
        }


        if (userInfo.getIdType() == 2) {
            ((TextView) findViewById(R.id.tv_dontalk_setting_view_account_text)).setText(getString(R.string.sub_account));
        }


         // Both branches set visibility explicitly, so the four group rows do not rely on their
         // layout defaults.
         if (userInfo.getIdType() == 2) {
            findViewById(R.id.rl_dontalk_setting_view_moim_addFriend_mode_setting)
                    .setVisibility(View.GONE);
             findViewById(R.id.rl_dontalk_setting_view_moim_alarm_setting)
                     .setVisibility(View.GONE);
             findViewById(R.id.view_dontalk_setting_view_moim_alarm_setting_divider)
                     .setVisibility(View.GONE);
             findViewById(R.id.ll_dontalk_setting_moim_list_fragment_set_grid_view_columns_frame)
                     .setVisibility(View.GONE);

        } else {
             findViewById(R.id.rl_dontalk_setting_view_moim_addFriend_mode_setting)
                     .setVisibility(View.VISIBLE);
             findViewById(R.id.rl_dontalk_setting_view_moim_alarm_setting)
                     .setVisibility(View.VISIBLE);
             findViewById(R.id.view_dontalk_setting_view_moim_alarm_setting_divider)
                     .setVisibility(View.VISIBLE);
             findViewById(R.id.ll_dontalk_setting_moim_list_fragment_set_grid_view_columns_frame)
                     .setVisibility(View.VISIBLE);
        }

        // Member type 0 shows the plain account row and 1 shows the integration-account row; any
        // other value leaves both at their layout defaults.
        if (userInfo.getMemberType() == 0) {
            findViewById(R.id.rl_dontalk_setting_view_account).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_wibee_setting_view_wibee_integration_account).setVisibility(View.GONE);

        } else if (userInfo.getMemberType() == 1) {
            findViewById(R.id.rl_dontalk_setting_view_account).setVisibility(View.GONE);
            findViewById(R.id.rl_wibee_setting_view_wibee_integration_account).setVisibility(View.VISIBLE);

        }


        // Sets the enter-key label from the stored mode; case 1000 in onActivityResult runs it
        // again after EnterKeySettingActivity closes.
        updateEnterKeyModeText();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch below needs a successful result, so a cancelled sub-screen changes nothing.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode)
        {
        // The Intent returned for this request carries an image Uri, which goes straight to the
        // free-mode crop.
        case 1335: {
            showCropImage(data.getData(), CropMode.MODE_FREE);
            break;
        }
        // Camera result: the photo was written to the path kept in
        // ProfileSlidingActivity.pendingAction, so the Uri is rebuilt from that path the same way
        // startImageCapture built it.
        case 1338: {
            // The static path is null again if the process died while the camera was up.
            if (ProfileSlidingActivity.pendingAction == null)
                break;
            // Assigned in both branches below, so it is never left unset when showCropImage runs.
            Uri uri;
            // From Android N on, file Uris cannot be shared with other apps, so a FileProvider
            // content Uri is used; the authority must equal the one startImageCapture used.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // Below Android N a plain file Uri is enough, which matches what startImageCapture
                // passed to the camera.
                uri = Uri.fromFile(new File(ProfileSlidingActivity.pendingAction));
                Log.d(TAG, "onActivityResult() / Uri.fromFile / photoURI : " + uri);
            }
            else{
                Log.d(TAG, "onActivityResult() / CAMERAPATH : " + ProfileSlidingActivity.pendingAction);
                File cameraFile = new File(ProfileSlidingActivity.pendingAction );
                uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", cameraFile);
                Log.d(TAG, "onActivityResult() / FileProvider.getUriForFile / photoURI : " + uri);
            }

            Log.d(TAG, "onActivityResult() / moveToCropFragment / photoURI : " + uri);
            showCropImage(uri, CropMode.MODE_FREE);
            break;
        }
        // PermissionCheckActivity reports the outcome as a boolean extra; a missing extra reads as
        // false, so the camera only starts on an explicit true.
        case 1907: {
            boolean isOK = data.getBooleanExtra("intent_cho_permission", false);
            if (isOK) {
                startImageCapture();
            }
             break;
        }

        case 1000: // 엔터키
        	updateEnterKeyModeText();
            break;
            
        // Account management may have changed the member type, so the two account rows are
        // re-evaluated the same way onCreate and onResume do it.
        case 1001: // 계정관리
        	UserInfo userInfo;
        	userInfo = UserManager.getInstance().getUserInfo();

            int accountType = userInfo.getMemberType();

        	if (accountType == 0)
        	{
        		findViewById(R.id.rl_dontalk_setting_view_account).setVisibility(View.VISIBLE);
        		findViewById(R.id.rl_wibee_setting_view_wibee_integration_account).setVisibility(View.GONE);
        	} else if (accountType == 1){
        		findViewById(R.id.rl_dontalk_setting_view_account).setVisibility(View.GONE);
        		findViewById(R.id.rl_wibee_setting_view_wibee_integration_account).setVisibility(View.VISIBLE);

                // When the user now has member type 1, the integration-account fragment opens at
                // once instead of waiting for another tap.
                showWibeeAccountManage();
        	}
        	break;
            
    	// After a new alarm sound is picked, the ringtone list is requested again so the label
    	// updates, and the service is told to reload its alarm.
    	case 1500: // 알람음 설정
			requestUserUpdate();
			Global.postNoti(this, DontalkService.alarmReloadAction);
			break;
			
        case 1501: // 채팅방 글자크기 설정
        {
            // Always true here, because non-OK results already returned above.
            if(resultCode == RESULT_OK){
                // The default of 15 matches the one onClick uses when it reads the same key, so a
                // missing extra stores the same value shown before.
                int fontSize = data.getIntExtra("fontsize", 15);

                SharedPreferences.Editor editor = this.getSharedPreferences("dontalk", Context.MODE_PRIVATE).edit();
                editor.putInt("def_chatFontSize", fontSize);
                // commit() writes synchronously, so the new size is on disk before any chat screen
                // reads def_chatFontSize again.
                editor.commit();
            }
            break;
        }
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // When the main menu has flagged a chat refresh, this screen closes instead of refreshing,
        // and the return skips the row updates below.
        if (MainMenuActivity.needsChatRefresh == true) {
            finish();
            return;
        }


        UserInfo userInfo;
        userInfo = UserManager.getInstance().getUserInfo();
        int accountType = userInfo.getMemberType();
        // Repeats the member-type visibility rule because the account type can change while
        // sub-screens are open.
        if (accountType == 0)
        {
            findViewById(R.id.rl_dontalk_setting_view_account).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_wibee_setting_view_wibee_integration_account).setVisibility(View.GONE);
        } else if (accountType == 1){
            findViewById(R.id.rl_dontalk_setting_view_account).setVisibility(View.GONE);
            findViewById(R.id.rl_wibee_setting_view_wibee_integration_account).setVisibility(View.VISIBLE);

        }


        // Rows such as the lock status can change on other screens, so they are re-read on each
        // resume, not only in onCreate.
        refreshSettingItems();
    }

    @Override
    public void onDestroy() {
        // Sets the slide-out animation here as well, so it also applies when the activity closes
        // by a path other than the back key.
        applyCloseTransition();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            boolean good = true;
            // The integration-account fragment is added with its class simple name as tag, so this
            // lookup finds it when it is showing.
            WibeeAccountManageFragment wamf = (WibeeAccountManageFragment) getSupportFragmentManager().findFragmentByTag(WibeeAccountManageFragment.class.getSimpleName());
            if ( wamf != null) {
                // While that fragment is showing, the back key is handed to its goBack and the
                // method returns false without finishing, so this activity stays open.
                wamf.goBack();
                good = false;
            }
            if (good) {
                finish();
                // Called right after finish() so the close animation replaces the default one.
                applyCloseTransition();
                return true;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        applyCloseTransition();
    }

    /**
     * Groups the three row updates that both onCreate and onResume need.
     */
    private void refreshSettingItems() {
        updatePasswordLockText();
        updateVersionInfo();
        updateDropOutVisibility();
    }

    // 카메라 촬영 화면을 띄운다
    final void startImageCapture() {
        // A path left over from an earlier capture is reused; a new file name is made only when
        // the static path is empty or null.
        if ("".equals(ProfileSlidingActivity.pendingAction) || ProfileSlidingActivity.pendingAction == null) {

            String dir = GeneralUtils.getAppDirectory();
            String path = GeneralUtils.createJpegFileName();
            // Stored in the static field because the camera result arrives later in
            // onActivityResult (1338), which rebuilds the Uri from this same path.
            ProfileSlidingActivity.pendingAction = dir + File.separator + path;
            Log.d(TAG, "startImageCapture() / CAMERAPATH : " + ProfileSlidingActivity.pendingAction);
        }

        Uri photoURI;
        // From Android N on, passing a file Uri to another app is not allowed, so a FileProvider
        // content Uri with the app's ".fileprovider" authority is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoURI = Uri.fromFile(new File(ProfileSlidingActivity.pendingAction));
            Log.d(TAG, "startImageCapture() / Uri.fromFile / photoURI : " + photoURI);

        }else{
            File file = new File(ProfileSlidingActivity.pendingAction );
            photoURI = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", file);
            Log.d(TAG, "startImageCapture() / FileProvider.getUriForFile / photoURI : " + photoURI);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this Uri instead of returning a
        // thumbnail in the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        startActivityForResult(intent, 1338);
    }
    
    final void applyCloseTransition()
    {
        // R.anim.stand animates the screen being revealed and slide_out_bottom animates this one
        // leaving.
        overridePendingTransition(R.anim.stand, R.anim.slide_out_bottom);
    }


    
    public final void openAccountManage()
    {
        // Its result comes back as request 1001, where the account rows are re-evaluated.
        startActivityForResult(new Intent(SettingActivity.this, DontalkAccountManageActivity.class), 1001);
    }

    private void showWibeeAccountManage() {

        // A fragment with this tag already exists, so a second copy is not stacked on top.
        if(getSupportFragmentManager().findFragmentByTag(WibeeAccountManageFragment.class.getSimpleName()) != null) {
            return;
        }

        WibeeAccountManageFragment wibeeAccountManageFragment = new WibeeAccountManageFragment(0);
        // Replaces the whole content view and is put on the back stack; commitAllowingStateLoss
        // avoids an exception when this runs from onActivityResult after state may already be
        // saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, wibeeAccountManageFragment, WibeeAccountManageFragment.class.getSimpleName()).addToBackStack(WibeeAccountManageFragment.class.getSimpleName()).commitAllowingStateLoss();
    }
    
    private void updatePasswordLockText()
    {
    	// A non-null stored password means the lock is on; any other case shows the off label.
    	if (MyApplication.getLockScreenPassword(this) != null)
    	{
    		((TextView) findViewById(R.id.tv_dontalk_setting_view_password_use)).setText(getString(R.string.dontalk_settings_lock_turn_on));
    	}
    	else
    	{
    		((TextView) findViewById(R.id.tv_dontalk_setting_view_password_use)).setText(getString(R.string.dontalk_settings_lock_turn_off));
    	}
    }
    
    private void updateVersionInfo()
    {
        // Compares the installed version code with the latest one known to UserManager to pick one
        // of three messages.
        TextView updateMessage = (TextView) findViewById(R.id.tv_dontalk_setting_view_update_message);

        PackageInfo pInfo = null;
        try
        {
            pInfo = getPackageManager().getPackageInfo(SettingActivity.this.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        String versionName = UserManager.getInstance().getLatestVersionName();
        int versionCode = UserManager.getInstance().getLatestVersionCode();
        
        // Label and badge are reset first so a later refresh can never leave an older state
        // showing.
        updateMessage.setText("");
        
        View badge = findViewById(R.id.view_dontalk_setting_view_update_badge);
        badge.setVisibility(View.GONE);
        // With no latest version name there is nothing to compare, so the "none" message is shown
        // and the badge stays hidden.
        if (versionName == null)
        {
            updateMessage.setTextColor(Color.parseColor("#cccccc"));
            updateMessage.setText(getString(R.string.dontalk_none_version));
        }
        else if (pInfo.versionCode < versionCode)
        {
            updateMessage.setTextColor(Color.parseColor("#cccccc"));
            updateMessage.setText(getString(R.string.dontalk_setting_need_update));
            badge.setVisibility(View.VISIBLE);
        }
        else
        {
            updateMessage.setTextColor(getResources().getColor(R.color.wibee_font_color));
            updateMessage.setText(getString(R.string.dontalk_setting_version_latest));
        }
        
        // The listener is set again on each refresh; the row opens the web view whatever message
        // it shows.
        findViewById(R.id.rl_dontalk_setting_view_version_info).setOnClickListener(new DontalkWebViewClickListener(this));
    }

    private void updateDropOutVisibility() {

        RelativeLayout dropOut = (RelativeLayout) findViewById(R.id.rl_dontalk_setting_view_drop_out);
        View dropOutDivider = findViewById(R.id.view_dontalk_setting_view_divider);

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no user info, both drop-out views keep whatever visibility they already have.
        if (userInfo != null)
        {
            // A user already marked as dropped out leaves the rows untouched.
            if (userInfo.isDropOut())
                return;
            int type = userInfo.getIdType();
            // Only id types 1 and 3 can see the drop-out row and its divider; every other type
            // hides both.
            if (type == 1 || type == 3)
            {
                dropOut.setVisibility(View.VISIBLE);
                dropOutDivider.setVisibility(View.VISIBLE);
            }
            else
            {
                dropOut.setVisibility(View.GONE);
                dropOutDivider.setVisibility(View.GONE);
            }
        }
    }
    
    private void requestUserUpdate()
    {
        // new Handler() binds to the calling thread's Looper; onCreate and onActivityResult run on
        // the main thread, so the listener gets a main-thread handler.
        final Handler handler = new Handler();
        DontalkService.enqueueTask(this, new SettingRingtoneListListener(this, handler));
    }

    // 선택한 이미지를 자르는 화면을 띄운다
    private void showCropImage(Uri imageUri, int mode) {
        // Only free mode is handled; any other mode returns without showing anything.
        if (CropMode.MODE_FREE == mode) {
            CropImageFragment fragment = new CropImageFragment();
            fragment.mode = mode;
            // The crop angle is taken from Global.getChattingRoomListViewRete for this context.
            fragment.setAngle(Global.getChattingRoomListViewRete(this));
            BackgroundCropImageCallback callback = new BackgroundCropImageCallback(this, fragment);
            fragment.setUseCustomText(true);
            fragment.callback = callback;
            fragment.imageUri = imageUri;
            fragment.checkedState = true;
            // Added on top of the content instead of replacing it, so the settings view stays
            // underneath and back removes the crop screen.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(CropImageFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

    private void updateEnterKeyModeText()
    {
    	TextView modeTextView = (TextView) findViewById(R.id.tv_dontalk_setting_view_enter_key_mode);
		// Mode 1 shows the line-feed label; any other stored mode shows the send label.
		if(PreferenceStore.getInstance().getEnterKeyMode(this) == 1)
		{
			modeTextView.setText(getString(R.string.dontalk_setting_external_keyboard_enter_key_linefeed));
		}
		else
		{
			modeTextView.setText(getString(R.string.chats_room_send));
		}
    }

    @Override
    public void onClick(View v)
    {
        // When Global.canClick() returns false, the tap is dropped and no row acts.
        if (!Global.canClick())
            return;

        switch (v.getId())
        {
            case R.id.rl_dontalk_setting_view_help: // 고객센터
            {
                Intent webintent = new Intent(this, DontalkWebViewActivity.class);
                // Both web rows open the same DontalkWebViewActivity; the "dontalk_webview_mode"
                // extra (15 here, 17 for inquiry) selects what it shows.
                webintent.putExtra("dontalk_webview_mode", 15);
                startActivity(webintent);
                break;
            }
            case R.id.rl_dontalk_setting_view_inquiry: { // 문의하기
                Intent webintent = new Intent(this, DontalkWebViewActivity.class);
                webintent.putExtra("dontalk_webview_mode", 17);
                startActivity(webintent);
                break;
            }

            case R.id.rl_dontalk_setting_view_video_setting: { // 화상통화 프로필 설정
                Intent videoIntent = new Intent(this, VideoProfileSettingActivity.class);
                startActivity(videoIntent);
                break;
            }

            case R.id.rl_dontalk_setting_view_friend_list_mode_setting: { // 친구목록 모드 설정
                Intent friendRegistIntent = new Intent(getApplicationContext(), FriendRegistActivity.class);
                // Friend list mode, friend register and friend manage all open
                // FriendRegistActivity and differ only in this mode extra (3, 1 and 2).
                friendRegistIntent.putExtra("friend_regist_mode", 3);
                startActivity(friendRegistIntent);
                break;
            }
            case R.id.rl_dontalk_setting_view_moim_addFriend_mode_setting: { // 모임 친구추가 모드 설정
                startActivity(new Intent(this, MoimAddFriendModeSettingActivity.class));
                break;
            }
            case R.id.rl_dontalk_setting_view_password_lock:

                // With a password already set, the lock screen opens with flag 0x20000000 and mode
                // 4; without one, the user goes to the lock setup screen.
                if (MyApplication.getLockScreenPassword(this) != null) {
                    Intent intent = new Intent(this, LockScreenActivity.class);
                    intent.addFlags(0x20000000);
                    intent.putExtra("mode", 4);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, LockScreenSettingActivity.class));
                }
                break;
            case R.id.rl_dontalk_setting_view_friend_regist: { // 친구등록
                Intent friendRegistIntent = new Intent(getApplicationContext(), FriendRegistActivity.class);
                friendRegistIntent.putExtra("friend_regist_mode", 1);
                startActivity(friendRegistIntent);
                break;
            }
            case R.id.rl_dontalk_setting_view_friend_manage: { // 친구관리
                Intent friendManageIntent = new Intent(getApplicationContext(), FriendRegistActivity.class);
                friendManageIntent.putExtra("friend_regist_mode", 2);
                startActivity(friendManageIntent);
                break;
            }
            case R.id.rl_dontalk_setting_view_chat_alarm_setting: // 1:1채팅 알림설정
                startActivity(new Intent(getApplicationContext(), ChatAlarmSettingActivity.class));
                break;
            case R.id.rl_dontalk_setting_view_moim_alarm_setting: // 그룹 알림설정
                startActivity(new Intent(getApplicationContext(), MoimAllAlarmSettingActivity.class));
                break;
            case R.id.rl_dontalk_setting_view_alarm_sound_setting: { // 알림음설정
                Intent alarmSoundIntent = new Intent(getApplicationContext(), AlarmSoundSelectActivity.class);
                // Started for a result so that case 1500 can reload the ringtone list and notify
                // the service.
                startActivityForResult(alarmSoundIntent, 1500);

                break;
            }
            case R.id.rl_dontalk_setting_view_chatroom_fontsize_setting: { // 채팅방 글자크기 설정
                Intent fontSizeIntent = new Intent(getApplicationContext(), FontSizeSelectActivity.class);

                SharedPreferences prefs = this.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
                // The current size is passed in so the picker can start from it; 15 is the same
                // default onActivityResult uses.
                int curFontSize = prefs.getInt("def_chatFontSize", 15);
                fontSizeIntent.putExtra("fontsize", curFontSize);

                startActivityForResult(fontSizeIntent, 1501);
                break;
            }
            case R.id.rl_dontalk_setting_view_background_setting: { // 대화화면 배경 설정


                // The camera item goes through the permission check first; it reaches
                // startImageCapture only after result 1907 succeeds.
                CustomAlertDialog ad = new CustomAlertDialog(this);
                ad.setItems(
                        new AlertListItem(getString(R.string.photo_select), null, false, new BackgroundPickImageAction(this, ad))
                        , new AlertListItem(getString(R.string.camera_select), null, false, new PermissionCheckAction(this, ad))
                        , new AlertListItem(getString(R.string.bg_color), null, false, new ChatroomBackgroundAction(this, ad))
                );
                ad.show();
                break;
            }
            case R.id.rl_dontalk_setting_view_enter_key_setting: // 엔터키 설정
                // Result 1000 refreshes the enter-key label.
                startActivityForResult(new Intent(this, EnterKeySettingActivity.class), 1000);
                break;
                
            case R.id.rl_dontalk_setting_view_profile_edit: // 프로필 관리
                // MyProfileFragmentActivity 로 이동
                startActivity(new Intent(this, MyProfileFragmentActivity.class));
                break;

            case R.id.rl_dontalk_setting_moim_list_fragment_set_grid_view_columns: {
                // 그리드리스트의 열개수(리스트유형) 설정하기
                MoimListTypeFragment moimListTypeFragment = new MoimListTypeFragment();
                // Uses commit() because it runs from a click, while the activity state is live.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, moimListTypeFragment, MoimListTypeFragment.class.getSimpleName()).addToBackStack(MoimListTypeFragment.class.getSimpleName()).commit();
                break;

            }
            case R.id.rl_dontalk_setting_view_backup_restore:
                {
                    UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (userInfo != null) {

                        // Member type 1 opens backup/restore directly; any other type gets a
                        // two-button dialog whose confirm action goes to DialogConfirmAction.
                        if (userInfo.getMemberType() == 1) {
                            Intent intent = new Intent(this, MessageBackupRestoreActivity.class);
                            startActivity(intent);
                        } else {
                            // 통합계정이 아니면 안내 팝업을 띄운다
                            CustomAlertDialog caDialog = new CustomAlertDialog(this);
                            caDialog.showMessageWithTwoButtons(getString(R.string.wibeetalk_backup_restore_account_warnning),
                                    null, getString(R.string.cancel), getString(R.string.dontalk_account_register), new DialogConfirmAction(this, caDialog));
                            caDialog.show();
                        }
                    }
                }

                break;

            case R.id.rl_dontalk_setting_view_account:
                openAccountManage();
                break;
            case R.id.rl_wibee_setting_view_wibee_integration_account:
                showWibeeAccountManage();
                break;
            case R.id.rl_dontalk_setting_view_drop_out: { // 회원탈퇴

            	// With no user info the click is ignored, and return is used because there is
            	// nothing to clean up.
            	if (UserManager.getInstance().getUserInfo() == null)
            		return;
                // The progress bar is shown before the request; the request is made with
                // MoimDropOutCallback and the current user index.
                findViewById(R.id.custom_progressbar).setVisibility(View.VISIBLE);
            	MoimCache.getInstance().requestManagedMoims(this, UserManager.getInstance().getUserIdx(), new MoimDropOutCallback(this));
                break; 
            }

            case R.id.rl_dontalk_setting_view_pc_version_management: {
                     startActivity(new Intent(this, PCManageActivity.class));
                break; 
            }

        }
    }

    // 카메라 권한 확인 화면을 띄운다
    static void requestCameraPermission(SettingActivity activity, ArrayList list) {
        // PermissionType.Choice and the list of required permissions go to
        // PermissionCheckActivity; its answer returns as request 1907, which starts the camera
        // only on success.
        Intent intent = new Intent(activity, PermissionCheckActivity.class);
        intent.putExtra("intent_per_type", PermissionType.Choice);
        intent.putParcelableArrayListExtra("intent_required", list);
        activity.startActivityForResult(intent, 1907);
    }

    // 저장된 알림음의 이름을 표시하고, 찾지 못하면 기본 알림음으로 되돌린다
    static void showAlarmSoundTitle(SettingActivity activity, ArrayList list) {
        // A value starting with "default_alarm_" names a ringtone by its title; any other value
        // must be one of AlarmSoundSelectActivity.alarmSoundKeys.
        String sound = PreferenceStore.getInstance().getAlarmSound(activity);
        boolean found = false;

        if (sound.startsWith("default_alarm_")) {
            // 14 is the length of "default_alarm_", so "default_alarm_Chime" gives "Chime", which
            // is then compared with each ringtone's title.
            String ringtoneTitle = sound.substring(14);
            for (int i = 0; i < list.size(); i++) {
                // Items of the raw list are cast to Ringtone, so the list must hold only Ringtone
                // objects.
                Ringtone ringtone = (Ringtone) list.get(i);
                if (ringtoneTitle != null && ringtoneTitle.equals(ringtone.getTitle(activity))) {
                    activity.alarmSoundText.setText(ringtone.getTitle(activity));
                    found = true;
                    break;
                }
            }
        } else {
            for (int i = 0; i < AlarmSoundSelectActivity.alarmSoundKeys.length; i++) {
                if (sound.equals(AlarmSoundSelectActivity.alarmSoundKeys[i])) {
                    // Uses the title at the same index as the matched key, which is why the two
                    // arrays must stay aligned.
                    activity.alarmSoundText.setText(alarmSoundTitles[i]);
                    found = true;
                    break;
                }
            }
        }

        // A stored sound matching no ringtone and no key is replaced with the default, and the
        // label shows the default's title.
        if (!found) {
            AlarmSoundSelectActivity.applyDefaultSound(activity);
            // Read again because applyDefaultSound has just changed the stored value; if the new
            // value matches no key, the label is left unchanged.
            String defaultSound = PreferenceStore.getInstance().getAlarmSound(activity);
            for (int i = 0; i < AlarmSoundSelectActivity.alarmSoundKeys.length; i++) {
                if (defaultSound.equals(AlarmSoundSelectActivity.alarmSoundKeys[i])) {
                    activity.alarmSoundText.setText(alarmSoundTitles[i]);
                    return;
                }
            }
        }
    }

}
