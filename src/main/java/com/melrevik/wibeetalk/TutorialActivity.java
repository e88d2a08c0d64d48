/*
 * Shows a swipeable tutorial in a ViewPager, with a row of page dots and up to three text buttons.
 * The launching intent's "TUTORIAL_MODE" picks the variant: mode 0 hides the fifth dot, and mode 1
 * shows it and relabels the buttons. The pager adapter, the page listener and the click listeners
 * all receive this activity. showPage(int) redraws the dots and buttons for a page index according
 * to mode, which does not change after onCreate has read it.
 */
package com.melrevik.wibeetalk;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

public class TutorialActivity extends BaseFragmentActivity {

	ViewPager pager;
	// 0: four pages with skip/start, 1: five pages with "do not show again" options
	int mode = 0;

	View pageDot1;
	View pageDot2;
	View pageDot3;
	View pageDot4;
	View pageDot5;
	TextView noShowWeekButton;
	TextView noShowButton;
	TextView jumpButton;

	/**
	 * Set in onDestroy before the superclass call; it is package-private, so helper objects
	 * holding this activity can tell that it has been destroyed.
	 */
	boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before the views are set up, so the branch at the end of onCreate and every later
		// showPage call see the final value; without the extra it stays 0.
		if(null != getIntent())
			mode = getIntent().getIntExtra("TUTORIAL_MODE", 0);

		setContentView(R.layout.dontalk_tutorial_view);

		pager = (ViewPager) findViewById(R.id.vp_dontalk_tutorial_viewpager);

		pageDot1 = findViewById(R.id.v_dontalk_tutorial_dot1);
		pageDot2 = findViewById(R.id.v_dontalk_tutorial_dot2);
		pageDot3 = findViewById(R.id.v_dontalk_tutorial_dot3);
		pageDot4 = findViewById(R.id.v_dontalk_tutorial_dot4);
		pageDot5 = findViewById(R.id.v_dontalk_tutorial_dot5);

		// Keeps pages up to three positions from the current one attached, instead of recreating
		// them while swiping.
		pager.setOffscreenPageLimit(3);
		pager.addOnPageChangeListener(new TutorialPageListener(this));
		pager.setAdapter(new TutorialPagerAdapter(this, getSupportFragmentManager()));

		noShowWeekButton = (TextView) findViewById(R.id.tv_dontalk_tutorial_no_re_show_for_a_week);
		// Both extra buttons start hidden; showPage makes them visible only on page 4 in mode 1.
		noShowWeekButton.setVisibility(View.GONE);
		noShowWeekButton.setOnClickListener(new TutorialSubmitListener(this));

		noShowButton = (TextView) findViewById(R.id.tv_dontalk_tutorial_no_re_show);
		noShowButton.setVisibility(View.GONE);
		noShowButton.setOnClickListener(new TutorialDoneListener(this));

		jumpButton = (TextView) findViewById(R.id.tv_dontalk_tutorial_jump);
		jumpButton.setOnClickListener(new TutorialNavigateListener(this));

		// A mode other than 0 or 1 leaves the jump text and the fifth dot as the layout defines
		// them.
		if (mode == 0) {
			jumpButton.setText(R.string.dontalk_tutorial_skip_button_text);
			pageDot5.setVisibility(View.GONE);
		} else if (mode == 1) {
			noShowWeekButton.setText(R.string.wibeetalk_do_not_watch_for_a_week);
			noShowButton.setText(R.string.dontalk_capsule_keyword_tip_no_re_show);
			jumpButton.setText(R.string.dontalk_signup_authentication_next);
			pageDot5.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/**
	 * Shows the dot for page+1 with the on drawable and the others off, then sets the buttons for
	 * that page; an index outside 0 to 4 changes nothing. For example, showPage(4) in mode 1
	 * lights the fifth dot, shows both extra buttons and relabels the jump button, while
	 * showPage(3) in mode 0 changes the jump label from skip to start.
	 */
	final void showPage(int page) {
		switch (page) {
		case 0:
			pageDot1.setBackgroundResource(R.drawable.com_ic_page_on);
			pageDot2.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot3.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot4.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot5.setBackgroundResource(R.drawable.com_ic_page_off);

			noShowWeekButton.setVisibility(View.GONE);
			noShowButton.setVisibility(View.GONE);
			if (mode == 0) {
				jumpButton.setText(R.string.dontalk_tutorial_skip_button_text);
			} else if (mode == 1) {
				jumpButton.setText(R.string.dontalk_signup_authentication_next);
			}
			break;
		case 1:
			pageDot1.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot2.setBackgroundResource(R.drawable.com_ic_page_on);
			pageDot3.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot4.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot5.setBackgroundResource(R.drawable.com_ic_page_off);

			noShowWeekButton.setVisibility(View.GONE);
			noShowButton.setVisibility(View.GONE);
			if (mode == 0) {
				jumpButton.setText(R.string.dontalk_tutorial_skip_button_text);
			} else if (mode == 1) {
				jumpButton.setText(R.string.dontalk_signup_authentication_next);
			}
			break;
		case 2:
			pageDot1.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot2.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot3.setBackgroundResource(R.drawable.com_ic_page_on);
			pageDot4.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot5.setBackgroundResource(R.drawable.com_ic_page_off);

			noShowWeekButton.setVisibility(View.GONE);
			noShowButton.setVisibility(View.GONE);
			if (mode == 0) {
				jumpButton.setText(R.string.dontalk_tutorial_skip_button_text);
			} else if (mode == 1) {
				jumpButton.setText(R.string.dontalk_signup_authentication_next);
			}
			break;
		case 3:
			pageDot1.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot2.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot3.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot4.setBackgroundResource(R.drawable.com_ic_page_on);
			pageDot5.setBackgroundResource(R.drawable.com_ic_page_off);

			// Mode 0 leaves the extra buttons alone here; they stay hidden because no mode 0 path
			// in this class shows them.
			if (mode == 0) {
				jumpButton.setText(R.string.dontalk_tutorial_start_button_text);
			} else if (mode == 1) {
				// Hidden again so that swiping back from page 4 removes the buttons shown there.
				noShowWeekButton.setVisibility(View.GONE);
				noShowButton.setVisibility(View.GONE);
				jumpButton.setText(R.string.dontalk_signup_authentication_next);
			}
			break;
		case 4:
			pageDot1.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot2.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot3.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot4.setBackgroundResource(R.drawable.com_ic_page_off);
			pageDot5.setBackgroundResource(R.drawable.com_ic_page_on);

			// Mode 0 has only four dots, so page 4 leaves everything as it was.
			if (mode == 0) {
			} else if (mode == 1) {
				noShowWeekButton.setVisibility(View.VISIBLE);
				noShowButton.setVisibility(View.VISIBLE);
				jumpButton.setText(R.string.dontalk_aka_network_warnning_confirm);
			}
			break;
		}
	}
}
