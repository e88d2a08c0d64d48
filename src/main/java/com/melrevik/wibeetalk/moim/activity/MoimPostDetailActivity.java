/*
 * Shows a single group post with its attachments and comments, and lets the user react with an
 * emotion or write and edit comments that can carry mentions, one sticker or one image. onCreate
 * reads postIdx, moimIdx and moveToBottom from the intent and builds a ListView: a header shows
 * the author and text, and a CompositeAdapter joins a file adapter and a comment adapter. It fills
 * the list from PostCache first, then asks PostCache and MoimCache for fresh data. The many
 * listener objects receive the activity itself and read and change its package-visible fields, so
 * those fields are shared state between them. The emoticon panel and the soft keyboard are
 * coordinated through keyboardState, the window soft-input modes and keyboard heights saved in
 * preferences.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.EmoticonPagerAdapter;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.EditTextBackEvent;
import com.melrevik.wibeetalk.chatmanage.LinearLayoutThatDetectsSoftKeyboard;
import com.melrevik.wibeetalk.chatmanage.CompositeAdapter;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.adapter.MentionAdapter;
import com.melrevik.wibeetalk.moim.domain.Comment;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.moim.request.PostUploadManager;
import com.melrevik.wibeetalk.moim.tools.MentionSpan;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.moim.view.MoimEmotionChooseView;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoSelectViewPagerMainFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.MyProfilePopupFragment;
import com.melrevik.wibeetalk.popupfragments.ChatRoomType;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.CustomSwipeRefreshLayout;
import com.melrevik.wibeetalk.tools.EllipsizingTextView;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MoimPostDetailActivity extends BaseFragmentActivity {

	WebpView stickerView;

	MoimEmotionChooseView emotionChooseView;
	LinearLayout emotionLayout;
	View emotionOutsideView;
	
	EditTextBackEvent inputEditText;
	View sendButton;
	Toast overLimitToast;
	View emoticonButton;
	DontalkEmoticonView emoticonView;
	/**
	 * Set by showSticker and cleared by hideSticker; sendComment uses it only while stickerLayout
	 * is visible.
	 */
	PackageItemInfo selectedSticker;
	/**
	 * Built from the first item of a photo-picker result (request 1325) and cleared by
	 * hideAttachment; passed unchanged to addComment or updateComment.
	 */
	PostFileInfo selectedFile;
	/**
	 * Read by sendComment only when replyMode is true, to get the commentIdx sent to
	 * updateComment.
	 */
	Comment replyComment;
	
	View keyboardToolLayout;
	View joinLayout;
	View joinRequestLayout;
	
	View titleBarBackground;
	
	/**
	 * Last mention search text with every '@' removed; searchMention reuses it when asked for the
	 * next page instead of a new search.
	 */
	String mentionKeyword;
	TextView titleText;
	View progressBar;
	View backButton;
	
	View headerView;
	CustomSwipeRefreshLayout swipeLayout;
	ListView postListView;
	/**
	 * Post files sit at slot 0 and comments at slot 1, so file rows come before comment rows;
	 * notifyDataSetChanged on it refreshes both.
	 */
	CompositeAdapter adapterManager;
	
	MoimPostFileAdapter postAdapter;
	CommentListAdapter commentAdapter;
	
	ListView mentionListView;
	MentionAdapter mentionAdapter;
	
	long postIdx;
	long moimIdx;
	Post post;
	MoimInfo moimInfo;
	
	View menuIconButton;
	View chooseImageLayout;
	ImageView chooseImageView;
	LinearLayout stickerLayout;

	/**
	 * These lists are handed to the adapters in onCreate and are only cleared and refilled
	 * afterwards, never replaced, so the adapters keep seeing current data.
	 */
	List<PostFileInfo> postFiles = new ArrayList<PostFileInfo>();
	List<Comment> comments = new ArrayList<Comment>();
	List<String> mentionList = new ArrayList<String>();
	
	/**
	 * Paging state for mention search; a new search starts a fresh PageInfo, and its end cursor is
	 * sent as the start of the next request.
	 */
	PageInfo mentionPage = new PageInfo();
	View mentionFooterView = null;
	View mentionProgressBar = null;
	/**
	 * Incremented before every searchMention request and sent along with it.
	 */
	int mentionRequestCount = 0;
	
	/**
	 * Reset by loadPost and replaced by the post's own comment page info in refreshViews when that
	 * info is present.
	 */
	PageInfo commentPage = new PageInfo();
	
	/**
	 * Set in onDestroy and onDetachedFromWindow; loadPost, setEmotion, deleteComment,
	 * onActivityResult, resetKeyboardState, loadMentionList and sendComment return early once it
	 * is true.
	 */
	boolean destroyed = false;
	/**
	 * onConfigurationChanged only schedules restoring the keyboard state while this is false.
	 */
	private boolean paused = false;
	boolean loadingMore = false;
	/**
	 * Cleared by loadPost. When true, sendComment edits replyComment through updateComment instead
	 * of adding a new comment, and isClickAllowed opens the input controls for members.
	 */
	boolean replyMode = false;
	
	/**
	 * finish returns it to the caller as "isNeedTimelineRefresh" with RESULT_OK, but only when it
	 * is true.
	 */
	boolean timelineRefreshNeeded = false;
	/**
	 * Taken from the intent; while true every onResume posts FocusInputRunnable 500 ms later.
	 */
	boolean moveToBottom = false;
	
	private BroadcastReceiver emoticonUpdateReceiver = new EmoticonUpdateReceiver(this);
	/**
	 * Default answer of isClickAllowed. loadPost sets it false and loadMoimInfo sets it true only
	 * for the "join" relation status.
	 */
	boolean commentsEnabled = true;
	/**
	 * Sent as the mention list only when an existing comment is updated; new comments carry
	 * mentions inside their text instead.
	 */
	ArrayList<String> mentionIds = new ArrayList<String>();
		
	ArrayList<MentionSpan> mentionSpans = new ArrayList<MentionSpan>();
	TextWatcher inputWatcher = new MentionTextWatcher(this);
	
	android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new PostDetailSwipeRefreshListener(this);

	int scrollState = -1;
	AbsListView.OnScrollListener postScrollListener = new ImageScrollListener(this);
	
	boolean mentionLoading = false;
	boolean mentionSearchActive = false;
	int pageSize = 10;
	AbsListView.OnScrollListener mentionScrollListener = new LoadMoreScrollListener(this);
	
	PostDetailActions postItemListener = new PostDetailActionsImpl(this);
	CommentActionListener commentItemListener = new MoimPostDetailListener(this);
	AdapterView.OnItemClickListener mentionClickListener = new MentionItemClickListener(this);
	
	View.OnClickListener clickListener = new PostDetailClickListener(this);
	
	/**
	 * Two states, 0 for nothing shown and 1 for the emoticon panel or keyboard shown; the panel
	 * methods and resetKeyboardState switch between them.
	 */
	int keyboardNone = 0;
	int keyboardOpen = keyboardNone + 1;
	int keyboardState = keyboardNone;
	public Float startX = 0f;
	public Float startY = 0f;
	/**
	 * When true, the next back press with an empty fragment back stack only hides the keyboard,
	 * clears this flag and keeps the activity open.
	 */
	public boolean backPressedOnce = false;
	/**
	 * Panel heights in pixels for portrait and landscape, loaded from the "dontalk" preferences
	 * with Global.getPixels of 240 and 180 as defaults; openEmoticonPanel writes them back when it
	 * uses them.
	 */
	int softKeyboardHeight = 0;
	int softKeyboardLandscapeHeight = 0;
	/**
	 * When true, openEmoticonPanel shows the panel without the keyboard fallback and
	 * onConfigurationChanged hides the title bar.
	 */
	boolean keyboardPanelFixed = false;

	int selectedIndex = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Missing extras fall back to -1, which is then used as-is for the cache lookups below.
		if(getIntent() != null) {
			postIdx = getIntent().getLongExtra("postIdx", -1);
			moimIdx = getIntent().getLongExtra("moimIdx", -1);
			moveToBottom = getIntent().getBooleanExtra("moveToBottom", false);
		}
		destroyed = false;
		setContentView(R.layout.moim_post_detail_fragment_layout);

		titleBarBackground = findViewById(R.id.ll_dontalk_title_bar_bg);
		titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		backButton = findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(clickListener);
		
		keyboardToolLayout = findViewById(R.id.view_keyboardtool_layout);
		joinLayout = findViewById(R.id.view_join_layout);
		joinLayout.setOnClickListener(clickListener);
		joinRequestLayout = findViewById(R.id.view_join_request_layout);
		joinRequestLayout.setOnClickListener(clickListener);
		
		progressBar = findViewById(R.id.custom_progressbar);
		swipeLayout = (CustomSwipeRefreshLayout)findViewById(R.id.srl_moim_post_detail_frgment_layout_swipe_layout);
		swipeLayout.setOnRefreshListener(swipeRefreshListener);
		postListView = (ListView)findViewById(R.id.lv_moim_post_detail_frgment_layout_list_view);
		
		// The header must be added before setAdapter, because older ListView versions reject
		// addHeaderView after an adapter is set.
		headerView = LayoutInflater.from(this).inflate(R.layout.moim_post_detail_header_view, null);
		if(headerView != null) {
			postListView.addHeaderView(headerView);
		}
		
		postAdapter = new MoimPostFileAdapter(this, this, postFiles);
		postAdapter.actionListener = postItemListener;

		commentAdapter = new CommentListAdapter(this, this, comments);
		commentAdapter.listener = commentItemListener;

		adapterManager = new CompositeAdapter();
		adapterManager.addAdapter(0, postAdapter);
		adapterManager.addAdapter(1, commentAdapter);
		postListView.setAdapter(adapterManager);
		postListView.setOnScrollListener(postScrollListener);
		
		chooseImageLayout = findViewById(R.id.rl_moim_post_detail_fragment_layout_choose_image_layout);
		chooseImageLayout.setOnClickListener(clickListener);
		chooseImageView = (ImageView)findViewById(R.id.rl_moim_post_detail_fragment_layout_choose_image_view);
		
		
		menuIconButton = findViewById(R.id.iv_chat_room_keyboardtool_menu_icon);
		menuIconButton.setOnClickListener(clickListener);
		
		emotionChooseView = (MoimEmotionChooseView) findViewById(R.id.view_moim_emotion_view_layout_emotion_frame);
		emotionChooseView.setListener(new PostDetailItemListener(this));
		emotionLayout = (LinearLayout)emotionChooseView.findViewById(R.id.ll_moim_emotion_view_layout_emotion_layout);
		emotionOutsideView = emotionChooseView.findViewById(R.id.view_moim_emotion_view_layout_outside);
		emotionOutsideView.setOnClickListener(clickListener);
		
		findViewById(R.id.tv_chat_room_keyboardtool_input_layout_pang).setVisibility(View.GONE);
		inputEditText = (EditTextBackEvent)findViewById(R.id.et_chat_room_keyboardtool_textView);
		inputEditText.setHint(getString(R.string.wibeetalk_moim_post_input_comment));
		inputEditText.addTextChangedListener(inputWatcher);

		// Appending keeps any filters the field already has and adds the length limit after them.
		inputEditText.setFilters(GeneralUtils.appendInputFilter(inputEditText.getFilters(), new MaxLengthInputFilter(this)));

		inputEditText.setOnClickListener(new ReplyClickListener(this));
		// Prebuilt toast; showOverLimitToast cancels and replaces it on each use.
		overLimitToast = Toast.makeText(MoimPostDetailActivity.this, getString(R.string.wibeetalk_moim_create_over_limit_name), Toast.LENGTH_SHORT);
		
		sendButton = findViewById(R.id.iv_chat_room_keyboardtool_send);
		sendButton.setOnClickListener(clickListener);
		
		emoticonButton = findViewById(R.id.iv_chat_room_keyboardtool_emoticon);
		emoticonButton.setSelected(false);
		emoticonButton.setOnClickListener(clickListener);
		
		emoticonView = (DontalkEmoticonView) findViewById(R.id.rl_moim_post_detail_fragment_layout_emoticon_view);
		emoticonView.setListener(new MoimPostDetailEmoticonHandler(this));
		stickerLayout = (LinearLayout)findViewById(R.id.ll_dontalk_chatting_room_sticon_layout);
		stickerView = (WebpView) findViewById(R.id.iv_dontalk_chatting_room_sticon);
		
		// These heights size the emoticon panel so it takes the same space as the soft keyboard in
		// the current orientation.
		SharedPreferences pref = getSharedPreferences("dontalk", Context.MODE_PRIVATE);
		softKeyboardHeight = pref.getInt("softKeyboardHeight", Global.getPixels(this, 240));
		softKeyboardLandscapeHeight = pref.getInt("softKeyboardLandscapeHeight", Global.getPixels(this, 180));

		// Listens for the "emoticonUpdated" broadcast; the receiver is unregistered in
		// onDetachedFromWindow.
		IntentFilter filter = new IntentFilter();
		filter.addAction("emoticonUpdated");
		registerReceiver(emoticonUpdateReceiver, filter);
		
		inputEditText.setBackEventListener(new BackKeyHandler(this));
		// The input bar starts disabled and hidden; loadMoimInfo makes it visible only once moim
		// info is found in the cache.
		findViewById(R.id.keyboardTool).setEnabled(false);
		((LinearLayoutThatDetectsSoftKeyboard)findViewById(R.id.rootview)).setResultListener(new SoftKeyboardHandler(this));
		findViewById(R.id.keyboardTool).setVisibility(View.GONE);
		
		mentionAdapter = new MentionAdapter(this, mentionList);
		mentionListView = (ListView)findViewById(R.id.lv_moim_post_detail_frgment_layout_mention_list_view);
		mentionListView.setOnItemClickListener(mentionClickListener);
		mentionListView.setOnScrollListener(mentionScrollListener);
		mentionFooterView = LayoutInflater.from(this).inflate(R.layout.moim_mention_list_footer_view_layout, null);
		mentionProgressBar =  mentionFooterView.findViewById(R.id.pb_moim_time_line_footer_view_layout_progressBar);
		// The footer holds the mention progress bar and, like the header, is added before
		// setAdapter.
		mentionListView.addFooterView(mentionFooterView);
		
		mentionListView.setAdapter(mentionAdapter);
		
		// Show whatever PostCache already holds, which may be null, then request moim info and a
		// fresh copy of the post; refreshViews tolerates a null post.
		post = PostCache.getInstance().getPost(postIdx);
		refreshViews();
		loadMoimInfo();
		loadPost(postIdx);
	}
	
	@Override
	protected void onResume() {
		paused = false;
		if(moveToBottom) {
			// The delay gives the list and layout time to settle before FocusInputRunnable runs.
			new Handler().postDelayed(new FocusInputRunnable(this), 500);
		}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}
	
	@Override
	public void onDestroy() {
		// The keyboard is hidden while the window token is still valid; after teardown there is no
		// token to hide it with.
		if(inputEditText != null && inputEditText.getWindowToken() != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
		}
		
		destroyed = true;
		super.onDestroy();
	}
	
	@Override
	public void onDetachedFromWindow() {
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// so the exception is swallowed to keep teardown going.
		try {
			unregisterReceiver(emoticonUpdateReceiver);
		}catch(Exception e) {
		}

		destroyed = true;
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The emotion picker is closed on every rotation, and the header is rebound for the new
		// configuration.
		hideEmotionPanel();
		
		bindHeaderView();
		
		if(keyboardPanelFixed && titleBarBackground != null) {
			if(titleBarBackground.getVisibility() == View.VISIBLE) {
				titleBarBackground.setVisibility(View.GONE);
			}
		}

		// The open keyboard or panel state is remembered, reset, and restored by
		// LayoutReadyListener after the next layout pass, so the panel height matches the new
		// orientation.
		if(keyboardState != keyboardNone) {
			int previousState = keyboardState;
			resetKeyboardState();

			if(!paused) {
				findViewById(R.id.rootview).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, previousState));
			}
		}
		
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(titleBarBackground != null) {
				if(titleBarBackground.getVisibility() == View.GONE) {
					titleBarBackground.setVisibility(View.VISIBLE);
				}
			}
		} 
		
		// The sticker remove button is moved to the top right in portrait and the bottom right in
		// landscape, but only while a sticker preview is shown.
		if(stickerLayout.getVisibility() == View.VISIBLE) {
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) findViewById(R.id.view_dontalk_chatting_room_sticon_remove).getLayoutParams();
			if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				p.gravity = Gravity.TOP | Gravity.RIGHT;
			} else {
				p.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			}
		}
		
		super.onConfigurationChanged(newConfig);	
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	
	@Override
	public void finish() {
		// The result intent is set only when a timeline refresh is needed; otherwise the caller
		// gets the default result.
		if(timelineRefreshNeeded) {
			Intent intent = new Intent();
			intent.putExtra("isNeedTimelineRefresh", timelineRefreshNeeded);
			setResult(RESULT_OK, intent);
		}
		// The keyboard and emoticon panel are hidden before the activity closes.
		resetKeyboardState();
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		FragmentManager manager = getSupportFragmentManager();
		// With fragments on the back stack, the entry at index count-1 of getFragments gets
		// dispatchListener when it is the photo picker, and one entry is popped; the activity
		// stays open.
		if (manager.getBackStackEntryCount() > 0) {
			Fragment fragment = (Fragment) manager.getFragments().get(manager.getBackStackEntryCount() - 1);
			if(fragment instanceof MultiPhotoSelectViewPagerMainFragment) {
				((MultiPhotoSelectViewPagerMainFragment)fragment).dispatchListener();
			}
			manager.popBackStack();
		} else {
			resetKeyboardState();
			if(backPressedOnce){
				backPressedOnce = false;
				return;
			}
			finish();
		}
	}
	
	
	void loadPost(long postIdx) {
		if(destroyed) {
			return;
		}
		
		// Starts a clean reload: first comment page, reply mode off, input cleared and comments
		// disabled until moim info enables them again.
		commentPage = new PageInfo();
		replyMode = false;
		inputEditText.setText("");
		commentsEnabled = false;
		// Refreshes the moim detail used for mentions alongside the post request; the spinner
		// stays on until a callback stops it.
		loadMentionList();
		swipeLayout.setRefreshing(true);
		PostCache.getInstance().getPostForUser(MoimPostDetailActivity.this, postIdx, moimIdx, UserManager.getInstance().getUserIdx(), new PostLoadCallback(this));
	}
	
	
	//기본 셋팅
	public final void refreshViews() {
		// With no post yet the lists are left untouched; only the header bind and adapter refresh
		// run.
		if(post != null) {
			comments.clear();
			postFiles.clear();
			// A post without attachments still gets one default PostFileInfo, so the file section
			// always has at least one row.
			if(post.getPostFileInfo() == null || post.getPostFileInfo().isEmpty()) {
				new PostFileInfo().setFileType(-1);
				postFiles.add(new PostFileInfo());
			} else {
				postFiles.addAll(post.getPostFileInfo());
			}
			
			if(post.getComments() != null) {
				if(post.getComments().getCommentInfoList() != null && !post.getComments().getCommentInfoList().isEmpty()) {
					// Comments are compared by the created values of the first and last entries,
					// parsed as longs, so these must be numeric strings or parseLong throws. For
					// example, with created 300, 200 and 100, since 300 > 100 the list is reversed
					// in place to 100, 200, 300, the oldest first. The reversal changes the post's
					// own list.
					if(Long.parseLong(post.getComments().getCommentInfoList().get(0).getCreated())
							>Long.parseLong(post.getComments().getCommentInfoList().get(post.getComments().getCommentInfoList().size()-1).getCreated())) {
						//오래된 글부터 노출
						Collections.reverse(post.getComments().getCommentInfoList());
					}
					comments.addAll(post.getComments().getCommentInfoList());
				}
				if(post.getComments().getPageInfo() != null) {
					commentPage = post.getComments().getPageInfo();
				}
			}
			
			// The user's earlier emotion is shown as selected in the picker.
			if(post.getMyEmotionInfo() != null) {
				emotionChooseView.showSelectedEmotion(post.getMyEmotionInfo().getEmotionType());
			}
		}
		bindHeaderView();
        adapterManager.notifyDataSetChanged();
	}
	
	public final void loadMoimInfo() {
		// Only the cached value is used; when it is null the input bar stays hidden and
		// commentsEnabled is unchanged.
		moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
		if(moimInfo == null) {
			return;
		}
		findViewById(R.id.keyboardTool).setVisibility(View.VISIBLE);
		if(moimInfo.getName() != null) {
			titleText.setText(moimInfo.getName());
		}
		
		// Three outcomes: "join" enables comments, "joinRequest" shows the pending-request bar,
		// and any other status shows the join bar. The keyboard tool layout is hidden in all
		// three, and a null status changes nothing.
		if(moimInfo.getRelationStatus() != null) {
			if(moimInfo.getRelationStatus().equals("join")) {
				commentsEnabled = true;
				keyboardToolLayout.setVisibility(View.GONE);
				joinLayout.setVisibility(View.GONE);
				joinRequestLayout.setVisibility(View.GONE);
			} else if(moimInfo.getRelationStatus().equals("joinRequest")) {
				commentsEnabled = false;
				keyboardToolLayout.setVisibility(View.GONE);
				joinLayout.setVisibility(View.GONE);
				joinRequestLayout.setVisibility(View.VISIBLE);
			} else {
				commentsEnabled = false;
				keyboardToolLayout.setVisibility(View.GONE);
				joinLayout.setVisibility(View.VISIBLE);
				joinRequestLayout.setVisibility(View.GONE);
			}
		}
	}
	
	public final void bindHeaderView() {
		// Nothing is bound until the post and its author id are known; a null UserInfo below also
		// leaves the header as it was.
		if(post == null || headerView == null || post.getUseridx() == null) {
			return;
		}
		
		UserInfo userInfo = UserManager.getInstance().getUserInfo(this, post.getUseridx());
		if(userInfo != null) {
			RoundedImageView profileView = (RoundedImageView)headerView.findViewById(R.id.ri_moim_post_detail_header_view_profile_img);
			profileView.setCornerRadius(Global.getPixels(this, 45));
			profileView.setBorderColor(Color.parseColor("#dddddd"));
			profileView.setBorderWidth(Global.getPixels(this, 0.5f));
			// The default picture is set first so something shows while the thumbnail loads, and
			// stays when no photo key exists.
			DrawableLoader.setImageView(this, profileView, "img_profile_default_01");

			// A user who left this moim, or the service as a whole, gets the non-member picture
			// instead of a photo.
			if(!userInfo.isDropOut(moimIdx) &&
			   !userInfo.isDropOut()) {
				if(userInfo.getDefaultSmallThumbnailPhotoKey(this) != null
						&& !userInfo.getDefaultSmallThumbnailPhotoKey(this).isEmpty()) {
					ImageLoader.loadImage(profileView, userInfo.getDefaultSmallThumbnailPhotoKey(this), -1, -1,  new PostDetailProfileImageCallback(MoimPostDetailActivity.this, profileView));
				} else {
					DrawableLoader.setImageView(this, profileView, "img_profile_default_01");
				}
			} else {
				DrawableLoader.setImageView(this, profileView, "img_profile_default_t_non");
			}
			profileView.setOnClickListener(clickListener);

			TextView nameView = (TextView) headerView.findViewById(R.id.tv_moim_post_detail_header_view_name);
			if(userInfo.getUserName(this) != null
					&& !userInfo.getUserName(this).isEmpty()) {
				nameView.setText(userInfo.getUserName(this));
			} else {
				nameView.setText(getString(R.string.noname));
			}

			TextView timeStampView = (TextView)headerView.findViewById(R.id.tv_moim_post_detail_header_view_posting_time);
			timeStampView.setText(Global.getTimegap(this, post.getCreated()));
			headerView.findViewById(R.id.view_moim_post_detail_header_view_more_btn).setOnClickListener(clickListener);

			// The read-count button appears only on notice posts and only for the moim's manager
			// or a sub-manager; everyone else has it hidden.
			if(post.getPostType() == Post.POST_TYPE_NOTICE &&
					(MoimCache.getInstance().isManager(this, moimIdx, UserManager.getInstance().getUserIdx())
							|| MoimCache.getInstance().isSubManager(this, moimIdx, UserManager.getInstance().getUserIdx()))) {
				headerView.findViewById(R.id.rl_moim_post_detail_header_view_btn_notice_read_memeber).setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.rl_moim_post_detail_header_view_btn_notice_read_memeber).setOnClickListener(clickListener);
				((TextView) headerView.findViewById(R.id.tv_moim_post_detail_header_view_read_count)).setText("" + post.getPostCheckUserCount());
			}else {
				headerView.findViewById(R.id.rl_moim_post_detail_header_view_btn_notice_read_memeber).setVisibility(View.GONE);
			}
			
			EllipsizingTextView descView = (EllipsizingTextView)headerView.findViewById(R.id.et_moim_time_line_item_view_layout_description);

			if(post.getDescription() != null && !post.getDescription().isEmpty()) {
				descView.setVisibility(View.VISIBLE);
				// Links in the description are made clickable through the text listener, which is
				// why LinkMovementMethod is set.
				descView.setText(TextSpanUtils.makeLinkSpannable(this, post.getDescription(), true, new PostDetailTextListener(this)));
				descView.setOnLongClickListener(new PostDetailLongClickListener(this));
				descView.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				descView.setVisibility(View.GONE);
			}
			
			
		}
	}
	
	final void hideEmotionPanel() {
		if(emotionChooseView != null) {
			emotionChooseView.setVisibility(View.GONE);	
		}
	}

	final void updateSendButton() {
		// Whitespace-only text counts as empty. For example, "   " trims to length 0 and leaves
		// the button disabled unless a sticker or image preview is visible.
		String content = inputEditText.getText().toString().trim();
		if(content.length() > 0
				|| stickerLayout.getVisibility() == View.VISIBLE
				|| chooseImageLayout.getVisibility() == View.VISIBLE) {
			sendButton.setEnabled(true);
		} else {
			sendButton.setEnabled(false);
		}
	}
	final String getInputTextWithMentions() {
		// The spans are read from the live text, but replacements are made on a copy, so the input
		// field itself is never changed.
		SpannableStringBuilder newText = new SpannableStringBuilder(inputEditText.getText());

		MentionSpan[] spans  = inputEditText.getText().getSpans(0, newText.length(), MentionSpan.class);
		Editable edit = inputEditText.getText();
		// Working from the last span to the first keeps the earlier offsets valid in the copy even
		// when a replacement changes the text length.
		for (int i = spans.length -1; i >= 0; i--){
			int spanStart = edit.getSpanStart(spans[i]);
			int spanEnd = edit.getSpanEnd(spans[i]);

			// getSpanStart and getSpanEnd return -1 for a detached span, so both ends are clamped
			// into 0 to length before taking the substring.
			if(spanStart < 0) {
				spanStart = 0;
			}
			if(spanStart > inputEditText.getText().length()) {
				spanStart = inputEditText.getText().length();
			}
			if(spanEnd < 0) {
				spanEnd = 0;
			}
			if(spanEnd > inputEditText.getText().length()) {
				spanEnd = inputEditText.getText().length();
			}
			
			String mentionText = newText.subSequence(spanStart, spanEnd).toString();

			// A mention is rewritten only if its covered text still contains the span's user name.
			// For example, "hi @Ann" with a span over 3 to 7 has "@Ann" replaced by the span's
			// toMentionString(), while text the user edited away from the name stays as typed.
			if(mentionText != null &&  mentionText.contains(spans[i].getUserName())) {
				newText.replace(spanStart, spanStart + mentionText.length(), spans[i].toMentionString());
			}
		}

		return newText.toString();
	}
	
	public final void openUrl(String urlString) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(urlString));
		startActivity(intent);
	}

	public final void setEmotion(int emotionType) {
		// Three outcomes: with no earlier emotion a positive type is added; with an earlier
		// positive type a different type updates it and the same type removes it. For example, if
		// the current type is 2, choosing 2 removes it and choosing 3 updates it. An earlier
		// emotion with a non-positive type leads to no request.
		if(destroyed || post == null) {
			return;
		}
		if(post.getMyEmotionInfo() == null
			|| post.getMyEmotionInfo().getEmotionIdx() == null) {
			if(emotionType > 0) {
				progressBar.setVisibility(View.VISIBLE);
				PostCache.getInstance().addEmotion(MoimPostDetailActivity.this, post.getPostIdx()
											, UserManager.getInstance().getUserIdx()
											, emotionType
											, new PostDetailEmotionCallback(MoimPostDetailActivity.this));
			}
		} else {
			if(post.getMyEmotionInfo().getEmotionType() > 0) {
				if(emotionType != post.getMyEmotionInfo().getEmotionType()) {
					progressBar.setVisibility(View.VISIBLE);
					PostCache.getInstance().updateEmotion(MoimPostDetailActivity.this, post.getPostIdx()
																	, post.getMyEmotionInfo().getEmotionIdx()
																	, UserManager.getInstance().getUserIdx()
																	, emotionType
																	, new EmotionRegisterCallback(MoimPostDetailActivity.this));
				} else {
					progressBar.setVisibility(View.VISIBLE);
					PostCache.getInstance().removeEmotion(MoimPostDetailActivity.this, post.getPostIdx()
																	, post.getMyEmotionInfo().getEmotionIdx()
																	, UserManager.getInstance().getUserIdx()
																	, new EmotionDeleteCallback(MoimPostDetailActivity.this));
				}
			} 
		}
	}
	/**
	 * Deletes the comment with the given index from the current post.
	 */
	public final void deleteComment(long commentIdx) {
		// Does nothing after teardown or before a post is loaded; otherwise it shows the progress
		// bar and hands the result to CommentDeleteCallback.
		if(destroyed || post == null) {
			return;
		}
		long postIdx = post.getPostIdx();
		progressBar.setVisibility(View.VISIBLE);
		PostCache.getInstance().deleteComment(MoimPostDetailActivity.this, postIdx, UserManager.getInstance().getUserIdx(), commentIdx, new CommentDeleteCallback(MoimPostDetailActivity.this));
	}
	
	public static void resetGifImage(ImageView placeholder, GifImageView gifImageView) {
		// Clearing the tag makes the next loadGifImage treat the view as new and load again.
		ImageLoader.cancelLoading(gifImageView);
		gifImageView.setVisibility(View.GONE);
		gifImageView.setTag(null);
		placeholder.setVisibility(View.VISIBLE);
	}
	
	public final void loadGifImage(ImageView placeholder, GifImageView gifImageView, String url, String key) {
		// When the GIF view is already tagged like the placeholder and holds a playing
		// GifDrawable, only visibility is swapped and nothing is reloaded; a tag mismatch clears
		// the old drawable first.
		if(gifImageView.getTag() != null && gifImageView.getTag().equals(placeholder.getTag())) {
			if(gifImageView.getDrawable() != null && gifImageView.getDrawable() instanceof GifDrawable
					&& ((GifDrawable)gifImageView.getDrawable()).isPlaying()) {
				gifImageView.setVisibility(View.VISIBLE);
				placeholder.setVisibility(View.INVISIBLE);
				return;
			}
		} else {
			gifImageView.setImageDrawable(null);
		}
		// The key is stored as the tag before loading starts, so GifLoadCallback can compare it
		// against the view's current tag.
		gifImageView.setTag(key);
		ImageLoader.loadImage(gifImageView, url, -1, -1,  new GifLoadCallback(MoimPostDetailActivity.this, gifImageView, key, placeholder));
	}
	
	public final void showAttachment(PostFileInfo fileInfo) {
		if(fileInfo == null) {
			return;
		}
		// A sticker and an image attachment are never shown together, so showing one hides the
		// other.
		if(stickerLayout.getVisibility() == View.VISIBLE) {
			hideSticker();
		}
		chooseImageLayout.setVisibility(View.VISIBLE);
		chooseImageView.setTag(R.string.tag_friends_list_url, fileInfo.getLocalPath());
		// File type 2 marks a GIF, the value onActivityResult sets for a checked picker item, and
		// shows the GIF flag.
		if(fileInfo.getFileType() == 2) {
			findViewById(R.id.view_moim_post_detail_fragment_layout_choose_gif_flag).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.view_moim_post_detail_fragment_layout_choose_gif_flag).setVisibility(View.GONE);
		}
		// A local path is preferred; without one the server thumbnail key is loaded instead.
		if(fileInfo.getLocalPath() != null && !fileInfo.getLocalPath().isEmpty()) {
			ImageLoader.loadLocalImage(chooseImageView, fileInfo.getLocalPath(), -1, -1, true, new ChooseImageLocalLoadCallback(this));
		} else {
			ImageLoader.loadThumbnail(chooseImageView, fileInfo.getAttachKeyThumb(), -1, -1, true, false, new ChooseImageThumbnailCallback(MoimPostDetailActivity.this));
		}
		
		updateSendButton();
	}
	
	public final void hideAttachment() {
		if(chooseImageLayout != null) {
			chooseImageLayout.setVisibility(View.GONE);
		}
		chooseImageView.setImageDrawable(null);
		selectedFile = null;
		updateSendButton();
	}
	
	public final void showSticker(PackageItemInfo itemInfo) {
		// The image preview is hidden first, because a comment carries either a sticker or an
		// image.
		if(chooseImageLayout.getVisibility() == View.VISIBLE) {
			hideAttachment();
		}
		stickerLayout.setVisibility(View.VISIBLE);
		WebpView stickerView = (WebpView)findViewById(R.id.iv_dontalk_chatting_room_sticon);
		// The previous sticker image is released before the new item id is loaded into the same
		// view.
		DontalkEmoticonView.releaseImage(stickerView);
		loadStickerImage(stickerView, itemInfo.getItemId());
		// Clicks go to the surrounding layout through WebpClickListener; the image view's own
		// listener is removed.
		stickerLayout.setOnClickListener(new WebpClickListener(this, stickerView));
		stickerView.setOnClickListener(null);
		selectedSticker = itemInfo;
		updateSendButton();
	}
	
	
	public final void hideSticker() {
		WebpView stickerView = (WebpView)findViewById(R.id.iv_dontalk_chatting_room_sticon);
		stickerLayout.setVisibility(View.GONE);
				
		// Clearing the tag makes loadStickerImage show the loading picture again for the next
		// sticker.
		stickerView.setImageDrawable(null);
		stickerView.setTag(null);

		selectedSticker = null;
		updateSendButton();
	}
	
	public final void sendSticker(String stickerId) {
		// The sticker id is passed to MoimCache.requestMoimAction, and the progress bar stays on
		// until the callback.
		progressBar.setVisibility(View.VISIBLE);
		MoimCache.getInstance().requestMoimAction(this, moimIdx, UserManager.getInstance().getUserIdx(), stickerId, null, new MoimJoinCallback(this));
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(destroyed) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code below is handled independently; a result with no matching code is
		// ignored.
		switch(requestCode) {
		case 6000:
			if(resultCode == RESULT_OK) {
				// An edited post comes back as the "post" extra and is queued for upload with
				// PostUploadManager before the progress bar is shown.
				Post updatedPost = (Post)(data != null ? data.getSerializableExtra("post") : null);
				if(updatedPost != null) {
					PostUploadManager.getInstance().setPendingPost(getApplicationContext(), updatedPost, 1);
					PostUploadManager.getInstance().startUpload();
					progressBar.setVisibility(View.VISIBLE);
					PostUploadManager.getInstance().setListener(new PostEditUploadListener(this, updatedPost));
				}
			}
			break;
		// Emoticons are reloaded whatever the result code.
		case 1503:
			emoticonView.reloadEmoticons();
			break;
		case 4009:
			// Result 1 reloads all emoticons; result 2 removes the packages listed under
			// "deleted".
			if(resultCode == 1) {
				emoticonView.reloadEmoticons();
			} else if(resultCode == 2) {
				if(data == null) {
					return;
				}
				
				ArrayList<String> deleteList = data.getStringArrayListExtra("deleted");
				emoticonView.removePackages(deleteList);
			}
			break;
		case 1325:
			if (resultCode == RESULT_OK) {
				if(data != null) {
					Bundle bundle = data.getExtras();
					if(bundle != null) {
						ArrayList<?> mutliPhotoItemInfoList = (ArrayList<?>) bundle.get("multiPhotoInfoList");
						if(mutliPhotoItemInfoList != null && !mutliPhotoItemInfoList.isEmpty()) {
							// Only the first picked photo is used; a checked item becomes type 2
							// (GIF) and any other becomes type 1.
							MultiPhotoItem item = (MultiPhotoItem) mutliPhotoItemInfoList.get(0);
							selectedFile = new PostFileInfo();
							selectedFile.setLocalPath(item.getFilePath());
							if(item.isChecked()) {
								selectedFile.setFileType(2);
							} else {
								selectedFile.setFileType(1);
							}
							showAttachment(selectedFile);
						}
					}
				}
			}
			break;
		case 5000:
			if (resultCode == RESULT_OK) {
				if(post == null) {
					return;
				}
				// After the attachment screen returns, the cached post is read again; if it still
				// has files the file rows are refreshed, and otherwise the activity closes.
				if(PostCache.getInstance().getPost(post.getPostIdx()) != null
						&& PostCache.getInstance().getPost(post.getPostIdx()).getPostFileInfo() != null
						&& !PostCache.getInstance().getPost(post.getPostIdx()).getPostFileInfo().isEmpty()) {
					postFiles.clear();
					postFiles.addAll(PostCache.getInstance().getPost(post.getPostIdx()).getPostFileInfo());
					adapterManager.notifyDataSetChanged();
				} else {
					finish();
				}
			}
		}
	}	

	public final void loadStickerImage(WebpView imageView, String key) {
		if(imageView == null || key == null) {
			return;
		}
		// The loading picture is shown only when the key changes, so reloading the same sticker
		// does not flicker.
		if(imageView.getTag() == null || !imageView.getTag().equals(key)) {
			DontalkEmoticonView.releaseImage(imageView);
			imageView.setImageResource(R.drawable.ic_loading_pic_default);
		}
		// The tag is set before loading, so StoreItemHandler can match its key against the view's
		// tag later.
		imageView.setTag(key);
		// A locally known animated item is drawn directly; any other key is fetched through the
		// emoticon store.
		if(EmoticonStore.getInstance().getAniconItem(key) != null) {
			DontalkEmoticonView.loadPackageImage(this, imageView, EmoticonStore.getInstance().getAniconItem(key), null);
		} else {
			EmoticonStore.getInstance().displayEmoticonIcon(this, imageView, key, new StoreItemHandler(this, key, imageView));
		}
		updateSendButton();
	}
	
	public void clickEmoticon(View v) {
		// When the panel is open, the click closes it and brings back the keyboard with focus on
		// the input; otherwise it opens the panel.
		if(emoticonButton.isSelected()) {
			emoticonButton.setSelected(false);
			closeEmoticonPanel();
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		    inputMethodManager.showSoftInput(inputEditText, 1);
		    inputEditText.requestFocus();
		} else {
			openEmoticonPanel();
		}
	}
	
	final void openEmoticonPanel() {
		// In landscape the title bar is hidden to leave room for the panel.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if(titleBarBackground != null) {
				if(titleBarBackground.getVisibility() == View.VISIBLE) {
					titleBarBackground.setVisibility(View.GONE);
				}
			}
		}
		// The first open builds the emoticon pages; later opens re-show the package that was last
		// on screen.
		if(emoticonView.getAdapter() == null) {
			emoticonView.reloadEmoticons();
		} else {
			if(emoticonView.getAdapter() instanceof EmoticonPagerAdapter) {
				PackageInfo packageInfo = ((EmoticonPagerAdapter)emoticonView.getAdapter()).getPackageInfo();
				if(packageInfo != null) {
					emoticonView.showPackage(packageInfo);
				}
			}
		}
		// Pan mode keeps the window from resizing while the panel takes the keyboard's place.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		if(emoticonView.getVisibility() == View.GONE) {
			keyboardState = keyboardOpen;
			int displayHeight = 0;
			boolean isLandScape = false;
			// The saved height for the current orientation decides the panel height. When it is
			// positive the panel gets that height, the value is saved, and the keyboard is hidden.
			// When it is 0 or less the keyboard is shown with resize mode instead and the panel
			// stays hidden.
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				displayHeight = softKeyboardLandscapeHeight;
				isLandScape = true;
			} else {
				displayHeight = softKeyboardHeight;
				isLandScape = false;
			}
			
			if(!keyboardPanelFixed) {
				if(emoticonView.getVisibility() == View.GONE) {
					if(displayHeight > 0) {
						emoticonView.getLayoutParams().height = displayHeight;
						SharedPreferences pref = getSharedPreferences("dontalk", Context.MODE_PRIVATE);
						if(isLandScape) {
							pref.edit().putInt("softKeyboardLandscapeHeight" , displayHeight).commit();
						} else {
							pref.edit().putInt("softKeyboardHeight" , displayHeight).commit();
						}
						emoticonView.setVisibility(View.VISIBLE);
						keyboardState = keyboardOpen;
						Global.hideSoftKeyboard(this);
						emoticonButton.setSelected(true);
					} else {
						inputEditText.requestFocus();
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						inputMethodManager.showSoftInput(inputEditText, 1);
					}
				} else {
					emoticonView.setVisibility(View.VISIBLE);
					Global.hideSoftKeyboard(this);
				}
			} else {
				if(displayHeight > 0) {
					emoticonView.getLayoutParams().height = displayHeight;
					SharedPreferences pref = getSharedPreferences("dontalk", Context.MODE_PRIVATE);
					if(isLandScape) {
						pref.edit().putInt("softKeyboardLandscapeHeight" , displayHeight).commit();
					} else {
						pref.edit().putInt("softKeyboardHeight" , displayHeight).commit();
					}
				}
				emoticonView.setVisibility(View.VISIBLE);
				Global.hideSoftKeyboard(this);
			}
			emoticonButton.setSelected(true);
		} else if(emoticonView.getVisibility() == View.INVISIBLE) {
			emoticonView.setVisibility(View.VISIBLE);
			keyboardState = keyboardOpen;
			Global.hideSoftKeyboard(this);
			emoticonButton.setSelected(true);
		}
	}
	
	final void closeEmoticonPanel() {
		keyboardState = keyboardNone;
		// The height used is the saved keyboard height for the current orientation, landscape or
		// portrait.
		int height = softKeyboardHeight;
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			height = softKeyboardLandscapeHeight;
		}
		
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if(titleBarBackground != null) {
				if(titleBarBackground.getVisibility() == View.VISIBLE) {
					titleBarBackground.setVisibility(View.GONE);
				}
			}
		}

		// With a known height the soft-input mode is picked by the panel's visibility, and
		// HideKeyboardRunnable runs on the main thread after 200 ms. With no height the panel is
		// hidden and the keyboard is shown at once in resize mode.
		if (height > 0) {
			if (emoticonView.getVisibility() == View.VISIBLE) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
				keyboardState = keyboardNone;
			} else if (emoticonView.getVisibility() == View.INVISIBLE) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
			} else {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}

			Global.runOnMainThread(new HideKeyboardRunnable(this), 200);			
		} else {
			emoticonView.setVisibility(View.GONE);
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(inputEditText, 1);
			inputEditText.requestFocus();
		}
		
		emoticonButton.setSelected(false);
	}
	
	final void resetKeyboardState() {
		// Skipped after teardown or when no window exists, because every step below touches the
		// window or its views.
		if(destroyed || getWindow() == null) {
			return;
		}
		emoticonView.setVisibility(View.GONE);
		keyboardState = keyboardNone;
		emoticonButton.setSelected(false);
		// STATE_ALWAYS_HIDDEN keeps the keyboard from popping up again on its own when the window
		// regains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Global.hideSoftKeyboard(this);
	}
	

	private void loadMentionList() {
		if(destroyed) {
			return;
		}
		// Fetches the moim detail with MoimInviteCallback; loadPost calls this each time the post
		// is reloaded.
		MoimCache.getInstance().requestMoimDetail(this, moimIdx, UserManager.getInstance().getUserIdx(), null, new MoimInviteCallback(this));
	}

	static boolean isClickAllowed(MoimPostDetailActivity activity, int viewId) {
		// commentsEnabled is the default answer; a missing moim or status returns it unchanged.
		boolean allowed = activity.commentsEnabled;
		if(activity.moimInfo != null && activity.moimInfo.getRelationStatus() != null) {
			if(activity.moimInfo.getRelationStatus().equals("join")) {
				// For members outside reply mode the answer is commentsEnabled. In reply mode the
				// listed input controls are always allowed and any other view falls back to
				// commentsEnabled.
				if(!activity.replyMode) {
					return allowed;
				}
				switch(viewId) {
				case R.id.chat_room_keyboardtool:
				case R.id.et_chat_room_keyboardtool_textView:
				case R.id.iv_chat_room_keyboardtool_emoticon:
				case R.id.iv_chat_room_keyboardtool_menu_icon:
				case R.id.iv_chat_room_keyboardtool_send:
				case R.id.ll_dontalk_chatting_room_sticon_layout:
				case R.id.rl_moim_post_detail_fragment_layout_choose_image_layout:
				case R.id.view_dontalk_title_bar_back:
					break;
				default:
					return allowed;
				}
			} else {
				// views that stay usable without membership
				switch(viewId) {
				case R.id.et_moim_time_line_item_view_layout_description:
				case R.id.view_dontalk_title_bar_back:
				case R.id.view_moim_post_detail_header_view_more_btn:
				case R.id.view_post_detail_fragment_contents_layout:
				case R.id.view_join_layout:
				case R.id.view_join_request_layout:
				case R.id.view_moim_post_list_adapter_file_view:
				case R.id.view_moim_post_list_adapter_image_view:
				case R.id.view_moim_post_list_adapter_map_view:
				case R.id.view_moim_post_list_adapter_url_view:
				case R.id.view_moim_post_list_adapter_video_view:
					break;
				default:
					return allowed;
				}
			}
			allowed = true;
		}
		return allowed;
	}

	static void showProfilePopup(MoimPostDetailActivity activity, String userIdx) {
		// A null or empty user id opens nothing.
		if(userIdx == null || userIdx.length() <= 0) {
			return;
		}
		MyProfilePopupFragment fragment = new MyProfilePopupFragment(userIdx, activity.moimIdx);
		fragment.setNeedsRefresh();
		fragment.setCallLocation(ChatRoomType.MOIM);
		fragment.setActionListener(new PostDetailRefreshListener(activity));
		fragment.setRefreshListener(new PostDetailDismissListener(activity));
		// The popup is added over the content view with a back-stack entry, so onBackPressed pops
		// it instead of closing the activity.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MyProfilePopupFragment")
				.addToBackStack("MyProfilePopupFragment").commit();
	}

	static void showMoreMenu(MoimPostDetailActivity activity) {
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		ArrayList<AlertListItem> items = new ArrayList<AlertListItem>();
		AlertListItem registerNoticeItem = new AlertListItem(activity.getString(R.string.wibeetalk_moim_post_detial_more_btn_regist_notice),
				null, false, new PostDeleteConfirmListener(activity, dialog));
		AlertListItem unregisterNoticeItem = new AlertListItem(activity.getString(R.string.wibeetalk_moim_post_detial_more_btn_unregist_notice),
				null, false, new PostNoticeConfirmListener(activity, dialog));
		AlertListItem copyDescriptionItem = new AlertListItem(activity.getString(R.string.wibeetalk_moim_post_detial_more_btn_copy_description),
				null, false, new CopyTextAction(activity, dialog));
		AlertListItem deletePostItem = new AlertListItem(activity.getString(R.string.wibeetalk_moim_post_detial_more_btn_delete_post),
				null, false, new DeletePostAction(activity, dialog));
		AlertListItem reportPostItem = new AlertListItem(activity.getString(R.string.wibeetalk_moim_post_detial_more_btn_redbell_post),
				null, false, new ReportPostAction(activity, dialog));

		String userIdx = UserManager.getInstance().getUserIdx();
		// activity.post must be non-null here. The manager check uses the cached info for the
		// post's own moim, so only its manager or a sub-manager gets the notice item that matches
		// the post type.
		MoimInfo info = MoimCache.getInstance().getMoimInfo(activity.post.getMoimIdx());
		if(info != null && (info.getManager() != null && info.getManager().equals(userIdx)
				|| info.getSubManagers() != null && info.getSubManagers().contains(userIdx))) {
			if(activity.post.getPostType() == Post.POST_TYPE_NOTICE) {
				items.add(unregisterNoticeItem);
			} else {
				items.add(registerNoticeItem);
			}
		}
		if(activity.post.getDescription() != null && !activity.post.getDescription().isEmpty()) {
			items.add(copyDescriptionItem);
		}
		// Only when that moim's status is "join": the author or the manager gets the delete item;
		// other users get the report item, but only when the activity's own moimInfo is also
		// "join".
		if(info != null && info.getRelationStatus() != null && info.getRelationStatus().equals("join")) {
			if(activity.post.getUseridx().equals(UserManager.getInstance().getUserIdx())) {
				items.add(deletePostItem);
			} else if(MoimCache.getInstance().isManager(activity, activity.post.getMoimIdx(), UserManager.getInstance().getUserIdx())) {
				items.add(deletePostItem);
			} else if(activity.moimInfo != null && activity.moimInfo.getRelationStatus() != null
					&& activity.moimInfo.getRelationStatus().equals("join")) {
				items.add(reportPostItem);
			}
		}
		dialog.addItemList(items);
		dialog.show();
	}

	static void showOverLimitToast(MoimPostDetailActivity activity) {
		if(activity.overLimitToast != null) {
			// The earlier toast is cancelled, so repeated over-limit input does not queue up
			// toasts.
			activity.overLimitToast.cancel();
		}
		activity.overLimitToast = Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_create_over_limit_name), Toast.LENGTH_SHORT);
		activity.overLimitToast.show();
	}

	static void searchMention(MoimPostDetailActivity activity, String keyword, boolean isNewSearch) {
		activity.mentionSearchActive = true;
		// A new search starts at the first page; a follow-up page ignores the keyword argument and
		// reuses the stored one.
		if(isNewSearch) {
			activity.mentionPage = new PageInfo();
		} else {
			keyword = activity.mentionKeyword;
		}
		// The counter rises even when the search below stops early.
		activity.mentionRequestCount++;
		// Every '@' is removed. For example, "@ki" searches "ki", while a bare "@" becomes empty,
		// so the list is hidden and no request is sent.
		String searchText = activity.mentionKeyword = keyword.replace("@", "");
		if(activity.mentionKeyword.isEmpty()) {
			activity.mentionListView.setVisibility(View.GONE);
			return;
		}
		activity.mentionProgressBar.setVisibility(View.VISIBLE);
		// moimInfo must be non-null here; each request asks for 20 users from the current page
		// cursor.
		MoimCache.getInstance().requestMoimUsers(activity, activity.moimInfo.getMoimIdx(), searchText, activity.mentionPage.getEndCursor(), 20,
				activity.mentionRequestCount, 1, new PostDetailMentionListCallback(activity, isNewSearch));
	}

	static void sendComment(MoimPostDetailActivity activity) {
		if(activity.destroyed) {
			return;
		}
		String stickerId = null;
		// A sticker is sent only while its preview is visible, and it is also recorded as recently
		// used.
		if(activity.selectedSticker != null && activity.stickerLayout.getVisibility() == View.VISIBLE) {
			EmoticonStore.addRecentlyUsed(activity, activity.selectedSticker);
			stickerId = activity.selectedSticker.getItemId();
		}
		// The keyboard and panel are closed before the request starts.
		activity.resetKeyboardState();
		// In reply mode the stored comment is updated with the rewritten text, the selected file,
		// the sticker and mentionIds; both paths need a loaded post before they send anything.
		if(activity.replyMode) {
			long commentIdx = activity.replyComment.getCommentIdx();
			String text = activity.getInputTextWithMentions();
			PostFileInfo fileInfo = activity.selectedFile;
			// The mentions passed are mentionIds, the users picked from the mention list.
			List<String> mentions = activity.mentionIds;
			if(!activity.destroyed && activity.post != null) {
				long postIdx = activity.post.getPostIdx();
				activity.progressBar.setVisibility(View.VISIBLE);
				PostCache.getInstance().updateComment(activity, postIdx, activity.post.getMoimIdx(), UserManager.getInstance().getUserIdx(),
						commentIdx, text, stickerId, fileInfo, mentions, new CommentWriteCallback(activity));
			}
			return;
		}
		if(activity.post != null) {
			long postIdx = activity.post.getPostIdx();
			activity.progressBar.setVisibility(View.VISIBLE);
			// A new comment sends the text with mentions rewritten inline, plus the sticker and
			// file, and CommentAddListener gets the result.
			PostCache.getInstance().addComment(activity, postIdx, UserManager.getInstance().getUserIdx(), activity.getInputTextWithMentions(),
					stickerId, activity.selectedFile, new CommentAddListener(activity));
		}
	}

}
