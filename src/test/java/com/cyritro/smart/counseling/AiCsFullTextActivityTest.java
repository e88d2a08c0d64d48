package com.cyritro.smart.counseling;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The full text of a counselling answer: its "||" and line ends become line breaks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiCsFullTextActivityTest {

	@Test
	public void theAnswerIsShownWithItsLineBreaks() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AiCsFullTextActivity.class);
		intent.putExtra("FULL_MSG", "Opening hours||9 to 4\r\nClosed on holidays");
		AiCsFullTextActivity activity = Robolectric.buildActivity(AiCsFullTextActivity.class, intent).setup().get();

		assertEquals("Opening hours\n9 to 4\nClosed on holidays",
				((TextView) activity.findViewById(R.id.tv_ai_full_talk)).getText().toString());
	}
}
