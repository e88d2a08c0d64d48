/*
 * Shows a prompt built from the launching intent's "title", "message" and "actionUrl" extras, and
 * finishes at once if the message or actionUrl is missing. The "cancelable" extra, true by
 * default, picks the layout. When it is false, a message-only alert hands actionUrl to its dismiss
 * listener, and both the back key and onAction are ignored. When it is true, a confirm dialog
 * passes actionUrl to its button listener and uses FinishConfirmListener on dismissal.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.melrevik.wibeetalk.tools.ButtonCallback;
import com.melrevik.wibeetalk.tools.CustomAlertLayout;

public class CustomConfirmActivity extends BaseFragmentActivity implements ButtonCallback{
	
	boolean cancelable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        
		CustomAlertLayout layout = new CustomAlertLayout(this);
		layout.findViewById(R.id.ll_dontalk_custom_alert_view).setBackgroundColor(0x00);
		setContentView(layout);
		
		Intent intent = this.getIntent();
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		String actionUrl = intent.getStringExtra("actionUrl");
		cancelable = intent.getBooleanExtra("cancelable", true);
		
		if (message == null || actionUrl == null) {
			finish();
			return;
		}

		if (title != null)
			layout.setTitle(title);

		if(!cancelable)
		{
			layout.setMessage(message, null, null);
			layout.setOnDismissListener(new OpenUrlOnDismissListener(this, actionUrl));
		}
		else
		{
			layout.setConfirmMessage(message, null, null, null, new OpenUrlAndFinishListener(this, actionUrl));
			layout.setOnDismissListener(new FinishConfirmListener(this));
		}
		layout.show();
	}
	
	@Override
	public void onBackPressed()
	{
		if(!cancelable) return;
		
		super.onBackPressed();
	}

	/**
	 * Called through ButtonCallback; it finishes only in cancelable mode.
	 */
	@Override
	public final void onAction() {
		
		if (cancelable)
			finish();
	}

}
