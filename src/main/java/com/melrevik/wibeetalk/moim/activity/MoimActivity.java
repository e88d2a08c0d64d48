/*
 * Shows one group ("moim") screen, whose MoimInfo is looked up in MoimCache by the "moimIdx"
 * intent extra, as a translucent-status-bar header above a MoimTimeLineView list. onCreate builds
 * the list's header rows, each at its own position: tab bar, invite row, notice view and a
 * container for the post-upload view. refreshMoimInfo sets which buttons show and whether they
 * work from the member's relation status, and it runs from onResume. Results from child screens
 * arrive through onActivityResult, and a "moimReload" broadcast is registered for the activity's
 * lifetime. The isDestroyed flag stops work that arrives after onDestroy.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.moim.request.PostUploadManager;
import com.melrevik.wibeetalk.moim.request.UploadState;
import com.melrevik.wibeetalk.moim.view.MoimEmotionChooseView;
import com.melrevik.wibeetalk.moim.view.MoimNoticeView;
import com.melrevik.wibeetalk.moim.view.MoimPostActionListener;
import com.melrevik.wibeetalk.moim.view.MoimPostUploadView;
import com.melrevik.wibeetalk.moim.view.MoimTimeLineView;
import com.melrevik.wibeetalk.moim.view.PostActionListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

public class MoimActivity extends BaseFragmentActivity {
	MoimInfo moimInfo;
	RelativeLayout contentFrame;
	LinearLayout timelineContainer;
	MoimTimeLineView timeLineView;
	View headerView;
	ImageView headerBackground;
	View headerDim;
	View headerShadow;
	View statusBarBg;
	View titleBarBg;
	View titleBackButton;
	View titleSearchButton;
	TextView titleText;
	View progressBar;
	View bottomButtons;
	View writeButton;
	View joinUsButton;
	View requestJoinButton;
	View tabBarView;
	
	View managerFrame;
	View moimChatButton;
	View memberButton;
	View picButton;
	View setButton;
	
	View tagListFrame;
	LinearLayout tagListContainer;
	
	View inviteView;
	
	LinearLayout postContainer;
	MoimPostUploadView postUploadView;
	MoimEmotionChooseView emotionChooseView;
	LinearLayout emotionLayout;
	View emotionOutside;
	MoimNoticeView noticeView;
	CustomAlertDialog popupFragment;
	FriendActionCallback resultListener;
	
	BroadcastReceiver reloadReceiver;
	
	/**
	 * Red, green and blue channels of the title-bar background color, split out once in onCreate
	 * from R.color.dontalk_title_bg; the gray and status-bar triples below are filled the same
	 * way.
	 */
	int titleBgRed = 0;
	int titleBgGreen = 0;
	int titleBgBlue = 0;
	
	int grayRed = 0;
	int grayGreen = 0;
	int grayBlue = 0;

	int statusBarRed = 0;
	int statusBarGreen = 0;
	int statusBarBlue = 0;
	
	/**
	 * Cleared by loadMoimInfo; updateLoadingFooter shows the list's loading footer only while this
	 * and hasMorePosts are both true.
	 */
	boolean needsInitialLoad = true;
	boolean hasMorePosts = true;
	
	int lastTabIndex = 0;
	
	/**
	 * Set in onDestroy and checked by loadNotice, onActivityResult and sendJoinRequest, so results
	 * that arrive late do not touch a finished screen.
	 */
	boolean isDestroyed = false;
	
	/**
	 * Each listener is built once at field initialization with this activity, and the same
	 * instance is attached to its button in onCreate.
	 */
	View.OnClickListener joinUsListener = new MoimJoinClickListener(this);
	View.OnClickListener requestJoinListener = new MoimCancelClickListener(this);
	View.OnClickListener backListener = new MoimActivityCloseClickListener(this);
	View.OnClickListener searchListener = new MoimSearchOpenClickListener(this);
	
	View.OnClickListener chatListener = new GroupChatClickListener(this);
	View.OnClickListener memberListener = new MoimMemberListClickListener(this);
	View.OnClickListener picListener = new AlbumClickListener(this);
	View.OnClickListener setListener = new SettingClickListener(this);
	
	/**
	 * Request codes matched in onActivityResult; they must stay final with constant initializers,
	 * because Java accepts them as switch case labels only then.
	 */
	final int requestWritePost = 1000;
	final int requestEditPost = 1001;
	final int requestPostRetry = 1002;
	final int requestNoticeRefresh = 1003;
	final int requestSettings = 1004;
	final int requestTimelineRefresh = 1005;
	final int requestMemberPic = 1006;
	final int requestPicCapture = 1007;
	final int requestInviteRefresh = 1008;
	final int requestSettingsRefresh = 1009;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The status bar is made translucent so the header image draws behind it; statusBarBg
        // below is sized to the status-bar height to fill that strip.
        Global.translucentStatusBar(this, true);
        
        this.setContentView(R.layout.moim_view_layout);
        this.isDestroyed = false;
        
        this.contentFrame = (RelativeLayout) this.findViewById(R.id.fl_moim_view_layout_contents_view_frame);
        
        this.headerView = this.findViewById(R.id.ll_moim_header_view_layout);
        this.headerBackground = (ImageView)this.findViewById(R.id.iv_moim_header_view_layout_background);
        this.headerDim = this.findViewById(R.id.view_moim_header_view_layout_dim);
        this.timelineContainer = (LinearLayout)this.findViewById(R.id.ll_moim_view_layout_timeline_container);
        this.headerShadow = this.findViewById(R.id.view_moim_header_view_layout_shadow);
        this.statusBarBg = this.findViewById(R.id.view_moim_view_layout_statusbar_bg);
        // The existing LayoutParams objects are changed in place during onCreate, before the first
        // layout pass, so no setLayoutParams call follows.
        android.widget.RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.statusBarBg.getLayoutParams();
        lp.height = Global.getStatusBarHeight(this);
        
        // From KitKat on, the title bar is pushed down by the status-bar height so it sits below
        // the translucent status bar instead of under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	lp = (RelativeLayout.LayoutParams) this.findViewById(R.id.rl_dontalk_title_bar).getLayoutParams();
        	lp.topMargin = Global.getStatusBarHeight(this);
        }

        
        // Title bar and its buttons start transparent so the header background image shows through
        // them.
        this.titleBarBg = this.findViewById(R.id.ll_dontalk_title_bar_bg);
        this.titleBarBg.setBackgroundColor(Color.TRANSPARENT);
        this.titleBackButton = this.findViewById(R.id.view_dontalk_title_bar_back);
        this.titleBackButton.setBackgroundColor(Color.TRANSPARENT);
        this.titleBackButton.setVisibility(View.VISIBLE);
        
        this.progressBar = this.findViewById(R.id.custom_progressbar);
        
        this.titleSearchButton = this.findViewById(R.id.view_dontalk_title_bar_search);
        this.titleSearchButton.setBackgroundColor(Color.TRANSPARENT);
        this.titleSearchButton.setVisibility(View.VISIBLE);
        this.titleSearchButton.setOnClickListener(this.searchListener);
        
        this.titleText = (TextView)this.findViewById(R.id.tv_dontalk_title_bar_text);
        this.bottomButtons = this.findViewById(R.id.ll_moim_view_layout_bottom_btn);
        this.writeButton = this.findViewById(R.id.view_moim_view_layout_write_btn);
        this.writeButton.setOnClickListener(new MoimWriteClickListener(this));
        
        this.joinUsButton = this.findViewById(R.id.ll_moim_view_layout_bottom_btn_join_us);
        this.joinUsButton.setOnClickListener(this.joinUsListener);
        
        this.requestJoinButton = this.findViewById(R.id.rl_moim_view_layout_bottom_btn_request_join);
        this.requestJoinButton.setOnClickListener(this.requestJoinListener);
        
        this.titleBackButton.setOnClickListener(this.backListener);
        
        Intent intent = this.getIntent();
        
        if( intent != null ) {
        	// A missing extra gives -1; if the cache has no entry, moimInfo stays null and most
        	// methods below return early.
        	long moimIdx = intent.getLongExtra("moimIdx", -1);
        	moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
        }
        
        int color = this.getResources().getColor(R.color.dontalk_title_bg);
        this.titleBgRed = Color.red(color);
        this.titleBgGreen = Color.green(color);
        this.titleBgBlue = Color.blue(color);
        
        color = this.getResources().getColor(R.color.dontalk_gray);
        this.grayRed = Color.red(color);
        this.grayGreen = Color.green(color);
        this.grayBlue = Color.blue(color);
        
        color = this.getResources().getColor(R.color.dontalk_statusbar_bg);
        this.statusBarRed = Color.red(color);
        this.statusBarGreen = Color.green(color);
        this.statusBarBlue = Color.blue(color);
        
        // Inflated with no parent because it is added to the timeline as a list header, not to the
        // activity layout.
        this.tabBarView = LayoutInflater.from(this).inflate(R.layout.moim_main_tab_bar_view_layout, null);
        View contentFrame = this.tabBarView.findViewById(R.id.fl_moim_main_tab_bar_view_layout_content_frame);
		contentFrame.setVisibility(View.VISIBLE);
		this.tabBarView.setOnClickListener(null);
		
		this.managerFrame = this.tabBarView.findViewById(R.id.ll_moim_main_tab_bar_view_layout_moim_manager_frame);
		this.moimChatButton = this.tabBarView.findViewById(R.id.tv_moim_main_tab_bar_view_layout_moim_chat_btn);
        this.memberButton = this.tabBarView.findViewById(R.id.ll_main_tab_bar_view_layout_member_btn);
        this.picButton = this.tabBarView.findViewById(R.id.ll_main_tab_bar_view_layout_pic_btn);
        this.setButton = this.tabBarView.findViewById(R.id.ll_main_tab_bar_view_layout_set_btn);
        
        this.tagListFrame = this.tabBarView.findViewById(R.id.ll_moim_main_tab_bar_view_layout_moim_tag_list_frame);
        this.tagListContainer = (LinearLayout)this.tabBarView.findViewById(R.id.ll_moim_main_tab_bar_view_layout_moim_tag_list_container);
        
        // Member, album and settings buttons start disabled; refreshMoimInfo enables them through
        // setControlsEnabled(true) only for a joined member.
        this.memberButton.setEnabled(false);
        this.picButton.setEnabled(false);
        this.setButton.setEnabled(false);
        
        this.memberButton.setOnClickListener(this.memberListener);
        this.picButton.setOnClickListener(this.picListener);
        this.setButton.setOnClickListener(this.setListener);
        
        this.moimChatButton.setOnClickListener(this.chatListener);
        
		// 친구초대 추가
		this.inviteView = (View)this.getLayoutInflater().inflate(R.layout.moim_time_line_item_invite_view_layout, null);
        
        // 공지사항 추가
        this.noticeView = new MoimNoticeView(this);
        this.timeLineView = new MoimTimeLineView(this);
        
        // The timeline is tied to a moim id only when the info was found; the header rows below
        // are added either way.
        if (this.moimInfo != null) {        
        	this.timeLineView.initialize(this.moimInfo.getMoimIdx());
        }

        // Header rows are placed by the second argument: tab bar 0, notice 3 and post container 6,
        // while refreshMoimInfo inserts the invite row at 1.
        this.timeLineView.addHeaderView(this.tabBarView, 0);
        
        if (this.noticeView != null) {
        	this.timeLineView.addHeaderView(this.noticeView, 3);
        }
        
        this.timelineContainer.addView(this.timeLineView);
        
        // Holds postUploadView when a post is pending or failed; it needs AbsListView.LayoutParams
        // because it lives inside the list as a header.
        this.postContainer = new LinearLayout(this);
        android.widget.AbsListView.LayoutParams lp2 = new android.widget.AbsListView.LayoutParams
        		(android.widget.AbsListView.LayoutParams.MATCH_PARENT, android.widget.AbsListView.LayoutParams.WRAP_CONTENT);
        this.postContainer.setLayoutParams(lp2);
        
        // The upload view is made once here and reused; onResume and onActivityResult only rebind
        // it and re-add it to postContainer.
        if (this.postUploadView == null) {
			this.postUploadView = new MoimPostUploadView(this);
			this.postUploadView.setListener(new PostCancelPopupListener(this));
		}
        
        this.timeLineView.addHeaderView(this.postContainer, 6);
        this.timeLineView.setEventListener(new MoimRefreshHandler(this));
        this.timeLineView.setLoadingListener(new MoimScrollHandler(this));
        
        // The emotion chooser comes from the activity layout, and a tap on its outside area is
        // handled by HideReplyViewClickListener.
        this.emotionChooseView = (MoimEmotionChooseView)this.findViewById(R.id.view_moim_emotion_view_layout_emotion_frame);
        this.emotionLayout = (LinearLayout)this.emotionChooseView.findViewById(R.id.ll_moim_emotion_view_layout_emotion_layout);
        
        this.emotionOutside = this.emotionChooseView.findViewById(R.id.view_moim_emotion_view_layout_outside);
        this.emotionOutside.setOnClickListener(new HideReplyViewClickListener(this));
        
        // Starts the moim detail request right after the views are ready; onResume then fills the
        // UI from the cached moimInfo.
        this.loadMoimInfo();
        
        // Registered for the "moimReload" action here and unregistered in onDestroy, so the pair
        // must stay balanced.
        this.reloadReceiver = new MoimReloadReceiver(this);
        
        final IntentFilter filter = new IntentFilter();
		filter.addAction("moimReload");
        this.registerReceiver(this.reloadReceiver, filter);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	// Rebuilds title, header image, button visibility and invite row on every return to the
    	// screen, not only the first time.
    	this.refreshMoimInfo();
    	
        if (this.timeLineView != null && this.postContainer != null && this.moimInfo != null && this.postUploadView != null) {
        	// The upload row is rebuilt from PostUploadManager state: a pending post for this moim
        	// is shown as uploading, a failed one is bound with UploadState.FAILED, and otherwise
        	// the container stays empty.
        	this.postContainer.removeAllViews();
        	
            if (this.postContainer.getChildCount() == 0) {
    			if (PostUploadManager.getInstance().isPendingPostInMoim(
    			this.moimInfo.getMoimIdx())) {
    				this.postUploadView.setVisibility(View.VISIBLE);
    				this.postUploadView.bind(this.moimInfo.getMoimIdx(),
    				PostUploadManager.getInstance().getPendingPost(),
    				PostUploadManager.getInstance().getMode());
    				this.postContainer.addView(this.postUploadView);
    			} else if (PostUploadManager.getInstance().isFailedPostInMoim(
    			this.moimInfo.getMoimIdx())) {
    				this.postUploadView.setVisibility(View.VISIBLE);
    				this.postUploadView.bindWithState(this.moimInfo.getMoimIdx(),
    				PostUploadManager.getInstance().getFailedPost(),
    				PostUploadManager.getInstance().getMode(),
    				UploadState.FAILED);
    				this.postContainer.addView(this.postUploadView);
    			} else {
    				this.postContainer.removeAllViews();
    			}
    		}
        }
        
        
    	if (this.timeLineView != null) {
    		// Reloads the list after the header rows have been rearranged above.
    		this.timeLineView.refreshPosts();
    	}
    	
    }
    
    @Override
    protected void onDestroy() {
        // Set before unregistering so any callback still running sees the screen as gone.
        this.isDestroyed = true;
        this.unregisterReceiver(this.reloadReceiver);
        super.onDestroy();
    }
    
    @Override
    public void finish() {
    	// The caller always receives RESULT_OK, whatever path closed the screen.
    	this.setResult(RESULT_OK);
    	super.finish();
    }
    
    /**
     * Enabling also turns on the join, join-request and back buttons, installs the post and notice
     * listeners and expands the notice view. Disabling removes both listeners and collapses the
     * notice view but leaves those three buttons as they were.
     */
    private void setControlsEnabled(boolean _enabled) {
    	if (_enabled) {
    		this.memberButton.setEnabled(true);
            this.picButton.setEnabled(true);
            this.setButton.setEnabled(true);
            this.moimChatButton.setEnabled(true);
            this.titleSearchButton.setEnabled(true);
            this.writeButton.setEnabled(true);
            this.joinUsButton.setEnabled(true);
            this.requestJoinButton.setEnabled(true);
            this.titleBackButton.setEnabled(true);
            // Fully qualified because the simple name MoimPostActionListener resolves to the
            // imported type from the view package, which is also the cast type used when
            // disabling.
            this.timeLineView.setItemListener(new com.melrevik.wibeetalk.moim.activity.MoimPostActionListener(this));
    		this.noticeView.setExpanded(true);
            this.noticeView.setListener(new MoimPostClickHandler(this));
    	} else {
    		this.tabBarView.setEnabled(false);
    		this.memberButton.setEnabled(false);
            this.picButton.setEnabled(false);
            this.setButton.setEnabled(false);
            this.moimChatButton.setEnabled(false);
            this.titleSearchButton.setEnabled(false);
            this.writeButton.setEnabled(false);
            // The casts on null pick the setter overload meant when the listener is cleared.
            this.timeLineView.setItemListener((MoimPostActionListener)null);
    		this.noticeView.setListener((PostActionListener)null);
    		this.noticeView.setExpanded(false);
    	}
    	
    	// Redraws the list so rows pick up the listener change.
    	this.timeLineView.refreshPosts();
    }
    
    final void refreshMoimInfo() {
    	if (this.moimInfo == null) {
    		return;
    	}
    	
    	// A null name leaves the previous title text in place.
    	String title = moimInfo.getName();
    	
    	if( title != null )
    		this.titleText.setText(title);
    	
		String imgUrl = moimInfo.getMoimProfileImg();

    	ImageLoader.loadImage( this.headerBackground, imgUrl, -1, -1, true, false, new MoimHeaderBackgroundLoadCallback(this) );
    	
    	// All action controls are hidden first and then shown again by relation status. A null
    	// status leaves them all hidden and skips setControlsEnabled.
    	this.managerFrame.setVisibility(View.GONE);
    	this.moimChatButton.setVisibility(View.GONE);
    	this.writeButton.setVisibility(View.GONE);
    	this.joinUsButton.setVisibility(View.GONE);
    	this.requestJoinButton.setVisibility(View.GONE);
    	
    	if( this.moimInfo.getRelationStatus() != null ) {
    		// Members get the write button, the chat button when
    		// Global.CONFIG_MOIM_INCLUDE_FIRST_RELESE is set, and the invite row unless this moim
    		// id is in the stored "no more view" set.
    		if( this.moimInfo.getRelationStatus().equals("join") ) {
    			if (Global.CONFIG_MOIM_INCLUDE_FIRST_RELESE) {
    				this.moimChatButton.setVisibility(View.VISIBLE);
    			}
    			
    			this.writeButton.setVisibility(View.VISIBLE);
				
		        if (PreferenceStore.getInstance().getNoMoreViewInviteIds(this) == null || 
				!PreferenceStore.getInstance().getNoMoreViewInviteIds(this).contains(this.moimInfo.getMoimIdx())) {
					View btnClose = this.inviteView.findViewById(R.id.tv_moim_time_line_item_invite_view_layout_btn_close);
					View btnOpen = this.inviteView.findViewById(R.id.tv_moim_time_line_item_invite_view_layout_btn_invite);
					btnClose.setOnClickListener(new MoimActionClickListener(this));
					btnOpen.setOnClickListener(new InviteRemoveClickListener(this));
					
					if (PreferenceStore.getInstance().getNoMoreViewInviteIds(this) != null && 
						PreferenceStore.getInstance().getNoMoreViewInviteIds(this).contains(this.moimInfo.getMoimIdx())) {
						if (this.inviteView != null) {
							this.timeLineView.removeHeaderView(this.inviteView);
						}
					} else {
						if (this.inviteView != null) {
							this.timeLineView.addHeaderView(this.inviteView, 1);
						}
					}
				}
		        
				this.setControlsEnabled(true);
				this.headerShadow.setVisibility(View.GONE);
    		} else {
				// Non-members see the header shadow and the manager profile with member and post
				// counts, then either the join-request button ("joinRequest") or the join button
				// for any other status.
				this.headerShadow.setVisibility(View.VISIBLE);
    			
				if (this.inviteView != null) {
					this.timeLineView.removeHeaderView(this.inviteView);
				}
				
				this.setControlsEnabled(false);
				
    			if (this.moimInfo.getManager() != null) {
    				this.managerFrame.setVisibility(View.VISIBLE);
    			
    				// When the manager's UserInfo is not found, the profile picture and name are
    				// skipped, but both counts are still written.
    				UserInfo info = UserManager.getInstance().getUserInfo(MoimActivity.this, this.moimInfo.getManager());
					
    				if (info != null) {
						RoundedImageView iv = (RoundedImageView)this.tabBarView.findViewById(R.id.rl_moim_main_tab_bar_view_layout_moim_manager_profile);
						// Radius 45 and border width 1 go through Global.getPixels before being
						// applied to the manager's picture.
						iv.setCornerRadius((float)Global.getPixels(this, 45));
						iv.setBorderColor(Color.parseColor("#ffffff"));
						iv.setBorderWidth(Global.getPixels(this, 1));

						// The default picture is drawn first unless the view's tag already equals
						// the manager id.
						if (iv.getTag() == null || 
						!iv.getTag().equals(this.moimInfo.getManager())) {
							DrawableLoader.setImageView(this, iv, "img_profile_default_01");
						}
						
						// A non-empty small-thumbnail key loads the real photo through
						// RoundedImageLoadCallback; otherwise the default picture is set.
						if (info.getDefaultSmallThumbnailPhotoKey(this) != null && !info.getDefaultSmallThumbnailPhotoKey(this).isEmpty()) {
							ImageLoader.loadThumbnail( iv, info.getDefaultSmallThumbnailPhotoKey(this), -1, -1, new RoundedImageLoadCallback(this, iv) );
						} else {
							DrawableLoader.setImageView(this, iv, "img_profile_default_01");
						}
							
						TextView tv = (TextView)this.tabBarView.findViewById(R.id.tv_moim_main_tab_bar_view_layout_moim_manager_name);
						
						if (info.getUserName(this) != null && !info.getUserName(this).isEmpty()) {
							tv.setText(info.getUserName(this));
						} else {
							tv.setText(this.getString(R.string.noname));
						}
						
    				}
    				
					TextView tv = (TextView)this.tabBarView.findViewById(R.id.tv_moim_main_tab_bar_view_layout_moim_memeber_count);
					// The count strings are format resources filled with the member count and the
					// post count from moimInfo.
					tv.setText(String.format(
							this.getString(R.string.wibeetalk_moim_activity_memeber_count),
							this.moimInfo.getMemberCount()));

				
					tv = (TextView)this.tabBarView.findViewById(R.id.tv_moim_main_tab_bar_view_layout_moim_post_count);
					tv.setText(String.format(
					this.getString(R.string.wibeetalk_moim_activity_post_count),
					this.moimInfo.getPostCount()));
						
				}
		
    			if( this.moimInfo.getRelationStatus().equals("joinRequest") ) {
    				this.requestJoinButton.setVisibility(View.VISIBLE);
    			} else {
    				this.joinUsButton.setVisibility(View.VISIBLE);
    			}
    			
    		}
    	}

		// Notices reload after every refresh; the noticeView check always passes once onCreate has
		// run.
		if (this.noticeView != null) {
			this.loadNotice();
		}
    }
    
    final void loadMoimInfo() {
    	if (this.moimInfo == null) {
    		return;
    	}
    	
    	// Cleared before the request, so from the first detail request on updateLoadingFooter
    	// hides the loading footer.
    	needsInitialLoad = false;

    	MoimCache.getInstance().requestMoimDetail(this, moimInfo.getMoimIdx(), UserManager.getInstance().getMyUserId(), null, new MoimDetailLoadCallback(this));
    }
    
    public final void loadPosts(long moimId) {
    	// The progress bar is shown before the PostCache request, and the result goes to
    	// MoimPostCallback; the moim id is passed in rather than read from moimInfo.
    	this.progressBar.setVisibility(View.VISIBLE);
    	PostCache.getInstance().deleteNotice(this, moimId, UserManager.getInstance().getMyUserId(), new MoimPostCallback(this));
    }
    
    final void loadNotice() {
		// Does nothing without moim info or after onDestroy; notices are handed to
		// PostListCallback.
		if (this.moimInfo == null || this.isDestroyed) {
			return;
		}
    	
    	PostCache.getInstance().loadNotices(this, this.moimInfo.getMoimIdx(), new PostListCallback(this));
    }
    
    @Override
    protected void onActivityResult(final int _requestCode, final int _resultCode, final Intent _data) {
    	// Results that arrive after onDestroy are dropped before the superclass sees them.
    	if (this.isDestroyed) {
    		return;
    	}
    	
    	super.onActivityResult(_requestCode, _resultCode, _data);
		
    	// Only RESULT_OK is acted on; requestMemberPic and requestPicCapture reach the default
    	// branch and do nothing here.
    	if (_resultCode == RESULT_OK) {
			switch (_requestCode) {
			case requestWritePost:
			case requestPostRetry:
				if (_data != null) {
					// A new or retried post first drops this moim's notice post from PostCache,
					// then shows the returned post in the upload row.
					PostCache.getInstance().removeNoticePost(this.moimInfo.getMoimIdx());
					
					Post post = null;
					
					if (_data.getSerializableExtra("post") != null) {
						post = (Post)_data.getSerializableExtra("post");
					}
					
					// A result without a "post" extra returns from the whole method, not just the
					// switch.
					if (post == null) {
						return;
					}
					
			        // The upload view is added only to an empty container, because Android throws
			        // IllegalStateException when a view that already has a parent is added again.
			        if (this.postContainer.getChildCount() == 0) {
						this.postContainer.addView(this.postUploadView);
					}
			        
					// Mode 0 is passed for a new or retried post and 1 for an edited one; onResume
					// passes PostUploadManager's mode in the same place.
					this.postUploadView.bind(this.moimInfo.getMoimIdx(), post, 0);
					
					// Scrolls up so the upload row, a header at position 6, comes into view.
					this.timeLineView.scrollToTop();
				}
				break;
			case requestInviteRefresh:
				if (this.inviteView != null) {
					this.timeLineView.removeHeaderView(this.inviteView);
				}
				break;
			case requestSettings:
			case requestTimelineRefresh:
			case requestNoticeRefresh:
			case requestSettingsRefresh:
				// Settings-type screens report what changed through two boolean extras: one
				// reloads the notices, the other refreshes the timeline as a pull-to-refresh
				// would.
				if (_data != null) {
					if (_data.getBooleanExtra("isNeedNoticeRefresh", false)) {
						this.loadNotice();
					}
					
					if (_data.getBooleanExtra("isNeedTimelineRefresh", false)) {
						if (this.timeLineView != null && this.moimInfo != null) {
							this.timeLineView.refreshFromPull(this.moimInfo.getMoimIdx());
						}
					}
				}
				break;
			case requestEditPost:
				if (_data != null) {
					Post post = null;
					
					if (_data.getSerializableExtra("post") != null) {
						post = (Post)_data.getSerializableExtra("post");
					}
					
					if (post == null) {
						return;
					}
					
			        if (this.postContainer.getChildCount() == 0) {
						this.postContainer.addView(this.postUploadView);
					}
			        
					this.postUploadView.bind(this.moimInfo.getMoimIdx(), post, 1);
					
					this.timeLineView.scrollToTop();
				}
				break;
			default:
				break;
			}
		}
    }
    
    /**
     * Static entry points take the activity explicitly. This one reloads the moim details, then
     * the notices.
     */
    static void reloadMoim(MoimActivity activity) {
    	activity.loadMoimInfo();
    	activity.loadNotice();
    }
    
    static void showProfilePopup(MoimActivity activity, String userId) {
    	// A null user id opens nothing; the popup is added over android.R.id.content with a tag
    	// and a back-stack entry, so Back removes it.
    	if (userId != null) {
    		MyProfilePopupFragment fragment = new MyProfilePopupFragment(userId, activity.moimInfo.getMoimIdx());
    		fragment.setNeedsRefresh();
    		fragment.setCallLocation(ChatRoomType.MOIM);
    		fragment.setActionListener(new MoimProfileActionCallback(activity));
    		fragment.setRefreshListener(new MoimProfileRefreshCallback(activity));
    		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MyProfilePopupFragment")
    				.addToBackStack("MyProfilePopupFragment").commit();
    	}
    }
    
    static void sendJoinRequest(MoimActivity activity, long moimIdx, String message) {
    	// Skipped after onDestroy or without moim info; the progress bar is shown and the message
    	// is sent with no second string, with the result going to MoimInfoLoadCallback.
    	if (!activity.isDestroyed && activity.moimInfo != null) {
    		activity.progressBar.setVisibility(View.VISIBLE);
    		MoimCache.getInstance().requestMoimAction(activity, moimIdx, UserManager.getInstance().getMyUserId(),
    				message, (String) null, new MoimInfoLoadCallback(activity));
    	}
    }
    
    static void updateLoadingFooter(MoimActivity activity) {
    	// The footer spins only while both flags are true; for example, once loadMoimInfo has set
    	// needsInitialLoad to false, the footer is hidden whatever hasMorePosts holds.
    	if (activity.needsInitialLoad && activity.hasMorePosts) {
    		activity.timeLineView.showLoading();
    		return;
    	}
    	activity.timeLineView.hideLoading();
    }
}
