/*
 * Tells the user to log in again. The confirm button is handled by ReLoginClickListener, and
 * pressing back goes to MainMenuActivity instead of simply closing the screen.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class DontalkReLoginAlertActivity extends BaseFragmentActivity {
	
	TextView titleText;
	TextView confirmButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dontalk_relogin_alert_view);
		
		confirmButton = (TextView) findViewById(R.id.tv_dontalk_relogin_alert_view_confirm);
		
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(R.string.dontalk_relogin_title);
		
		confirmButton.setOnClickListener(confirmClickListener);
	}
	
	public void onBackPressed() {
		navigateToMainMenu();
	}
	
	public final void navigateToMainMenu() {
		
		Intent intent = new Intent(this, MainMenuActivity.class);
		// With CLEAR_TOP, an existing MainMenuActivity in the task has the activities above it
		// removed. finish() closes this screen either way.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	View.OnClickListener confirmClickListener = new ReLoginClickListener(this);
}
