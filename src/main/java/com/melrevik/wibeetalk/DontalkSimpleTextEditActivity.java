/*
 * Edits a single line of text, configured from intent extras: title resource, starting text,
 * maximum length, blank flag, room index, hint and mode. The keyboard is forced visible with
 * resize mode when the screen is created and again on every configuration change. Input is capped
 * by a length filter, and the done button starts disabled until setDoneEnabled turns it on. The
 * watcher, key and click listeners are field initializers built with this activity.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class DontalkSimpleTextEditActivity extends BaseFragmentActivity {
	
	TextView titleText;
	View backView;
	TextView doneButton;

	TextView lengthView;
	EditText editText;
	ImageView clearView;
	
	String initialText;
	String roomIdx;
	String hintText;
	
	int maxLength = 20;
	boolean allowBlank = false;
	int mode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dontalk_simple_text_edit_view);
		
		findViewById(R.id.ll_dontalk_simple_text_edit_view).setOnClickListener(new HideKeyboardClickListener(this));
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		Intent intent = getIntent();
		// The caller must pass a valid string resource id under "title", because getString with
		// the default 0 throws Resources.NotFoundException.
		String title = getString(intent.getIntExtra("title", 0));
		initialText = intent.getStringExtra("edit_data");
		maxLength = intent.getIntExtra("max", 20);
		allowBlank = intent.getBooleanExtra("blank_prmit", false);
		roomIdx = intent.getStringExtra("room_idx");

		// The hint may be a String or an Integer resource id. Any other type, or no hint at all,
		// leaves hintText null.
		Object hint = intent.getExtras().get("hint");
		if (hint instanceof String) {
			hintText = (String)hint;
		}
		else if (hint instanceof Integer) {
			hintText = getString(((Integer)hint).intValue());
		}
		
		mode = intent.getIntExtra("mode", 0);
		
		if (initialText == null) {
			initialText = "";
		}
		
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		doneButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
		lengthView = (TextView) findViewById(R.id.tv_dontalk_simple_edit_view_length);
		
		editText = (EditText) findViewById(R.id.et_dontalk_simple_edit_view_edit);
		clearView = (ImageView) findViewById(R.id.iv_dontalk_simple_edit_view_clear);
		
		backView = findViewById(R.id.view_dontalk_title_bar_back);
		
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(backClickListener);
		
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setText(getString(R.string.ok));
		doneButton.setOnClickListener(doneClickListener);
		
		editText.setFilters(new InputFilter [] {new InputFilter.LengthFilter(maxLength)});
		editText.addTextChangedListener(textWatcher);
		editText.setOnKeyListener(keyListener);
		
		clearView.setOnClickListener(clearClickListener);
		
		if (title != null) {
			titleText.setText(title);
		}
		// initialText cannot be null here because of the earlier default. A text longer than
		// maxLength keeps maxLength - 3 characters plus "...". For example, with a limit of 20, a
		// 25-character text becomes 17 characters plus "...", which is exactly 20 and so passes
		// the length filter. A maxLength below 3 makes cut negative, and substring then throws.
		if (initialText != null) {
			if (initialText.length() > maxLength) {
				int cut = maxLength - 3;
				String shrinkText = initialText.substring(0, cut) + "...";
				editText.setText(shrinkText);
			}
			else {
				editText.setText(initialText);
			}
		}
		if (hintText != null) {
			if (hintText.length() > maxLength) {
				int cut = maxLength - 3;
				String shrinkText = hintText.substring(0, cut) + "...";
				editText.setHint(shrinkText);
			}
			else {
				editText.setHint(hintText);
			}
		}
		
		// Puts the cursor after the last character of whatever text was set.
		editText.setSelection(editText.length());
		
		setDoneEnabled(false);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The soft input mode is set again before super handles the change, so the keyboard stays
		// visible after a rotation.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onConfigurationChanged(newConfig);
	}
	
	final void setDoneEnabled(boolean enable) {
		
		doneButton.setEnabled(enable);
	}
	
	/**
	 * Returns true for an empty string. Otherwise it returns true only if something is left after
	 * all whitespace is removed. A null argument throws.
	 */
	public static boolean isNotBlank(String text) {

		if (text.length() == 0) {
			return true;
		}
		else {
			return (text.trim().replaceAll("\\s+", "").length() > 0);
		}
	}
	
	final void showProgress(int visible) {
		
		// Only View.VISIBLE shows the progress bar. Every other value, including INVISIBLE, hides
		// it with GONE.
		if (visible == View.VISIBLE) {
			findViewById(R.id.custom_progressbar).setVisibility(View.VISIBLE);
		
		}
		else {
			findViewById(R.id.custom_progressbar).setVisibility(View.GONE);
		}
	}
	
	TextWatcher textWatcher = new TextLengthWatcher(this);
	
	View.OnClickListener clearClickListener = new ClearTextClickListener(this);
	
	View.OnKeyListener keyListener = new EnterKeyListener(this);
	
	View.OnClickListener backClickListener = new FinishClickListener(this);
	
	View.OnClickListener doneClickListener = new TextEditSubmitListener(this);
	
}
