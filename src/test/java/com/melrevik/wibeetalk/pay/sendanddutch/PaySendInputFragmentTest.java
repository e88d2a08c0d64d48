package com.melrevik.wibeetalk.pay.sendanddutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The send's input step: a receiver name and a non-zero amount are needed before the send is
 * asked for; once the server accepts it, the step hands on to the send's next step. A 1:1 dutch
 * pay request likewise needs a non-zero amount and is sent with its reason.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySendInputFragmentTest {

	@Test
	public void anEmptyNameOrAZeroAmountIsRefused() throws Exception {
		// No network: the send request fails before anything is sent (its address is hidden).
		Screens.offline();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PaySendInputFragment fragment = new PaySendInputFragment();
		// The arguments' keys are hidden: the receiver is handed over as the host screen would.
		fragment.receiverIds = new ArrayList<String>(Arrays.asList("1002"));
		fragment.mode = 0;
		final List<String> next = new ArrayList<String>();
		fragment.dutchHelper = new ActionResultCallback() {
			@Override
			public void onResult(boolean isSucceed, String action) {
				next.add(isSucceed + " " + action);
			}
		};
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Screens.later(100);
		View view = fragment.getView();
		TextView receiver = (TextView) view.findViewById(R.id.tv_pay_send_input_fragment_receiver_name);
		TextView amount = (TextView) view.findViewById(R.id.et_pay_send_input_fragment_amount);
		View send = view.findViewById(R.id.tv_pay_send_input_fragment_send);

		receiver.setText("");
		send.performClick();
		assertTrue(Screens.dialogText().contains(host.getString(R.string.wibeetalk_dutch_pay_rquest_user_name_is_empty)));

		receiver.setText("Kim");
		amount.setText("0");
		send.performClick();
		assertTrue(Screens.dialogText().contains(host.getString(R.string.wibeetalk_pay_send_error_amount_message)));

		amount.setText("500");
		send.performClick();
		assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
		Screens.later(100);
		assertEquals(View.GONE, fragment.progressBar.getVisibility());
		assertTrue(Screens.dialogText().contains(host.getString(R.string.wibeetalk_pay_send_error_unknown_message)));
		assertTrue(next.isEmpty());

		new SendConfirmResponseListener(new SendConfirmClickListener(fragment, receiver)).onPayResult(true, new PayAPIResponseData());
		assertEquals(Arrays.asList("true BYTALK"), next);
	}

	@Test
	public void aDutchPayRequestShowsTheFriendNeedsANonZeroAmountAndIsSentWithItsReason() throws Exception {
		// No network: the request fails before anything is sent (its address is hidden).
		Screens.offline();
		String me = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\"},\"userInfoList\":[{\"useridx\":\"1002\",\"username\":\"Kim\"}]}";
		UserManager.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(me, DontalkAPIResponse.class), true);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PaySendInputFragment fragment = new PaySendInputFragment();
		// The arguments' keys are hidden: a 1:1 dutch pay request to a friend is handed over as the host screen would.
		fragment.receiverIds = new ArrayList<String>(Arrays.asList("1002"));
		fragment.mode = 2;
		final List<String> next = new ArrayList<String>();
		fragment.dutchHelper = new ActionResultCallback() {
			@Override
			public void onResult(boolean isSucceed, String action) {
				next.add(isSucceed + " " + action);
			}
		};
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Screens.later(100);
		View view = fragment.getView();
		TextView amount = (TextView) view.findViewById(R.id.et_pay_send_input_fragment_amount);
		View request = view.findViewById(R.id.tv_pay_send_input_fragment_request);
		TextView name = (TextView) view.findViewById(R.id.tv_pay_send_input_fragment_receiver_name);
		assertEquals("Kim", name.getText().toString());

		amount.setText("0");
		request.performClick();
		assertTrue(Screens.dialogText().contains(host.getString(R.string.wibeetalk_dutch_pay_amount_is_zero)));

		// the request reads its reason from the reason field (left empty here)
		amount.setText("500");
		request.performClick();
		assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
		Screens.later(100);
		assertEquals(View.GONE, fragment.progressBar.getVisibility());
		assertTrue(Screens.dialogText().contains(host.getString(R.string.wibeetalk_pay_send_error_unknown_message)));
		assertTrue(next.isEmpty());

		new DutchRequestResponseListener(new DutchRequestClickListener(fragment, name, "1002")).onPayResult(true, new PayAPIResponseData());
		assertEquals(Arrays.asList("true REGIST_DUTCHPAY"), next);
	}
}
