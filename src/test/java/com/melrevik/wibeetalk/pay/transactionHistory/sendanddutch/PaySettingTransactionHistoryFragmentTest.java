package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The pay history (settings): the server's list of sends is shown (only sends to the bank or to
 * wibeetalk), with the day's used and available amounts; the period, kind and tab filters set
 * what the next search asks for, and the dutch pay tab lists its own answer, whose detail still
 * shows after a rotation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySettingTransactionHistoryFragmentTest {

	private static PayAPIResponseData answer(String loop) {
		PayAPIResponseData data = new PayAPIResponseData();
		data.COM_RSLT_CD = "0000";
		data.CUR_USE_AMT = "12000";
		data.USE_POS_AMT = "488000";
		data.LOOP = loop;
		return data;
	}

	@Test
	public void theAnswerIsListedAndTheFiltersSetTheSearch() throws Exception {
		// No network: each search fails before anything is sent (its address is hidden).
		Screens.offline();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PaySettingTransactionHistoryFragment fragment = new PaySettingTransactionHistoryFragment(0);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Screens.later(100);
		assertTrue(Screens.dialogText().contains(host.getString(R.string.wibeetalk_pay_send_error_unknown_message)));
		assertEquals(View.VISIBLE, fragment.emptyFrame.getVisibility());

		new InquiryResultListener(fragment).onPayResult(true, answer("["
				+ "{\"PAY_DIV\":\"7\",\"TRN_STS\":\"3\",\"SND_AMT\":\"50000\",\"RCV_NM\":\"Kim\",\"SND_DATE\":\"20240105\",\"RCV_DATE\":\"20240106\"},"
				+ "{\"PAY_DIV\":\"9\",\"TRN_STS\":\"3\",\"SND_AMT\":\"700\",\"RCV_NM\":\"Shop\",\"SND_DATE\":\"20240104\"},"
				+ "{\"PAY_DIV\":\"2\",\"TRN_STS\":\"5\",\"SND_AMT\":\"1000\",\"RCV_NM\":\"Lee\",\"SND_DATE\":\"20240103\"}]"));
		assertEquals(2, fragment.sendAdapter.getCount());
		assertEquals(View.GONE, fragment.emptyFrame.getVisibility());
		String won = host.getString(R.string.wibeetalk_pay_won);
		assertEquals("12,000" + won, fragment.usedMoneyText.getText().toString());
		assertEquals("488,000" + won, fragment.availableMoneyText.getText().toString());
		String row = Screens.text(fragment.sendAdapter.getView(0, null, fragment.listView));
		assertTrue(row.contains("50,000" + won) && row.contains("Kim") && row.contains("2024.01.06")
				&& row.contains(host.getString(R.string.wibeetalk_pay_transaction_history_progress_received)));
		assertTrue(Screens.text(fragment.sendAdapter.getView(1, null, fragment.listView))
				.contains(host.getString(R.string.wibeetalk_pay_transaction_history_progress_refunded)));

		fragment.weekButton.performClick();
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		long now = PreferenceStore.getCurrentTime();
		assertEquals(day.format(new Date(now - 6L * 24 * 3600 * 1000)), fragment.startDate);
		assertEquals(day.format(new Date(now)), fragment.endDate);
		assertEquals("1", fragment.dateDiv);
		assertTrue(fragment.weekButton.isSelected() && !fragment.todayButton.isSelected());
		fragment.kindSentButton.performClick();
		assertEquals("2", fragment.searchKind);
		assertEquals("1", fragment.trnSts);
		assertTrue(fragment.statusSentButton.isSelected() && !fragment.statusAllButton.isSelected());
		fragment.toBankButton.performClick();
		assertEquals("2", fragment.payDiv);

		fragment.dutchTab.performClick();
		assertTrue(fragment.dutchTab.isSelected() && !fragment.sendTab.isSelected());
		assertEquals(0, fragment.items.size());
		Screens.later(100);
		new DutchPayResultListener(fragment).onPayResult(true, answer("["
				+ "{\"PRC_STS_NO\":\"1\",\"PAY_TOT_AM\":\"30000\",\"ATND_NM\":\"Park\",\"ATND_PE_CN\":\"3\",\"PAY_RGS_DT\":\"20240102\",\"SRCH_NO\":\"D1\"}]"));
		assertEquals(1, fragment.dutchAdapter.getCount());
		assertFalse(Screens.text(fragment.dutchAdapter.getView(0, null, fragment.listView)).isEmpty());
	}

	private static String detail(FragmentActivity host) {
		Fragment detail = host.getSupportFragmentManager().findFragmentByTag("DutchPayConfirmationFragment");
		return Screens.text(detail.getView());
	}

	@Test
	public void theDutchPayDetailStillShowsItsRequestAfterARotation() throws Exception {
		Screens.offline();
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		PaySettingTransactionHistoryFragment fragment = new PaySettingTransactionHistoryFragment(1);
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Screens.later(100);
		PayAPIResponseData request = answer(null);
		request.PAY_TXT = "Dinner";
		request.ATND_PE_CN = "3";
		new DutchPayInfoResultListener(fragment).onPayResult(true, request);
		Screens.later(100);
		assertTrue(detail(controller.get()).contains("Dinner"));

		controller.recreate();
		Screens.later(100);
		assertTrue(detail(controller.get()).contains("Dinner"));
	}
}
