/*
 * Shows a title-less dialog on a transparent window with a "no more" toggle row and exit and
 * confirm buttons, and reports the choice to an optional ConfirmCallback. Exit calls confirm(),
 * and confirm calls onResult with the toggle state; both then dismiss the dialog. Tapping the root
 * layout matches no branch in onClick, so the tap is taken but nothing happens.
 */
package com.melrevik.wibeetalk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

public final class NetworkWarningDialog extends Dialog implements View.OnClickListener {
	
	public NetworkWarningDialog(Context context) {
		
		super(context, R.style.DontalkDialogTheme);
	}
	
	/**
	 * May stay null; each button checks it before calling, so the dialog still closes without a
	 * callback.
	 */
	ConfirmCallback listener;
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because the platform rejects window features requested
		// after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setContentView(R.layout.dontalk_aka_network_warnning);
		
		RelativeLayout content = (RelativeLayout) findViewById(R.id.rl_dontalk_aka_network_warnning_fragment);
		content.setBackgroundResource(android.R.color.transparent);
		content.setOnClickListener(this);
		
		findViewById(R.id.ll_dontalk_aka_network_warnning_no_more).setOnClickListener(this);
		findViewById(R.id.tv_dontalk_aka_network_warnning_exit).setOnClickListener(this);
		findViewById(R.id.tv_dontalk_aka_network_warnning_confirm).setOnClickListener(this);
	}
	
	/**
	 * Starts true. Each tap on the toggle row flips it and swaps the drawable, so checkbox2 marks
	 * the true state and checkbox1 the false state.
	 */
	boolean noMoreChecked = true;
	
	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.ll_dontalk_aka_network_warnning_no_more) {
			View checkBox = findViewById(R.id.view_dontalk_aka_network_warnning_no_more);
			if (this.noMoreChecked) {
				checkBox.setBackgroundResource(R.drawable.popup_over_checkbox1);
				this.noMoreChecked = false;
			} else {
				checkBox.setBackgroundResource(R.drawable.popup_over_checkbox2);
				this.noMoreChecked = true;
			}
		} else if (view.getId() == R.id.tv_dontalk_aka_network_warnning_exit) {
			if (listener != null) {
				listener.confirm();
			}
			dismiss();
		} else if (view.getId() == R.id.tv_dontalk_aka_network_warnning_confirm) {
			if (listener != null) {
				listener.onResult(noMoreChecked);
			}
			dismiss();
		}
	}
}
