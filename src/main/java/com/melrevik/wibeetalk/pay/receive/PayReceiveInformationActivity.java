/*
 * Offers two choices in response to money received in a chat: join the pay service, or receive
 * this one transfer. Both buttons share one ReceiveInfoButtonListener. joinService and
 * startOneTimeReceive each start the next activity and then finish this one, so back does not
 * return here. destroyed is set in onDestroy and read through isDestroyed.
 */
package com.melrevik.wibeetalk.pay.receive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.join.PayJoinInformationActivity;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;

/**
 * Shown when money sent in a chat arrives for a user without pay: join the pay service, or
 * receive this once into an account (PayReceiveOneTimeActivity gets this screen's extras, the
 * transfer number and the room).
 */
public class PayReceiveInformationActivity extends PaySecretKeyActivity {
	boolean destroyed = false;
	View joinServiceView;
	View receiveOneTimeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared again on each onCreate.
		destroyed = false;
		setContentView(R.layout.pay_receive_information_activity);
		((TextView) findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_receive_account_registration_once_title);
		findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
		findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.VISIBLE);
		findViewById(R.id.view_dontalk_title_bar_close).setOnClickListener(new CloseClickListener(this));
		// One listener serves both buttons, which the helper can reach through the two static
		// getters.
		ReceiveInfoButtonListener listener = new ReceiveInfoButtonListener(this);
		joinServiceView = findViewById(R.id.tv_pay_receive_information_activity_join_service);
		joinServiceView.setOnClickListener(listener);
		receiveOneTimeView = findViewById(R.id.tv_pay_receive_information_activity_receive_one_time);
		receiveOneTimeView.setOnClickListener(listener);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	static boolean isDestroyed(PayReceiveInformationActivity o) {
		return o.destroyed;
	}

	static View getJoinServiceView(PayReceiveInformationActivity o) {
		return o.joinServiceView;
	}

	static View getReceiveOneTimeView(PayReceiveInformationActivity o) {
		return o.receiveOneTimeView;
	}

	/** The join screen replaces this one. */
	static void joinService(PayReceiveInformationActivity o) {
		o.startActivity(new Intent(o, PayJoinInformationActivity.class));
		o.finish();
	}

	static void startOneTimeReceive(PayReceiveInformationActivity o) {
		Intent intent = new Intent(o, PayReceiveOneTimeActivity.class);
		// Extras are copied only when both the intent and its extras are non-null. Otherwise the
		// one-time screen starts with no extras.
		if (o.getIntent() != null && o.getIntent().getExtras() != null) {
			intent.putExtras(o.getIntent().getExtras());
		}
		o.startActivity(intent);
		// finish right after startActivity replaces this screen, so back skips it.
		o.finish();
	}
}
