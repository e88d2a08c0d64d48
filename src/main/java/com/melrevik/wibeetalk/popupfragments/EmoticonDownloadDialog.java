/*
 * Shows a titleless, transparent-background dialog with a message, a determinate progress bar and
 * one button. The message and button listener may be set before or after onCreate, because both
 * are cached in fields and applied when the views exist.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

public final class EmoticonDownloadDialog extends Dialog {	
	public EmoticonDownloadDialog(Context context) {
		super(context, R.style.DontalkDialogTheme);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView, which is why this comes
		// before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dontalk_emoticon_download_dialog);
		
		messageView = (TextView) findViewById(R.id.tv_dontalk_emoticon_download_message);
		// Applies a message set before the views existed; later setMessage calls update the view
		// directly.
		if (messageText != null) {
			messageView.setText(messageText);
		}
		
		progressBar = (ProgressBar) findViewById(R.id.dontalk_emoticon_download_progress);
		progressBar.setIndeterminate(false);
		// The maximum is read only here, so maxProgress has to be set before onCreate runs to take
		// effect.
		progressBar.setMax(maxProgress);
		
		findViewById(R.id.tv_dontalk_emoticon_download_button).setOnClickListener(new EmoticonDownloadButtonListener(this));
	}
	
	public final EmoticonDownloadDialog setOnButtonClickListener(View.OnClickListener callback) {
		buttonClickListener = callback;
		return this;
	}
	
	public final void setMessage(String message) {
		messageText = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}
	
	/**
	 * progressBar is assigned only in onCreate, so this is valid only after the dialog has been
	 * created.
	 */
	public final void setProgressValue(int value) {
		progressBar.setProgress(value);
	}
	
	ProgressBar progressBar;
	TextView messageView;
	String messageText;
	View.OnClickListener buttonClickListener;
	int maxProgress = 100;
}
