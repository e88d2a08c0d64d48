/*
 * Reports a post or a comment of a moim together with a reason. onCreate reads the target from the
 * intent and finishes with RESULT_CANCELED if the type, post index or writer is missing. The two
 * preset reasons go through selectReason, which stores the reason and opens a two-button
 * confirmation dialog. A written reason is sent straight through submitReport, which calls
 * PostCache.reportPost or reportComment according to the content type. Back first closes the
 * write-reason frame if it is open and only otherwise finishes.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

public class MoimRedBellActivity extends BaseFragmentActivity {
	private TextView titleText;
	private View backButton;
	TextView rightButton;
	
	private TextView writerNameText;
	private TextView descriptionText;
	
	private View promoteReasonView;
	private View notGoodReasonView;
	private View writeReasonView;

	View writeReasonFrame;
	EditText reasonEditText;
	
	View progressBar;

	/**
	 * 0 reports a post and 1 reports a comment; submitReport sends nothing for any other value.
	 */
	private int contentsType;
	private long postIdx;
	/**
	 * Used only when reporting a comment.
	 */
	private long commentIdx;
	private String contentsWriter;
	private String reportDescription;
	
	/**
	 * Stays null until a reason is chosen, and submitReport does nothing while it is null.
	 */
	String reason;
	
	boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		destroyed = false;

		if (getIntent() != null) {
			contentsType = getIntent().getIntExtra("reportContentsType", -1);
			postIdx = getIntent().getLongExtra("reportPostIdx", -1);
			commentIdx = getIntent().getLongExtra("reportCommentIdx", -1);
			contentsWriter = getIntent().getStringExtra("reportContentsWriter");
			reportDescription = getIntent().getStringExtra("reportReportDescription");
		}

		// finish only schedules the close, so the rest of onCreate still runs after this.
		if (contentsType < 0 || postIdx < 0 || contentsWriter == null) {
			setResult(RESULT_CANCELED);
			finish();
		}

		setContentView(R.layout.moim_red_bell_activity_layout);

		writeReasonFrame = findViewById(R.id.ll_moim_red_bell_activity_wirte_reason_frame);
		reasonEditText = (EditText) findViewById(R.id.et_moim_red_bell_activity_wirte_reason);
		// The write-reason frame starts hidden, and handleBack hides it again.
		writeReasonFrame.setVisibility(View.GONE);

		progressBar = findViewById(R.id.custom_progressbar);

		promoteReasonView = findViewById(R.id.ll_moim_red_bell_activity_report_reason_promote);
		notGoodReasonView = findViewById(R.id.ll_moim_red_bell_activity_report_reason_not_good);
		writeReasonView = findViewById(R.id.ll_moim_red_bell_activity_report_reason_write);

		writerNameText = (TextView) findViewById(R.id.tv_wibeetalk_moim_red_bell_activity_post_writer_anme);
		descriptionText = (TextView) findViewById(R.id.wibeetalk_moim_red_bell_activity_post_description);

		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		rightButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);

		titleText.setText(getString(R.string.wibeetalk_moim_red_bell_activity_title));

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new RedBellSendClickListener(this));

		rightButton.setText(getString(R.string.ok));
		rightButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(new RedBellKeyboardClickListener(this));

		reasonEditText.addTextChangedListener(new RedBellTextWatcher(this));

		writerNameText.setText(contentsWriter);
		if (reportDescription != null && !reportDescription.isEmpty()) {
			descriptionText.setText(reportDescription);
		} else {
			descriptionText.setText(getString(R.string.wibeetalk_moim_red_bell_activity_report_empty_description));
		}

		promoteReasonView.setOnClickListener(new RedBellPromoteReasonListener(this));
		notGoodReasonView.setOnClickListener(new RedBellNotGoodReasonListener(this));
		writeReasonView.setOnClickListener(new RedBellLoadingListener(this));
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (destroyed) {
			return false;
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return handleBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * When the write-reason frame is open, back only closes it and the right button and returns
	 * false without finishing. Otherwise the keyboard is hidden, the activity finishes, and true
	 * is returned.
	 */
	final boolean handleBack() {
		Global.hideSoftKeyboard(this);
		
		if (writeReasonFrame.getVisibility() == View.VISIBLE) {
			writeReasonFrame.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			return false;
		}
		
		// The window token is checked first because hideSoftInputFromWindow needs a token from an
		// attached view.
		if (reasonEditText != null && reasonEditText.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(reasonEditText.getWindowToken(), 0);
		}

		finish();
		
		return true;
	}

	/**
	 * Sends the report only once a reason is set. Type 0 reports the post, and type 1 also passes
	 * commentIdx. The progress bar is shown only for these two types.
	 */
	final void submitReport() {
		if (destroyed || reason == null) {
			return;
		}

		switch (contentsType) {
		case 0:
			progressBar.setVisibility(View.VISIBLE);	
			PostCache.getInstance().reportPost(this, postIdx, UserManager.getInstance().getMyUserId(), reason, new RedBellPostReportCallback(this));

			break;
		case 1:
			progressBar.setVisibility(View.VISIBLE);
			PostCache.getInstance().reportComment(this, postIdx, UserManager.getInstance().getMyUserId(), commentIdx, reason, new RedBellCommentReportCallback(this));

			break;
		default:
			break;
		}
	}

	// Reason types: 0 promotion, 1 inappropriate, 2 text written by the user.
	static void selectReason(MoimRedBellActivity activity, int reasonType) {
		if (activity.destroyed) {
			return;
		}

		// Preset reasons fall through to the confirmation dialog. Type 2 skips the dialog and
		// submits at once, but only when text was typed; empty text leaves reason unchanged and
		// sends nothing.
		switch (reasonType) {
		case 0:
			activity.reason = activity.getString(R.string.wibeetalk_moim_red_bell_activity_report_reason_promote);
			break;
		case 1:
			activity.reason = activity.getString(R.string.wibeetalk_moim_red_bell_activity_report_reason_not_good);
			break;
		case 2:
			if (activity.reasonEditText.getText() != null && !activity.reasonEditText.getText().toString().isEmpty()) {
				activity.reason = activity.reasonEditText.getText().toString();
				activity.submitReport();
				return;
			}
			return;
		default:
			return;
		}

		if (activity.reason != null) {
			CustomAlertDialog popup = new CustomAlertDialog(activity);
			popup.setMessageWithTwoButtons(activity.getString(R.string.wibeetalk_moim_red_bell_activity_report_alret), null, null, null,
					new RedBellDialogCallback(activity, popup));
			popup.show();
			return;
		}
	}

}
