package com.melrevik.wibeetalk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TutorialActivity;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pay screen shows its tutorial until the tutorial's "don't show" buttons say otherwise;
 * leaving the tutorial through its last page keeps it showing.
 */
@RunWith(RobolectricTestRunner.class)
public class WibeePayTutorialTest {
	final Application app = RuntimeEnvironment.getApplication();

	Intent openPay() {
		Robolectric.buildActivity(WibeePayActivity.class, new Intent(app, WibeePayActivity.class)).setup();
		return shadowOf(app).getNextStartedActivity();
	}

	/** The tutorial as the pay screen means it (mode 1), on its last page, after a tap on the button. */
	void tapOnLastPage(int button) {
		Activity tutorial = Robolectric.buildActivity(TutorialActivity.class,
				new Intent(app, TutorialActivity.class).putExtra("TUTORIAL_MODE", 1)).setup().get();
		((ViewPager) tutorial.findViewById(R.id.vp_dontalk_tutorial_viewpager)).setCurrentItem(4);
		Global.justClicked = false;
		tutorial.findViewById(button).performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void theTutorialShowsUntilItsChoiceSaysNot() {
		assertEquals(TutorialActivity.class.getName(), openPay().getComponent().getClassName());
		tapOnLastPage(R.id.tv_dontalk_tutorial_jump);
		assertEquals(TutorialActivity.class.getName(), openPay().getComponent().getClassName());
		tapOnLastPage(R.id.tv_dontalk_tutorial_no_re_show);
		assertNull(openPay());
		// "Not for a week" keeps the time it shows again (synced time plus 7 days) where the pay screen reads it.
		tapOnLastPage(R.id.tv_dontalk_tutorial_no_re_show_for_a_week);
		assertTrue(PreferenceStore.getTutorialExpiry(app).matches("\\d{12}"));
	}
}
