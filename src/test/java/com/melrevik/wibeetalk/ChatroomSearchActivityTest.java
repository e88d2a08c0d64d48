package com.melrevik.wibeetalk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.fragments.ChatroomSearchDetailFragment;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The room search of a signed-in user, over talks the local store holds. */
@RunWith(RobolectricTestRunner.class)
public class ChatroomSearchActivityTest {
	/** The columns the store's talk reader asks for. */
	static final String[] COLUMNS = ("_id container idx type ckey roomidx text delidx sticon anicon sender listener time pung autopung"
			+ " imageurl videourl soundurl thumburl name phone users roomname imagerate address addressLat addressLng metaData failed"
			+ " pungReceivedTime pungExpireCounter pungclick local_path t_local_path emoticonId senderText imageLinkUrl senderThumburl"
			+ " senderImageLinkUrl metaFlag settingUrl contractText contractIconUrl contractPopupText settingText senderSettingUrl"
			+ " senderSettingText titleText senderTitleText timeCapsule mVer receiver mediaTime").split(" ");

	@After
	public void finishStoreWrites() {
		TalkStoreStandIn.drain();
	}

	/** A room with two matching talks opens their list; a tapped talk opens the room at it. */
	@Test
	public void aRoomWithSeveralMatchesOpensTheirListAndATalkOpensTheRoom() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Global.justClicked = false;
		TalkStoreStandIn store = TalkStoreStandIn.install();
		UserManager.saveUserInfo(app, new Gson().fromJson("{\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"c1\",\"friends\":[\"200\"]},"
				+ "\"userInfoList\":[{\"useridx\":\"200\",\"username\":\"Alice\"}]}", DontalkAPIResponse.class), true);
		ChatManager.getInstance(app).clearCache(app);
		RoomInfo room = new RoomInfo();
		room.setRoomIdx("7");
		room.setRoomName("100.200");
		ChatManager.getInstance(app).saveRoom(app, room);
		MatrixCursor talks = new MatrixCursor(COLUMNS);
		talks.newRow().add("idx", 6).add("container", 1).add("type", "text").add("ckey", "k6").add("roomidx", "7").add("sender", "200").add("text", "lunch at noon?");
		talks.newRow().add("idx", 5).add("container", 1).add("type", "text").add("ckey", "k5").add("roomidx", "7").add("sender", "200").add("text", "lunch today");
		store.rows = talks;

		ChatroomSearchActivity search = Robolectric.buildActivity(ChatroomSearchActivity.class).setup().get();
		search.searchEdit.setText("lunch");
		search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		LocalAppServer.await(() -> search.resultList.getChildCount() == 1);
		// A second tap right after the first opens no second list.
		search.resultList.getChildAt(0).findViewById(R.id.rl_content).performClick();
		search.resultList.getChildAt(0).findViewById(R.id.rl_content).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, search.getSupportFragmentManager().getBackStackEntryCount());

		ChatroomSearchDetailFragment detail = (ChatroomSearchDetailFragment) search.getSupportFragmentManager().getFragments().get(0);
		assertEquals("Alice", ((TextView) detail.getView().findViewById(R.id.tv_dontalk_title_bar_text)).getText().toString());
		ListView found = (ListView) detail.getView().findViewById(R.id.lv_wibeetalk_chatroom_search_detail);
		// Its list lays out no rows (the title bar's bare back view takes the height), so they are read from its adapter.
		assertEquals(2, found.getAdapter().getCount());
		View row = found.getAdapter().getView(1, null, found);
		assertEquals("lunch today", ((TextView) row.findViewById(R.id.tv_dontalk_chatting_row_message)).getText().toString());
		found.performItemClick(row, 1, 0);
		Intent opened = shadowOf(search).getNextStartedActivity();
		assertEquals(ChatRoomActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("7", opened.getStringExtra("roomidx"));
		assertEquals(5L, opened.getLongExtra("search_current", -1));
		assertEquals("lunch", opened.getStringExtra("search_keyword"));
	}
}
