/*
 * Shows an information screen in the dutch-pay send flow, reusing the receive-information layout
 * with a close button instead of back. onCreate sets the titles, wires the join-service view and
 * the one-time text to one shared click listener, and reads a string extra from the launching
 * intent. The destroyed flag, false from onCreate and true from onDestroy, and the static
 * accessors let code holding the activity read its state and views.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.join.PayJoinInformationActivity;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;

import decoding.StringDecoder;

public class PaySendDutchInformationActivity extends PaySecretKeyActivity {

	boolean destroyed = false;
	String receivedExtra = null;
	View joinServiceView;
	TextView receiveOneTimeText;

	/**
	 * One listener instance serves both joinServiceView and receiveOneTimeText; it is built at
	 * field initialization, before onCreate assigns those views.
	 */
	View.OnClickListener clickListener = new DutchInfoClickListener(this);

	static boolean isActivityDestroyed(PaySendDutchInformationActivity activity) {
		return activity.destroyed;
	}

	static View getJoinServiceView(PaySendDutchInformationActivity activity) {
		return activity.joinServiceView;
	}

	/**
	 * Finishes this screen after launching the join screen, so going back skips it.
	 */
	static void openJoinInformation(PaySendDutchInformationActivity activity) {
		activity.startActivity(new Intent(activity, PayJoinInformationActivity.class));
		activity.finish();
	}

	static TextView getReceiveOneTimeText(PaySendDutchInformationActivity activity) {
		return activity.receiveOneTimeText;
	}

	static String getReceivedExtra(PaySendDutchInformationActivity activity) {
		return activity.receivedExtra;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		destroyed = false;
		setContentView(R.layout.pay_receive_information_activity);

		((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_dutch_pay_send_info_title);

		// Only the close control is shown; its listener gets this activity.
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
		findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.VISIBLE);
		findViewById(R.id.view_dontalk_title_bar_close).setOnClickListener(new DutchInfoCloseListener(this));

		((TextView) findViewById(R.id.tv_pay_receive_information_activity_second_title)).setText(getString(R.string.wibeetalk_dutch_pay_request_account_info_title));
		((TextView) findViewById(R.id.tv_pay_receive_information_activity_second_sub_title)).setText(getString(R.string.wibeetalk_dutch_pay_request_account_info_sub_title));

		joinServiceView = findViewById(R.id.tv_pay_receive_information_activity_join_service);
		joinServiceView.setOnClickListener(clickListener);

		receiveOneTimeText = (TextView) findViewById(R.id.tv_pay_receive_information_activity_receive_one_time);
		receiveOneTimeText.setText(getString(R.string.wibeetalk_dutch_pay_request_account_info_title));
		receiveOneTimeText.setOnClickListener(clickListener);
		
		// receivedExtra stays null when there is no intent or the extra is absent.
		if (getIntent() != null) {
			receivedExtra = getIntent().getStringExtra(StringDecoder.decode("\u5105-rojP[oE?_"));
		}
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so checks made during teardown already see true.
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Returns the same flag as isActivityDestroyed.
	 */
	static boolean isDestroyed(PaySendDutchInformationActivity o) {
		return o.destroyed;
	}
}
