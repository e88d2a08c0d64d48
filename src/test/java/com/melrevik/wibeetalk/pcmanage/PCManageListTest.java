package com.melrevik.wibeetalk.pcmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.melrevik.wibeetalk.domains.DontalkAPIPCMangeResponse;
import com.melrevik.wibeetalk.domains.PCInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The PC management screen of a member: the PC list that the server answers with decides
 * between the logout row of the first logged-in PC and the verify step when there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PCManageListTest {

	@Test
	public void showsTheLoggedInPcOrTheVerifyStep() {
		UserManager.getInstance().getUserInfo().setMemberType(1);
		PCManageActivity activity = Robolectric.buildActivity(PCManageActivity.class).setup().get();

		PCInfo pc = new PCInfo();
		pc.setPcname("OFFICE-PC");
		pc.setPcidx("7");
		DontalkAPIPCMangeResponse response = new DontalkAPIPCMangeResponse();
		response.loginPC = new ArrayList<PCInfo>();
		response.loginPC.add(pc);
		response.authPC = new ArrayList<PCInfo>();
		response.loginAlarm = Boolean.TRUE;
		new InitResponseListener(activity).onResponse(true, response);

		assertEquals(View.GONE, activity.progressBar.getVisibility());
		assertEquals(View.VISIBLE, activity.menusLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.logoutButton.getVisibility());
		assertTrue(activity.logoutMessage.getText().toString().startsWith("OFFICE-PC"));

		DontalkAPIPCMangeResponse none = new DontalkAPIPCMangeResponse();
		none.loginPC = new ArrayList<PCInfo>();
		none.authPC = new ArrayList<PCInfo>();
		none.loginAlarm = Boolean.FALSE;
		new InitResponseListener(activity).onResponse(true, none);
		assertEquals(View.GONE, activity.menusLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.verifyLayout.getVisibility());
	}
}
