package com.melrevik.wibeetalk.userobject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The signed-in user and the friend lists read from it, the users kept in memory, and the
 * stored account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserManagerTest {
	final Context c = RuntimeEnvironment.getApplication();
	final UserManager m = UserManager.getInstance();

	@Before
	public void signIn() {
		m.reset();
		UserInfo me = new UserInfo();
		me.setUseridx("100");
		me.setCerti("certi-1");
		me.setFriends(Arrays.asList("1", "2", "3"));
		me.setHideFriends(Arrays.asList("2"));
		me.setBlockFriends(Arrays.asList("3"));
		DontalkAPIResponse r = new DontalkAPIResponse();
		r.myUserInfo = me;
		UserManager.saveUserInfo(c, r, true);
	}

	@Test
	public void friendListsComeFromTheSignedInUser() {
		assertEquals("100", m.getMyUserIdx());
		assertEquals(AccountType.LOGGED_IN, m.accountState);
		assertEquals(Arrays.asList("1"), m.getShownIds());
		assertTrue(m.isHidden("2"));
		assertTrue(m.isBlockedFriend("3"));
		assertFalse(UserManager.isReachable("3"));
		assertTrue(UserManager.isReachable("1"));
	}

	@Test
	public void aUserIsKeptAsOneObject() {
		UserInfo a = m.getUserInfo(c, "42");
		assertNotNull(a);
		assertEquals("42", a.useridx());
		assertSame(a, m.getUserInfo(c, "42"));
		assertSame(m.getMyInfo(), m.getUserInfo(c, "100"));
	}

	@Test
	public void theAccountIsStoredAndForgotten() {
		m.reset();
		assertEquals(AccountType.LOGGED_OUT, m.accountState);
		m.loadAccount(c);
		assertEquals("100", m.getMyUserIdx());
		assertEquals("certi-1", m.getDatabaseKey());
		assertEquals(AccountType.REGISTERED, m.accountType);
		m.handleRelogin(c, "relogin");
		assertEquals(UserState.SIGNOUT, m.state);
		m.loadAccount(c);
		assertEquals(null, m.getMyUserIdx());
		assertEquals(AccountType.LOGGED_OUT, m.accountState);
	}

	@Test
	public void aContactSyncKeepsTheTimeAFriendWasAdded() throws Exception {
		m.getUserInfo(c, "1").setFriendAddedTimeStamp(5000L);
		LocalAppServer server = new LocalAppServer();
		try {
			server.answer("{\"ret\":true,\"myUserInfo\":{\"useridx\":\"100\",\"certi\":\"certi-1\"},\"userInfoList\":[{\"useridx\":\"1\",\"username\":\"Kim\"}]}");
			final boolean[] heard = new boolean[2];
			m.uploadContacts(c, new ArrayList<Map<String, String>>(), success -> { heard[0] = true; heard[1] = success; });
			LocalAppServer.await(() -> heard[0]);
			assertTrue(heard[1]);
			assertEquals("Kim", m.getUserInfo(c, "1").getUsername());
			assertEquals(5000L, m.getUserInfo(c, "1").getFriendAddedTimeStamp());
		} finally {
			server.stop();
		}
	}
}
