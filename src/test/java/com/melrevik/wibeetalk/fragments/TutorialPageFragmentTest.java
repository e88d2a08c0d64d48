/*
 * Builds one tutorial page fragment per (page, type) pair in its own activity and compares its
 * title with string resources: page 1 of type 0 shows the second app title, and page 0 of type 1
 * shows the bank title.
 */
package com.melrevik.wibeetalk.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// MyApplication comes into the build with the core services it starts; the page needs none of them.
@Config(application = android.app.Application.class)
public class TutorialPageFragmentTest {

	/**
	 * commitNow attaches the fragment synchronously, so its view can be read right away.
	 */
	private TextView title(int page, int type) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TutorialPageFragment fragment = new TutorialPageFragment(page, type);
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return (TextView) fragment.getView().findViewById(R.id.tv_tutorial_view_layout_title);
	}

	@Test
	public void pageShowsTheTextOfItsIndexAndType() {
		assertEquals(activityString(R.string.wibeetalk_tutorial_title2), title(1, 0).getText().toString());
		// The pay tutorial starts with the bank's page.
		assertEquals(activityString(R.string.mbank_tutorial_title), title(0, 1).getText().toString());
	}

	/**
	 * Reads the expected text from the application's resources, the same place the page gets it.
	 */
	private static String activityString(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}
}
