/*
 * Settings screen for the app lock: a check image shows whether a lock passcode is stored, and the
 * change-passcode row is enabled only in that case. Both are recomputed from
 * MyApplication.getLockScreenPassword on every onResume, so the screen reflects a passcode set in
 * LockScreenActivity once the user comes back. The click listeners are built in the constructor
 * and attached to the views in onCreate.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LockScreenSettingActivity
		extends BaseFragmentActivity {

	View backButton;
	RelativeLayout passcodeRow;
	
	TextView titleText;
	TextView passcodeChangeText;
	ImageView checkImage;
	
	View passcodeArrow;

	View.OnClickListener backClickListener;
	View.OnClickListener checkClickListener;
	View.OnClickListener rowClickListener;

	public LockScreenSettingActivity() {

		super();

		// Each listener holds this activity; they are created before any view exists and bound
		// only after setContentView in onCreate.
		backClickListener = new LockScreenFinishClickListener(this);
		checkClickListener = new LockScreenSettingClickListener(this);
		rowClickListener = new LockScreenLaunchClickListener(this);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dontalk_setting_lock_screen_view);

		backButton = findViewById(R.id.view_dontalk_title_bar_back);

		titleText = (TextView)findViewById(R.id.tv_dontalk_title_bar_text);
		checkImage = (ImageView)findViewById(R.id.iv_dontalk_setting_lock_screen_view_check);
		passcodeRow = (RelativeLayout)findViewById(R.id.rl_dontalk_setting_lock_screen_view_passcode_change);
		passcodeChangeText = (TextView)findViewById(R.id.tv_dontalk_setting_lock_screen_view_passcode_change);
		
		passcodeArrow = findViewById(R.id.view_dontalk_setting_lock_screen_view_passcode_arrow);

		backButton.setOnClickListener(backClickListener);
		checkImage.setOnClickListener(checkClickListener);
		passcodeRow.setOnClickListener(rowClickListener);

		backButton.setVisibility(View.VISIBLE);

		titleText.setText(getString(R.string.lock));
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Refreshing here rather than in onCreate picks up a passcode set or cleared in the lock
    	// screen launched from this activity.
    	updateCheckImage();
    	updatePasscodeRow();
    }
    
    final void updateCheckImage() {

    	int imageResourceId = R.drawable.popup_over_checkbox1;

    	// A non-null stored passcode, which may first be moved over from the "password" key by
    	// this call, means the lock is on.
    	if (MyApplication.getLockScreenPassword(this) != null) {
    		imageResourceId = R.drawable.popup_over_checkbox2;
    	}

    	checkImage.setImageResource(imageResourceId);
    }
    
    final void updatePasscodeRow() {

    	boolean disabled = true;

    	if (MyApplication.getLockScreenPassword(this) != null) {
    		disabled = false;
    	}

    	// With no passcode set, the row, its arrow and its text are greyed out and cannot be
    	// tapped.
    	if (disabled) {

    		passcodeRow.setEnabled(false);
    		passcodeChangeText.setTextColor(Color.parseColor("#D4D4D4"));
    		passcodeArrow.setEnabled(false);

    	} else {

    		passcodeRow.setEnabled(true);
    		passcodeChangeText.setTextColor(Color.parseColor("#333333"));
    		passcodeArrow.setEnabled(true);
    	}
    }

    // turns the lock off when a passcode exists, otherwise opens the passcode setup screen
    static void toggleLockScreen(LockScreenSettingActivity activity) {

    	// With a lock set, both passcode keys are removed and the views are refreshed at once,
    	// because no other screen opens that would trigger onResume.
    	if (MyApplication.getLockScreenPassword(activity) != null) {
    		MyApplication.clearPasswordPrefs(activity);
    		activity.updateCheckImage();
    		activity.updatePasscodeRow();
    		return;
    	}

    	// With no lock set, the passcode screen opens in mode 1, which titles it as passcode
    	// setting; SINGLE_TOP reuses an instance already at the top.
    	Intent intent = new Intent(activity, LockScreenActivity.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	intent.putExtra("mode", 1);
    	activity.startActivity(intent);
    }
}
