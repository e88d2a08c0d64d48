/*
 * Shows a one-button alert whose title and message come from the launching intent's "title" and
 * "message" extras, and finishes when the alert is dismissed. Without a message it finishes at
 * once; the title is optional.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.melrevik.wibeetalk.tools.CustomAlertLayout;

public class CustomAlertActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
        // Window features have to be requested before setContentView adds content. The zero-colour
        // background makes the window transparent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
		CustomAlertLayout layout = new CustomAlertLayout(this);
		layout.findViewById(R.id.ll_dontalk_custom_alert_view).setBackgroundColor(0x00);
		setContentView(layout);
		
		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");

		if (message == null) {
			finish();
			return;
		}

		if (title != null)
			layout.setTitle(title);

		layout.setMessage(message, null, getString(R.string.ok));
		layout.setOnDismissListener(new FinishOnDismissListener(this));
		
		layout.show();
	}

}
