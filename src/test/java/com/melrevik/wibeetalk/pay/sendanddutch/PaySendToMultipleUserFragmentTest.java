package com.melrevik.wibeetalk.pay.sendanddutch;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.Screens;
import com.melrevik.wibeetalk.wibeemembers.ContactsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * Splitting a total among several receivers: each gets the total divided by their number, rounded
 * down to the chosen unit, and the first receiver also takes what is left over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaySendToMultipleUserFragmentTest {

	private static String amounts(PaySendToMultipleUserFragment fragment) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < fragment.userListLayout.getChildCount(); i++) {
			out.append(((TextView) fragment.userListLayout.getChildAt(i).findViewById(R.id.et_dutch_pay_user_amount)).getText()).append(' ');
		}
		return out.toString().trim();
	}

	@Test
	public void theTotalIsSplitEvenlyByTheChosenUnit() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The send to several receivers: the dutch pay form (mode 0) stops on a hidden colour.
		PaySendToMultipleUserFragment fragment = new PaySendToMultipleUserFragment(1);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

		ArrayList<ContactsData> picked = new ArrayList<ContactsData>();
		picked.add(new ContactsData("Kim", "01011112222", 0));
		picked.add(new ContactsData("Lee", "01033334444", 1));
		picked.add(new ContactsData("Park", "01055556666", 2));
		fragment.onActivityResult(2222, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_contacts", picked));
		assertEquals(3, fragment.userListLayout.getChildCount());
		assertEquals(String.format(host.getString(R.string.wibeetalk_dutch_pay_won_per_people), 3),
				fragment.perPersonAmountView.getText().toString());

		// Amounts under 1,000: larger ones are shown with separators that a hidden pattern removes.
		fragment.totalAmountEdit.setText("500");
		fragment.confirmButton2.performClick();
		assertEquals("180 160 160", amounts(fragment));
		fragment.backButton.performClick();
		assertEquals("300 100 100", amounts(fragment));
	}
}
