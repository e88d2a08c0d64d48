package com.melrevik.wibeetalk.pcmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.api.LocalAppServer;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.integrationjoin.WibeeLoginFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The PC management screen asks the server for the PC list and draws it: a member's logged-in PC
 * gets a logout row whose logout goes to the server; the verified PCs are listed, and one is
 * unregistered through the server; a member without PCs gets the verify step;
 * a user who is no member yet signs in from here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PCManageListTest {
	private LocalAppServer server;

	@Before
	public void startServer() throws Exception {
		server = new LocalAppServer();
		// a click guard left set by an earlier test would swallow this test's clicks
		com.melrevik.wibeetalk.Global.justClicked = false;
		UserManager.getInstance().clearAccount(org.robolectric.RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Clicks, then lets the 200 ms click guard of Global.canClick run out. */
	private static void click(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private PCManageActivity open() throws Exception {
		PCManageActivity activity = Robolectric.buildActivity(PCManageActivity.class).setup().get();
		LocalAppServer.await(() -> activity.progressBar.getVisibility() != View.VISIBLE);
		assertEquals("getPcInfo", server.requests.get(0).getString("command"));
		return activity;
	}

	@Test
	public void aLoggedInPcIsShownAndLoggedOut() throws Exception {
		UserManager.getInstance().getUserInfo().setMemberType(1);
		server.answer("{\"ret\":true,\"loginPC\":[{\"pcname\":\"OFFICE-PC\",\"pcidx\":\"7\"}],\"authPC\":[],\"loginAlarm\":true}");
		PCManageActivity activity = open();
		assertEquals(View.VISIBLE, activity.menusLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.logoutButton.getVisibility());
		assertTrue(activity.logoutMessage.getText().toString().startsWith("OFFICE-PC"));

		// logout asks first; the server's new list has no logged-in PC left
		server.answer("{\"ret\":true,\"loginPC\":[],\"authPC\":[{\"pcname\":\"OFFICE-PC\",\"pcidx\":\"7\"}],\"loginAlarm\":true}");
		click(activity.logoutButton);
		CustomAlertDialog ask = (CustomAlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// agreeing runs the dialog's action
		new LogoutConfirmListener(new LogoutClickListener(activity, activity.loginPcList.get(0)), ask).onAction();
		LocalAppServer.await(() -> server.requests.size() == 2 && activity.progressBar.getVisibility() != View.VISIBLE);
		JSONObject logout = server.requests.get(1);
		assertEquals("logoutPc", logout.getString("command"));
		assertEquals("7", logout.getString("pcidx"));
		assertEquals(View.GONE, activity.logoutButton.getVisibility());
		assertEquals(activity.getString(com.melrevik.wibeetalk.R.string.dontalk_settings_pc_management_logout_nopc),
				activity.logoutMessage.getText().toString());
	}

	@Test
	public void theVerifiedPcsAreListedAndOneIsUnregistered() throws Exception {
		UserManager.getInstance().getUserInfo().setMemberType(1);
		server.answer("{\"ret\":true,\"loginPC\":[],\"authPC\":[{\"pcname\":\"HOME-PC\",\"pcidx\":\"8\"}],\"loginAlarm\":false}");
		PCManageActivity activity = open();
		click(activity.menusLayout.findViewById(R.id.rl_dontalk_pcmanage_menus_check_unverify));
		View list = activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
		assertEquals(activity.getString(R.string.dontalk_settings_pc_management_unverify), text(list, R.id.tv_dontalk_title_bar_text));
		assertEquals("1/5", text(list, R.id.tv_dontalk_pcauthmanage_tag_count));
		View row = ((ListView) list.findViewById(R.id.lv_dontalk_pcauthmanage_listview)).getChildAt(0);
		assertEquals("HOME-PC", text(row, R.id.tv_dontalk_pcauthmanage_item_name));

		// a double tap on unregister asks once; agreeing sends it, and the server's list has the PC no more
		View unregister = row.findViewById(R.id.tv_dontalk_pcauthmanage_item_unregist);
		unregister.performClick();
		click(unregister);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		server.answer("{\"ret\":true,\"loginPC\":[],\"authPC\":[],\"loginAlarm\":false}");
		click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dontalk_custom_alert_view_footer_layout))
				.getChildAt(1).findViewById(R.id.tv_dontalk_custom_alert_view_footer_item_button));
		LocalAppServer.await(() -> server.requests.size() == 2 && list.findViewById(R.id.custom_progressbar).getVisibility() != View.VISIBLE);
		assertEquals("unregisterPc", server.requests.get(1).getString("command"));
		assertEquals("8", server.requests.get(1).getString("pcidx"));
		assertEquals("0/5", text(list, R.id.tv_dontalk_pcauthmanage_tag_count));
	}

	@Test
	public void aMemberWithoutPcsIsOfferedTheVerifyStep() throws Exception {
		UserManager.getInstance().getUserInfo().setMemberType(1);
		server.answer("{\"ret\":true,\"loginPC\":[],\"authPC\":[],\"loginAlarm\":false}");
		PCManageActivity activity = open();
		assertEquals(View.GONE, activity.menusLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.verifyLayout.getVisibility());
	}

	@Test
	public void aUserWhoIsNoMemberSignsInHere() throws Exception {
		PCManageActivity activity = open();
		assertEquals(View.VISIBLE, activity.registerButton.getVisibility());
		assertEquals(View.VISIBLE, activity.loginButton.getVisibility());

		click(activity.loginButton);
		WibeeLoginFragment login = (WibeeLoginFragment) activity.getSupportFragmentManager().findFragmentByTag("WibeeLoginFragment");
		View root = login.getView();
		android.widget.EditText id = root.findViewById(com.melrevik.wibeetalk.R.id.et_wibee_login_layout_id_edit);
		android.widget.EditText password = root.findViewById(com.melrevik.wibeetalk.R.id.et_wibee_login_layout_password_edit);
		View loginButton = root.findViewById(com.melrevik.wibeetalk.R.id.tv_wibee_login_layout_btn_login);
		id.setText("user@example.com");
		assertFalse(loginButton.isEnabled());
		password.setText("secret1");
		assertTrue(loginButton.isEnabled());

		// the sign-in is checked by the server, then the integrated account is signed in; its user
		// data makes the screen a member's
		server.answer("{\"ret\":true}");
		server.answer("{\"ret\":true,\"myUserInfo\":{\"useridx\":\"77\",\"certi\":\"c77\",\"memberType\":1}}");
		click(loginButton);
		LocalAppServer.await(() -> server.requests.size() == 3 && UserManager.getInstance().getUserInfo().getMemberType() == 1);
		assertEquals("loginWibee", server.requests.get(1).getString("command"));
		assertEquals("user@example.com", server.requests.get(1).getString("userId"));
		assertEquals("secret1", server.requests.get(1).getString("password"));
		assertEquals("loginIntegration", server.requests.get(2).getString("command"));
		assertEquals("77", UserManager.getInstance().getUserInfo().useridx());
		assertEquals(View.GONE, activity.registerButton.getVisibility());
		assertEquals(View.VISIBLE, activity.verifyLayout.getVisibility());
	}
}
