/*
 * Shows the pay membership join information screen with the title bar's back and close views
 * hidden. Cancel closes the screen, while confirm starts a security check through PayManager and
 * shows a progress bar. When the check succeeds, PayResultCallback opens PayJoinControlActivity
 * and finishes this screen. On failure it shows the response's COM_RSLT_TXT, or an unknown-error
 * message when there is no response. The destroyed flag, set in onDestroy, stops the callback and
 * navigation from acting after the screen is gone.
 */
package com.melrevik.wibeetalk.pay.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;

/**
 * \brief Wibeetalk pay 회원 가입 설명 페이지 Activity
 *
 */
public class PayJoinInformationActivity extends PaySecretKeyActivity
{
	View progressBar,
		cancelButton,
		confirmButton;
	/**
	 * False from onCreate until onDestroy, and checked before a late callback updates views or
	 * starts an activity.
	 */
	boolean destroyed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		destroyed = false;		
		
		setContentView(R.layout.pay_join_information_fragment);
		
		progressBar = findViewById(R.id.pb_pay_join_information_activity_progressbar);
		((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_join_activity_title);
		
		View v = findViewById(R.id.view_dontalk_title_bar_back);
		v.setVisibility(View.GONE);
		
		v = findViewById(R.id.view_dontalk_title_bar_close);
		v.setVisibility(View.GONE);
		
		cancelButton = findViewById(R.id.tv_pay_join_information_activity_btn_cancel);
		cancelButton.setOnClickListener(clickListener);
		
		confirmButton = findViewById(R.id.tv_pay_join_information_activity_btn_ok);
		confirmButton.setOnClickListener(clickListener);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		destroyed = true;
	}
	
	View.OnClickListener clickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (!Global.canClick())
				return;
			
			if (v == cancelButton)
			{
				finish();
			}
			else if (v == confirmButton)
			{
				PayResultCallback cb = new PayResultCallback();
				PayManager.getInstance().checkSecurity(PayJoinInformationActivity.this, 1, cb);
				
				// The bar stays visible until PayResultCallback hides it when the result arrives.
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * Replaces this screen with PayJoinControlActivity, and is skipped after onDestroy so that no
	 * activity is started from a destroyed screen.
	 */
	final void goToControlActivity()
	{
		if (!destroyed)
		{
			startActivity(new Intent(this, PayJoinControlActivity.class));
			finish();
		}
	}
	
	private class PayResultCallback implements PayResultListener
	{
		@Override
		public void onPayResult(boolean result, PayAPIResponseData r)
		{
			if (destroyed)
				return;
			
			progressBar.setVisibility(View.GONE);
			
			if (result)
			{
				goToControlActivity();
			}
			else
			{
				if (r == null)
					showErrorResource(R.string.wibeetalk_pay_send_error_unknown_message);
				else
					showErrorDialog(r.COM_RSLT_TXT);
			}
		}
	}

	static View getConfirmButton(PayJoinInformationActivity o) {
		return o.confirmButton;
	}

	static boolean isDestroyed(PayJoinInformationActivity o) {
		return o.destroyed;
	}
}
