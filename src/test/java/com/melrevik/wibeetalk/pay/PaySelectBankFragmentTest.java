package com.melrevik.wibeetalk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySelectBankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank pick: the pay info reply's banks fill the first tab and its stock firms the second,
 * their names are looked up by code, and a tapped firm is handed to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySelectBankFragmentTest {

	@Test
	public void thePayInfoBanksAndStockFirmsFillTheTabs() throws Exception {
		Screens.unlockTaps();
		// The pay info reply as its handler gets it (the request's own keys are hidden).
		final List<Boolean> answered = new ArrayList<Boolean>();
		new UserInfoRequestCallback(PayManager.getInstance(), new Gson(), WibeePayInfoResponse.class, (success, data) -> answered.add(success))
				.onSuccess(200, null, "{\"ret\":true,\"banks\":{\"bankList\":[{\"code\":\"020\",\"name\":\"Bank A\"},"
						+ "{\"code\":\"088\",\"name\":\"Bank B\"}],\"stockList\":[{\"code\":\"240\",\"name\":\"Stock C\"}]}}");
		assertEquals("[true]", answered.toString());
		assertEquals("Bank A", PayManager.getInstance().getBankName("020"));
		assertEquals("Stock C", PayManager.getInstance().getBankName("240"));

		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PaySelectBankFragment fragment = new PaySelectBankFragment();
		final List<String> picked = new ArrayList<String>();
		fragment.setSelectListener((code, name) -> picked.add(code + " " + name));
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		Screens.later(100);
		GridView grid = (GridView) fragment.getView().findViewById(R.id.gv_pay_select_bank_fragment_grid);
		assertEquals("Bank A|Bank B|", rows(grid));

		fragment.getView().findViewById(R.id.rl_pay_select_bank_fragment_tab_stock).performClick();
		assertEquals("Stock C|", rows(grid));
		// a tap past the list picks nothing; the firm's tap hands it on and closes the screen
		grid.performItemClick(null, 1, 1);
		assertTrue(picked.isEmpty());
		grid.performItemClick(null, 0, 0);
		assertEquals("[240 Stock C]", picked.toString());
		assertTrue(host.isFinishing());
	}

	/** What the grid's rows show, as its adapter draws them. */
	private static String rows(GridView grid) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < grid.getCount(); i++) {
			out.append(Screens.text(grid.getAdapter().getView(i, null, grid)));
		}
		return out.toString();
	}
}
