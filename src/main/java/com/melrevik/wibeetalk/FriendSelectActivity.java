/*
 * Hosts a friend picker built on a ViewPager holding a friend page and, depending on mode, a
 * chatroom page. Intent extras set up the picker: selectMode, min/max counts, over-limit messages,
 * request parameter, and lists of friends to remove or fix. onCreate reads them, decides whether
 * the confirm button and the tab bar appear, creates FriendSelectPagerAdapter and positions a
 * sliding indicator under the tabs. The indicator is sized and moved from the parent width divided
 * by the page count, with indicatorBase and indicatorOffset carrying state between calls. Fragment
 * tags and the current page are saved, and on restore the fragments kept by the FragmentManager
 * are put back into the adapter's list.
 */
package com.melrevik.wibeetalk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.fragments.ChatroomSelectFragment;
import com.melrevik.wibeetalk.fragments.FriendSelectFragment;
import com.melrevik.wibeetalk.fragments.FriendSelectView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FriendSelectActivity extends BaseFragmentActivity {

	TextView titleView;
	TextView subtitleView;
	TextView rightButton;
	View backButton;
	ViewPager viewPager;
	FriendSelectPagerAdapter pagerAdapter;

	View indicatorParent;
	View indicator;
	/**
	 * indicatorOffset is the last x translation applied, used as the start of the next animation.
	 * indicatorBase is the left margin set by updateIndicatorWidth and subtracted so translations
	 * are relative to it.
	 */
	Integer indicatorOffset = 0;
	Integer indicatorBase = 0;

	TextView friendTab;
	TextView chatroomTab;

	FriendSelectFragment friendFragment;
	ChatroomSelectFragment chatroomFragment;

	/**
	 * shouldRemove and fixedFriends stay null unless the intent supplies them; selectedFriends
	 * always starts as an empty list.
	 */
	ArrayList<String> shouldRemove = null;
	ArrayList<String> selectedFriends = new ArrayList<String>();
	ArrayList<String> fixedFriends = null;

	TextView friendCountView;
	TextView chatroomCountView;

	int selectMode = 0;

	/**
	 * A value of -1 marks a limit that the intent did not supply.
	 */
	int minCount = -1;
	int maxCount = -1;
	int maxEachSendCount = -1;

	boolean needCheckStore = false;
	boolean maxOverTouchEnable = false;
	
	boolean removeMeFromFriendsList = false;
	
	String title;
	String maxOverMessage;
	String maxEachSendOverMessage;
	String requestParam;

	/**
	 * Created when the activity object is constructed, so it exists before onCreate runs.
	 */
	public FriendSelectView fragmentListener = new FriendSelectCountListener(this);

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		// The keyboard is hidden before super.onDestroy tears the activity down.
		Global.hideSoftKeyboard(this);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.dontalk_friend_select_view);

		titleView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		title = getString(R.string.select_friend);
		titleView.setText(title);
		subtitleView = (TextView) findViewById(R.id.tv_dontalk_title_bar_subtext);

		rightButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);

		indicatorParent = findViewById(R.id.ll_dontalk_friend_select_indicator_parent);
		indicatorParent.addOnLayoutChangeListener(new FriendSelectIndicatorLayoutListener(this));
		indicator = findViewById(R.id.view_dontalk_friend_select_indicator);

		friendTab = (TextView) findViewById(R.id.tv_dontalk_friend_select_friend);
		chatroomTab = (TextView) findViewById(R.id.tv_dontalk_friend_select_chatroom);

		friendCountView = (TextView) findViewById(R.id.tv_dontalk_friend_select_friend_count);
		chatroomCountView = (TextView) findViewById(R.id.tv_dontalk_friend_select_chatroom_count);

		findViewById(R.id.rl_dontalk_friend_select_friend).setOnClickListener(new FriendSelectTabOneListener(this));
		findViewById(R.id.rl_dontalk_friend_select_chatroom).setOnClickListener(new FriendSelectTabTwoListener(this));

		rightButton.setOnClickListener(new FriendSelectConfirmListener(this));

		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FriendSelectCancelListener(this));

		if (getIntent() != null) {
			Intent intent = getIntent();
			shouldRemove = intent.getStringArrayListExtra("shouldRemove");
			fixedFriends = intent.getStringArrayListExtra("fixedFriends");
			selectMode = intent.getIntExtra("selectMode", 0);
			minCount = intent.getIntExtra("minCount", -1);
			maxCount = intent.getIntExtra("maxCount", -1);
			maxEachSendCount = intent.getIntExtra("maxEachSendCount", -1);
			needCheckStore = intent.getBooleanExtra("needCheckStore", false);
			maxOverMessage = intent.getStringExtra("maxOverMessage");
			maxEachSendOverMessage = intent.getStringExtra("maxEachSendOverMessage");
			requestParam = intent.getStringExtra("requestParam");
			maxOverTouchEnable = intent.getBooleanExtra("maxOverTouchEnable", false);
			removeMeFromFriendsList = intent.getBooleanExtra("removeMeFromFriendsList", false);

			String getTitle = intent.getStringExtra("title");
			// A missing or empty "title" extra keeps the default select-friend title.
			if (getTitle != null && getTitle.length() > 0) {
				title = getTitle;
				titleView.setText(title);
			}
		}

		// Modes 2, 3 and 4 have no confirm button. Every other mode shows it disabled, so
		// something must enable it once a selection is made.
		if (selectMode == 2 || selectMode == 3 || selectMode == 4) {
			rightButton.setVisibility(View.GONE);
		} else {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText(getString(R.string.ok));
			rightButton.setEnabled(false);
		}

		viewPager = (ViewPager) findViewById(R.id.vp_dontalk_friend_select_pager);
		pagerAdapter = new FriendSelectPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		viewPager.setPageMargin(Global.getPixels(this, 6.0f));
		viewPager.addOnPageChangeListener(new FriendSelectPageChangeListener(this));

		// The tab bar stays visible only when selectMode is 1 or a value other than 0, 2, 3 and 4.
		if (selectMode == 0 || selectMode == 2
				|| selectMode == 3 || selectMode == 4) {
			findViewById(R.id.rl_dontalk_friend_select_tab).setVisibility(View.GONE);
		}

		// The count suffix is added only when both minCount and maxCount are positive; it is
		// formatted with 0 as the current value and maxCount as the limit.
		if (minCount > 0 && maxCount > 0) {
			String subTitle = String.format(getString(R.string.text_now_byte), 0) + String.format(getString(R.string.text_max_byte), maxCount);
			titleView.setText(title + subTitle);
		} else {
			titleView.setText(title);
		}
		// Before the first layout pass getWidth returns 0, so at this point the indicator can get
		// zero width and offset.
		updateIndicatorWidth();
		moveIndicator(viewPager.getCurrentItem(), 0);
	}

	/**
	 * The width is the parent width divided by the page count. For example, a parent of 720 px
	 * with 2 pages gives 360, and on page 1 the left margin becomes 360. Any exception, such as
	 * division by zero when the adapter has no pages, is caught and ignored, leaving the indicator
	 * as it was.
	 */
	public final void updateIndicatorWidth() {
		try {
			int parentWidth = indicatorParent.getWidth();
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
			int fourth = parentWidth / viewPager.getAdapter().getCount();
			lp.width = fourth;
			indicatorBase = lp.leftMargin = (fourth * viewPager.getCurrentItem());
			indicator.setLayoutParams(lp);
		} catch (Exception e) {
		}
	}

	public final void moveIndicator(int position, float positionOffset) {
		try {
			// Integer division happens before multiplying by the float position. With 720 px and 2
			// pages, position 0 and offset 0.5 give 360 * 0.5 - 0 = 180, and position 1 with base
			// 360 gives 0.
			int newOffset = (int) (indicatorParent.getWidth() / viewPager.getAdapter().getCount() * (position + positionOffset)) - indicatorBase;
			// X moves in absolute pixels from the previous offset to the new one, and Y stays at
			// zero relative to itself. Duration 0 with fillAfter makes the indicator jump and stay
			// at the end position.
			TranslateAnimation translate = new TranslateAnimation(0, indicatorOffset, 0, newOffset, 1, 0, 1, 0);
			translate.setDuration(0);
			translate.setFillAfter(true);
			indicator.startAnimation(translate);

			indicatorOffset = newOffset;
		} catch (Exception e) {
		}
	}

	/**
	 * Fragment tags are saved only for fragments already assigned to the fields; the mode and
	 * current page are always saved.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (friendFragment != null)
			outState.putString("friendTag", friendFragment.getTag());
		if (chatroomFragment != null)
			outState.putString("chatroomTag", chatroomFragment.getTag());
		outState.putInt("mode", selectMode);
		outState.putInt("currentPage", viewPager.getCurrentItem());
	}

	/**
	 * These tags are filled from the saved state and used only while restoring.
	 */
	String friendTag = null;
	String chatroomTag = null;

	/**
	 * This runs after onCreate, so viewPager and pagerAdapter already exist. The adapter's list
	 * must already hold an entry at index 0, or a last entry, for the replacement steps to work. A
	 * restored friend fragment replaces index 0, and a restored chatroom fragment replaces the
	 * last entry, but only when selectMode is 1. Only the fragment for the page being shown has
	 * its selection state refreshed. notifyDataSetChanged then makes the pager pick up the
	 * replaced entries.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		selectMode = savedInstanceState.getInt("mode", 0);
		friendTag = savedInstanceState.getString("friendTag");
		chatroomTag = savedInstanceState.getString("chatroomTag");
		int currentPage = savedInstanceState.getInt("currentPage");
		viewPager.setCurrentItem(currentPage);

		if (friendTag != null && !friendTag.isEmpty()) {
			if (getSupportFragmentManager().findFragmentByTag(friendTag) != null
					&& getSupportFragmentManager().findFragmentByTag(friendTag) instanceof FriendSelectFragment) {
				friendFragment = (FriendSelectFragment) getSupportFragmentManager().findFragmentByTag(friendTag);
				pagerAdapter.fragments.remove(0);
				pagerAdapter.fragments.add(0, friendFragment);
				if (currentPage == 0) {
					friendFragment.updateSelectionState();
				}
			}
		}
		if (chatroomTag != null && !chatroomTag.isEmpty() && selectMode == 1) {
			if (getSupportFragmentManager().findFragmentByTag(chatroomTag) != null
					&& getSupportFragmentManager().findFragmentByTag(chatroomTag) instanceof ChatroomSelectFragment) {
				chatroomFragment = (ChatroomSelectFragment) getSupportFragmentManager().findFragmentByTag(chatroomTag);
				pagerAdapter.fragments.remove(pagerAdapter.fragments.size() - 1);
				pagerAdapter.fragments.add(chatroomFragment);
				if (currentPage == pagerAdapter.fragments.size() - 1) {
					chatroomFragment.updateSelectionState();
				}
			}
		}
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
