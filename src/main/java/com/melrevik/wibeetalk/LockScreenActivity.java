/*
 * Shows a four-slot passcode keypad whose behavior depends on the "mode" intent extra. It
 * registers itself as the single lock screen in MyApplication's static fields and finishes any
 * earlier instance; its finish() clears those fields again. The custom keyboard reports keys to
 * addDigit, which fills enteredDigits, where -1 marks an empty slot, and updates the dot views to
 * match. Once all four slots are filled it builds the passcode string and posts a
 * PasscodeStateHandler 200 ms later. Lifecycle callbacks clear the input, finish the screen or
 * post the lock notification, depending on the mode.
 */
package com.melrevik.wibeetalk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.tools.CipherUtil;
import com.melrevik.wibeetalk.tools.CustomDontalkNumberKeyboard;

public class LockScreenActivity
		extends Activity {

	String password;

	CustomDontalkNumberKeyboard numberKeyboard;
	TextView titleText;
	TextView subTitleText;

	/**
	 * The default of 1 is overwritten in onCreate by the "mode" extra, which falls back to 0 when
	 * absent.
	 */
	int lockMode = 1;
	boolean paused = false;
	boolean windowFocused = false;
	
	String enteredPassword = "";
	int entryStep = 0;

	int wrongEntryCount = 0;

	/**
	 * dotViews[i] is shown selected exactly when enteredDigits[i] holds a key index rather than
	 * -1.
	 */
	View[] dotViews = new View[4];

	int[] enteredDigits = new int[4];

	@Override
	public void onPause() {
        super.onPause();
        paused = true;
        
        // In modes 0 and 4, partial input is thrown away when the screen is left, so the user
        // returns to an empty keypad.
        if (lockMode == 0
        		|| lockMode == 4) {
        	clearDigits();
        	refreshDots();
        }
    }
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// In modes 4 and 2 the screen does not outlive being stopped: it schedules the delayed
		// cleanup and finishes itself.
		if (lockMode == 4) {
			
			MyApplication.clearNotisDelayed(this);
			finish();
			return;
		}
		
		if (lockMode == 2) {
			
			MyApplication.clearNotisDelayed(this);
			finish();
			return;
		}
	}
	
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        
        if (!paused && windowFocused) {
        	MyApplication.postLockNotiIfLocked(this);
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	windowFocused = hasFocus;
    	
    	// The notification is attempted only once the activity is both resumed and focused, so
    	// whichever of the two callbacks comes last triggers it; postLockNotiIfLocked decides
    	// whether anything is actually posted.
    	if (!paused && windowFocused) {
        	MyApplication.postLockNotiIfLocked(this);
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void finish() {
		super.finish();
		
		// The shared flags are reset as soon as finish is requested, not in onDestroy.
		MyApplication.lockScreenShowing = false;
		
		// The identity check stops an instance that is finishing late from unregistering a newer
		// lock screen.
		if (MyApplication.lockScreenActivity != null
				&& MyApplication.lockScreenActivity.equals(this)) {
			MyApplication.lockScreenActivity = null;
		}
	}
	
	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The old instance must be finished before this one registers, because its finish() nulls
		// lockScreenActivity and clears lockScreenShowing; doing it afterwards would wipe out this
		// instance's registration.
		if (MyApplication.lockScreenActivity != null) {
			MyApplication.lockScreenActivity.finish();
		}
		MyApplication.lockScreenActivity = this;
		MyApplication.lockScreenShowing = true;

		setContentView(R.layout.dontalk_password_view_new);

		titleText = (TextView)findViewById(R.id.tv_dontalk_password_view_new_title);
		subTitleText = (TextView)findViewById(R.id.tv_dontalk_password_view_new_sub_title);

		dotViews[0] = findViewById(R.id.view_dontalk_password_view_new_input_1);
		dotViews[1] = findViewById(R.id.view_dontalk_password_view_new_input_2);
		dotViews[2] = findViewById(R.id.view_dontalk_password_view_new_input_3);
		dotViews[3] = findViewById(R.id.view_dontalk_password_view_new_input_4);

		numberKeyboard = (CustomDontalkNumberKeyboard)findViewById(R.id.layout_dontalk_password_view_new_custom_keyboard);

		lockMode = getIntent().getIntExtra("mode", 0);
		if (lockMode == 0) {

			titleText.setText(R.string.title_passcode_input);

		} else if (lockMode == 1) {

			titleText.setText(R.string.passcode_setting);

		} else if (lockMode == 2) {

			titleText.setText(R.string.title_chage_passcode);

		} else if (lockMode == 3) {

			titleText.setText(R.string.title_passcode_input);
		}
		entryStep = 0;
		
		subTitleText.setText(getString(R.string.passcode_input));
		if (lockMode == 2) {			
			subTitleText.setText(R.string.passcode_input);
		}
		
		numberKeyboard.setDigitListener(new PasscodeKeypadListener(this));
		
		// This must run before any key arrives: a new int array is all zeros, and addDigit would
		// read that as four filled slots and ignore every key.
		clearDigits();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onBackPressed() {
		if (lockMode == 0) {
			Intent intent = new Intent(this, MainMenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("exit", true);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	// records a pressed key; once four keys are in, builds the passcode and hands it on after a short delay
	public final void addDigit(int digit) {
		// A full fourth slot means the code is complete, and further keys are ignored until
		// clearDigits runs.
		if (enteredDigits[3] >= 0) {
			return;
		}
		
		// Fills the first empty slot; for example, pressing keys 7 then 2 on a cleared array gives
		// [7, 2, -1, -1].
		for (int i = 0; i < 4; i++) {
			if (enteredDigits[i] < 0) {
				enteredDigits[i] = digit;
				break;
			}
		}
		refreshDots();

		if (enteredDigits[3] >= 0) {
			// passcode input complete
			enteredPassword = "";
			
			for (int i = 0; i < 4; i++) {
				if (enteredDigits[i] >= 0) {
					int digitIndex = enteredDigits[i];
					// The slots hold key positions, so each one is turned into the keyboard's
					// digit for that position and appended in slot order.
					enteredPassword = enteredPassword + numberKeyboard.digitAt(digitIndex);
				}
			}

			try {
				
				// If decrypt throws, enteredPassword keeps the joined digits; if it returns null
				// or an empty string, nothing is posted below.
				enteredPassword = CipherUtil.decrypt(enteredPassword, CipherUtil.getDevicePassword(this));
				
			} catch (Exception ex) {}
			
			if (enteredPassword != null && !enteredPassword.isEmpty()) {
				
				Handler vHandler = new Handler();
				// The handler runs on this thread's looper 200 ms later, after refreshDots has
				// already marked the fourth dot.
				vHandler.postDelayed(new PasscodeStateHandler(this), 200);
			}
		}
	}

	final void clearDigits() {
		for (int i = 0; i < 4; i++) {
			enteredDigits[i] = -1;
		}
	}

	final void refreshDots() {
		for (int i = 0; i < 4; i++) {
			if (enteredDigits[i] < 0) {
				dotViews[i].setSelected(false);
			} else {
				dotViews[i].setSelected(true);
			}
		}
	}
}
