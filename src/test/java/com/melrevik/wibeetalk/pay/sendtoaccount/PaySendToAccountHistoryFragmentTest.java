package com.melrevik.wibeetalk.pay.sendtoaccount;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData.PaySendToAccountHistoryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The history of sends to an account: when the system rebuilds the screen (a turn of the device),
 * it still lists the sends it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySendToAccountHistoryFragmentTest {

	@Test
	public void theHistoryStillListsItsSendsAfterARotation() {
		// the server's list, parsed as the screen that asks for it does
		PaySendToAccountHistoryItem[] sends = new Gson().fromJson("[{\"RCPE_NM_22\":\"Kim\",\"RCVAC_15\":\"1002003004\",\"RMT_AMT\":\"5000\"},"
				+ "{\"RCPE_NM_22\":\"Lee\",\"RCVAC_15\":\"2003004005\",\"RMT_AMT\":\"7000\"}]", PaySendToAccountHistoryItem[].class);
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
				new PaySendToAccountHistoryFragment(new ArrayList<PaySendToAccountHistoryItem>(Arrays.asList(sends)), null),
				"PaySendToAccountHistoryFragment").commitNow();

		controller.recreate();
		View shown = controller.get().getSupportFragmentManager().findFragmentByTag("PaySendToAccountHistoryFragment").getView();
		// two rows and the footer, whose empty notice stays hidden
		assertEquals(3, ((ListView) shown.findViewById(R.id.lv_send_to_account_history_listview)).getAdapter().getCount());
		assertEquals(View.GONE, shown.findViewById(R.id.ll_send_to_account_history_footer_empty_view).getVisibility());
	}
}
