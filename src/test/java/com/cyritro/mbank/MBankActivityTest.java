package com.cyritro.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cyritro.mbank.adapter.ContactsPickAdapter;
import com.cyritro.mbank.data.ContactsData;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The bank assistant opens for a signed-in account behind the V3 anti-malware check: without V3
 * the screen stays blocked by the install notice; without a login it closes at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MBankActivityTest {

	@Test
	public void theAssistantIsHeldBehindTheV3CheckAndTheLogin() {
		Screens.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MBankActivity.class);
		intent.putExtra("extra_user_msg", "send money");
		MBankActivity activity = Robolectric.buildActivity(MBankActivity.class, intent).setup().get();

		assertFalse(activity.isFinishing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_mic).getVisibility());
		assertTrue(Screens.dialogText().contains(activity.getString(R.string.wibeetalk_plz_install_v3)));
		assertEquals(null, activity.extraText);

		Screens.signOut();
		MBankActivity signedOut = Robolectric.buildActivity(MBankActivity.class, intent).create().get();
		assertTrue(signedOut.isFinishing());
	}

	/** Searching the contact pick list for the initials "ㅈㅎ" finds "정재훈", where they start at the second syllable. */
	@Test
	public void thePickListFindsInitialsThatStartInsideAName() throws Exception {
		ArrayList<ContactsData> contacts = new ArrayList<>();
		contacts.add(new ContactsData("정재훈", "01012345678", 0));
		contacts.add(new ContactsData("김민수", "01087654321", 1));
		ContactsPickAdapter adapter = new ContactsPickAdapter(RuntimeEnvironment.getApplication(), contacts);
		AtomicBoolean done = new AtomicBoolean();
		adapter.getFilter().filter("ㅈㅎ", count -> done.set(true));
		Screens.await(done::get);

		assertEquals(1, adapter.getCount());
		assertEquals("정재훈", adapter.getContact(0).getName());
	}
}
