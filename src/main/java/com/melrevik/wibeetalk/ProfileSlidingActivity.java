/*
 * Shows a pager of profile pages and opens it on the page whose position matches the index of the
 * requested user id in the friends list. The left and right buttons step through the pages and
 * hide at either end. The list and the starting id come from the intent on first launch and from
 * saved state after recreation, and onSaveInstanceState writes them back. A broadcast receiver for
 * the "dontSliding" and "doSliding" actions is registered on each resume and removed on destroy.
 * If a chat refresh is flagged when the activity resumes, it closes instead.
 */
package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.tools.CustomViewPager;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.io.File;
import java.util.ArrayList;

public class ProfileSlidingActivity extends BaseFragmentActivity {
	public CustomViewPager viewPager;
	
	public static String pendingAction = "";
    ChatRoomType callLocation;
    
    RelativeLayout rightButton;
    RelativeLayout leftButton;

    ArrayList<String> friendsList;
    private String userIdx;
    String currentUserIdx;
    
    int currentPage = 0;
    /**
     * Where the camera writes the photo that a profile page asked for.
     */
    public static String cameraPath;
    /**
     * Built once when the class loads, so it holds whatever getAppDirectory returned at that
     * moment.
     */
    public static final String tempThumbPath = GeneralUtils.getAppDirectory() + File.separator + ".temporary12345_thumb.jpg";
    
    /**
     * The receiver is built with a reference to this activity, so it lives and dies with it.
     */
    private BroadcastReceiver receiver = new SlidingReceiver(this);
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dontalk_profile_sliding);
        
        // callLocation is only assigned when the extra is present; otherwise it stays null.
        ChatRoomType call_location = (ChatRoomType)getIntent().getSerializableExtra("call_location");        
        if (call_location != null) {
        	callLocation = call_location;
        }
        
		// The saved-state keys ("friendslist", "users") differ from the intent keys
		// ("friendsList", "useridx") and must match what onSaveInstanceState writes.
		if (savedInstanceState != null) {	
			this.friendsList = savedInstanceState.getStringArrayList("friendslist");
			this.userIdx = savedInstanceState.getString("users");
		}
		else {
	        this.friendsList = getIntent().getStringArrayListExtra("friendsList");
	        this.userIdx = getIntent().getStringExtra("useridx");
		}
		currentUserIdx = this.userIdx;
		
        viewPager = (CustomViewPager) findViewById(R.id.vp_dontalk_profile_sliding_view_pager);
		viewPager.setAdapter(new ProfilePagerAdapter(this, getSupportFragmentManager()));
		// Jumps to the first list index equal to the requested id; with no match the pager stays
		// on page 0. Both the list and the id must be non-null here.
		for (int i=0; i<this.friendsList.size(); i++) {
			if (this.userIdx.equals(this.friendsList.get(i))) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
		
		leftButton = (RelativeLayout)findViewById(R.id.rl_dontalk_profile_sliding_view_left_btn);
		leftButton.setOnClickListener(new PreviousPageClickListener(this));

		rightButton = (RelativeLayout)findViewById(R.id.rl_dontalk_profile_sliding_view_right_btn);
		rightButton.setOnClickListener(new NextPageClickListener(this));
		
		// Visibility is set by hand here because the page-change listener is only added below and
		// so never sees the initial jump; with a single page both buttons start hidden.
		if (viewPager.getCurrentItem() == 0) {
			leftButton.setVisibility(View.INVISIBLE);
		}
		if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
			rightButton.setVisibility(View.INVISIBLE);
		}
		viewPager.addOnPageChangeListener(new ProfilePageChangeListener(this));

        currentPage = viewPager.getCurrentItem();
		
		// Cleared at creation so the check in onResume does not close the activity straight away.
		MainMenuActivity.needsChatRefresh = false;
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putStringArrayList("friendslist", friendsList);
		outState.putString("users", this.userIdx);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		
		if (MainMenuActivity.needsChatRefresh) {
			this.finish();
			return;
		}	
		
        // Unregistering first keeps repeated resumes from registering the same receiver twice; the
        // exception thrown when it is not registered is ignored.
        try {unregisterReceiver(receiver);}catch(Exception e){} 
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dontSliding");
        intentFilter.addAction("doSliding");
    	registerReceiver(receiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
        try {unregisterReceiver(receiver);}catch(Exception e){} 
		super.onDestroy();
	}

	@Override 
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Only position 0 is refreshed, and the fragment there is cast to MyProfilePopupFragment; if
	 * it has not been created yet, getFragment gives null and nothing happens.
	 */
	public final void refreshProfilePage() {
		ProfilePagerAdapter adapter = (ProfilePagerAdapter)viewPager.getAdapter();
		MyProfilePopupFragment page = (MyProfilePopupFragment)adapter.getFragment(0);
		
		if (page != null) {
			page.refreshProfile();
		}
	}

	/**
	 * The previous and next buttons show only where there is a page to go to.
	 */
	final void updateNavButtons() {
		// Guards calls that arrive before onCreate has looked up both buttons. For example, with 5
		// pages on page 4, the left button shows and the right one is hidden.
		if (leftButton == null || rightButton == null) {
			return;
		}
		currentPage = viewPager.getCurrentItem();
		leftButton.setVisibility(currentPage == 0 ? View.INVISIBLE : View.VISIBLE);
		rightButton.setVisibility(currentPage == viewPager.getAdapter().getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
	}
}
