package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.fragments.OfficialAccountSearchFragment;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding friends: the ID search's official-account tab opens the official-account search. */
@RunWith(RobolectricTestRunner.class)
public class FriendAddActivityTest {
	final Application app = RuntimeEnvironment.getApplication();
	LocalAppServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void anOfficialAccountSearchOpensWithWhatTheServerFinds() throws Exception {
		Global.justClicked = false;
		String me = "{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"friends\":[\"1\",\"2\"]}}";
		UserManager.saveUserInfo(app, new Gson().fromJson(me, DontalkAPIResponse.class), true);
		// The friend sync first; then the search and the recommendations, in either order.
		String found = "{\"ret\":true,\"userInfoList\":[{\"useridx\":\"9\",\"username\":\"Sunny bank\",\"idType\":4}]}";
		server = new LocalAppServer().answer("{\"ret\":true}").answer(found).answer(found);
		FriendAddActivity activity = Robolectric.buildActivity(FriendAddActivity.class).setup().get();
		LocalAppServer.await(() -> server.requests.size() == 1);
		FragmentManager fragments = activity.getSupportFragmentManager();

		activity.findViewById(R.id.ll_dontalk_friend_add_id_search).performClick();
		fragments.executePendingTransactions();
		activity.findViewById(R.id.rl_wibeetalk_search_official_account).performClick();
		// An empty search opens nothing.
		activity.findViewById(R.id.tv_dontalk_friend_search_search).performClick();
		fragments.executePendingTransactions();
		assertNull(fragments.findFragmentByTag("OfficialAccountSearchFragment"));

		((EditText) activity.findViewById(R.id.et_dontalk_friend_search_id)).setText("bank");
		activity.findViewById(R.id.tv_dontalk_friend_search_search).performClick();
		fragments.executePendingTransactions();
		OfficialAccountSearchFragment search = (OfficialAccountSearchFragment) fragments.findFragmentByTag("OfficialAccountSearchFragment");
		assertEquals("dontalk official friend", ((TextView) search.getView().findViewById(R.id.tv_dontalk_title_bar_text)).getText().toString());
		ListView list = (ListView) search.getView().findViewById(R.id.lv_wibeetalk_official_account_list);
		LocalAppServer.await(() -> rows(list).contains("Sunny bank|"));
		assertTrue(rows(list), rows(list).contains("Sunny bank|"));
		// The row shows after the first of the two answers; the other request may still be on its way.
		LocalAppServer.await(() -> server.requests.size() == 3);
		assertEquals("searchOfficialAccount", server.requests.get(1).getString("command"));
		assertEquals(new HashSet<String>(Arrays.asList("bank", "")),
				new HashSet<String>(Arrays.asList(server.requests.get(1).getString("keyword"), server.requests.get(2).getString("keyword"))));
		assertEquals("bank", ((EditText) search.getView().findViewById(R.id.et_wibeetalk_official_account_search)).getText().toString());
	}

	static String rows(ListView list) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.append(Screens.text(list.getAdapter().getView(i, null, list)));
		return texts.toString();
	}
}
