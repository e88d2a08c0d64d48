/*
 * Screen that takes a recommender id from the user, checks it against a pattern and then either
 * returns it to the caller or hands it to UserManager.checkRecommender, depending on the request
 * mode read from the launching intent. onCreate wires all buttons to one shared click listener and
 * the field to a text watcher, and starts a lookup of any referrer already stored in preferences.
 * Submitting an empty field, pressing back and the exit path all show the same yes/no dialog.
 * Helper classes receive this activity and use its package-visible fields.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;
import obf.strings.codec.runtime.model.text.output.util.resources.internal.main.values.reader.data.transform.bytes.chars.input.ops.handlers.objects.lookup.hashing.vault.buffer.unicode.variants.StringDecoder;

import java.util.regex.Pattern;

public class WibeeInputRecommenderActivity extends BaseFragmentActivity {
	/**
	 * Never assigned, so it holds 0; a launch without a mode extra therefore takes the
	 * return-to-caller path in submitInput.
	 */
	public static int DEFAULT_REQUEST_MODE;
	public static int MODE_RESULT = 1;
	public static String extraKey = StringDecoder.decode("\u3e40JJ<]X/e");
	private int requestMode = DEFAULT_REQUEST_MODE;
	
	private TextView titleText;
	View okButton, clearButton, closeButton, progressBar;
	EditText inputField;
	/**
	 * Starts as the referrer stored in preferences and is replaced by the field text once
	 * submitInput accepts it.
	 */
	String recommenderId = null;
	/**
	 * Package-visible so code holding this activity can see whether it has been destroyed.
	 */
	boolean destroyed = false;
	
	/**
	 * Watcher and listener are built with this activity as their argument while the instance is
	 * being constructed, before onCreate has looked up any views.
	 */
	TextWatcher textWatcher = new RecommenderTextWatcher(this);

	View.OnClickListener clickListener = new RecommenderClickListener(this);
	
	final void submitInput() {
        // An empty field is not rejected as invalid; it is treated as a wish to leave and shows
        // the exit confirmation instead.
        if (inputField.getText().toString().length() <= 0) {
        	showExitDialog();
            return;
        }

        boolean isValidId = false;

        if (inputField.getText() != null) {
            String inputedId = inputField.getText().toString();

            if (inputedId != null) {
                // The whole text must match the pattern, not just a part of it; a fresh Pattern is
                // compiled on each submit.
                isValidId = Pattern.compile(StringDecoder.decode("\u441dL[G-gI7KOPtd*T]kGP6X")).matcher(inputedId).matches();
            }
        }

        if (!isValidId) {
            showInvalidInputAlert();
            return;
        }
        
        recommenderId = inputField.getText().toString();

        // Mode 0 returns the id in the result intent and closes the screen; any other value, such
        // as MODE_RESULT 1, keeps the screen open with the progress bar visible while UserManager
        // checks the id.
        if (requestMode == DEFAULT_REQUEST_MODE) {
        	// Hand the id back to the calling activity
        	Intent returnIntent = new Intent();
        	returnIntent.putExtra(StringDecoder.decode("\u4841VZ[%1d2M$q:}Dy9y+"), recommenderId);
        	setResult(RESULT_OK, returnIntent);
        	finish();
        } else {
        	progressBar.setVisibility(View.VISIBLE);
        	UserManager.getInstance().checkRecommender(this, recommenderId, new RecommenderResultCallback(this));
        }
	}
	
	final void showInvalidInputAlert() {
		String alertMessage;
		
		 CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        // The wording of the invalid-input alert depends on which user type UserManager reports
        // for this context.
        if (UserManager.getInstance().getUserType(this).equals(StringDecoder.decode("\u3223k[Ur"))) {
            alertMessage = getString(R.string.dontalk_signup_register_recommend_user_wrong_input_alert);
        } else {
            alertMessage = getString(R.string.wibeetalk_input_invite_user_data_invalid_bank_id);
        }
        
        // Only a single OK button is given; the null argument leaves the other button out.
        customAlertDialog.setMessageWithButtons(alertMessage, null, getString(R.string.ok));
        customAlertDialog.show();
	}
	
	final void showExitDialog() {
		CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
		
		// The dialog callback gets the dialog itself so it can act on it when the user picks yes
		// or no.
		customAlertDialog.showSpannableWithButtons(styleAlertText(getString(R.string.dontalk_signup_register_recommend_user_exit_alert)), getString(R.string.dontalk_signup_register_recommend_user_exit_yes), getString(R.string.dontalk_signup_register_recommend_user_exit_no),
    			new RecommenderDialogCallback(this, customAlertDialog));
		
		customAlertDialog.show();
	}
	
	// Puts the saved recommender id into the input field and shows the clear button when there is text
	final void setInputFromRecommenderId() {
		if (recommenderId != null && recommenderId.length() > 0) {
			inputField.setText(recommenderId);
		} else {
			inputField.setText("");
		}
		
		// INVISIBLE rather than GONE keeps the clear button's space in the layout when the field
		// is empty.
		if (inputField.getText() != null && inputField.getText().length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
			return;
		}
		clearButton.setVisibility(View.INVISIBLE);
	}
	
	private SpannableStringBuilder styleAlertText(String alertText) {
		SpannableStringBuilder alertText_styled = null;
		
		// Styling applies only to the exit alert text; any other string makes this method return
		// null.
		if (getString(R.string.dontalk_signup_register_recommend_user_exit_alert).equals(alertText)) {
			alertText_styled = new SpannableStringBuilder(getString(R.string.dontalk_signup_register_recommend_user_exit_alert));
			
			// Colour and size spans both cover the full text, from 0 to its length.
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("\u4355Mqh5QA]p)j;")));
			int endPoint = alertText_styled.length();
			alertText_styled.setSpan(colorSpan, 0, endPoint, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Global.getPixels(this, 17.0f));
			alertText_styled.setSpan(absoluteSizeSpan, 0, alertText_styled.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		return alertText_styled;
	}
	
    @Override
    public void onBackPressed() {
    	// Back does not close the screen directly; the user must confirm through the exit dialog.
    	showExitDialog();
    }
    
	public WibeeInputRecommenderActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;
		
		setContentView(R.layout.wibee_input_recommender_layout);
		
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(getString(R.string.wibeetalk_integration_join_intput_recommender_title));
		
		closeButton = findViewById(R.id.view_dontalk_title_bar_close);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(clickListener);
		
		inputField = (EditText) findViewById(R.id.et_wibee_input_recommender);
		inputField.addTextChangedListener(textWatcher);
		
		clearButton = findViewById(R.id.et_wibee_input_recommender_clear);
		clearButton.setOnClickListener(clickListener);
		
		okButton = findViewById(R.id.tv_wibee_input_recommender_ok);
		okButton.setOnClickListener(clickListener);
		
		progressBar = findViewById(R.id.pb_dontalk_custom_progressbar);
		
		PreferenceStore.getInstance();
		recommenderId = PreferenceStore.getReferrer(this);
		if (recommenderId != null) {
			// A stored referrer triggers a lookup right away, with the progress bar shown until
			// the response callback handles it.
			progressBar.setVisibility(View.VISIBLE);
			UserManager.getInstance();
			UserManager.requestRecommenderInfo(this, recommenderId, new RecommenderResponseCallback(this));
		}
		
		if (getIntent() != null) {
			Intent intent = getIntent();
			// A missing extra falls back to DEFAULT_REQUEST_MODE, so callers must pass a non-zero
			// mode to get the checking path.
			requestMode = intent.getIntExtra(StringDecoder.decode("\u3f59TCV0T31"), DEFAULT_REQUEST_MODE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set after the superclass teardown so the flag only turns true once the activity is gone.
		destroyed = true;
	}

}
