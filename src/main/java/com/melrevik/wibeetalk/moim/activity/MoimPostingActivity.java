/*
 * Drives the screen for writing a new post in a moim, or for editing an existing one, and hands
 * the finished post back to the caller as the activity result. onCreate reads the "moimIdx" and
 * "mode" extras. In mode 1 the post is loaded from PostCache by "postIdx"; in mode 2 it is loaded
 * with getNoticePost for the moim. The post's text and attachments are then unpacked into shared
 * fields: emoticonItem, photoList, videoInfo, location and linkInfo. Picker screens report back
 * through onActivityResult by request code, and the update*Section methods redraw each attachment
 * area from those fields and re-check whether posting is allowed. submitPost turns the edited text
 * and buildPostFileList into a Post, sets it as the result and finishes.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.melrevik.wibeetalk.chatmanage.LinearLayoutThatDetectsSoftKeyboard;
import com.melrevik.wibeetalk.chatmanage.ResultListener;
import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.imagecache.BackgroundTask;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.adapter.MentionAdapter;
import com.melrevik.wibeetalk.moim.domain.LinkInfo;
import com.melrevik.wibeetalk.moim.domain.Location;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.domain.PageInfo;
import com.melrevik.wibeetalk.moim.domain.Post;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.PostCache;
import com.melrevik.wibeetalk.moim.tools.MentionSpan;
import com.melrevik.wibeetalk.moim.tools.SpanActionListener;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.moim.view.MoimLinkInfoView;
import com.melrevik.wibeetalk.moim.view.MoimMapImageView;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoSelectViewPagerMainFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.LocationInfoTermsPopupFragment;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.melrevik.wibeetalk.tools.LinkPreviewTask;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.webp.WebpView;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionData;
import com.cyritro.pot.smart.common.permission.PermissionHelper;
import com.cyritro.pot.smart.common.permission.PermissionType;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Most editing state is held in package-private fields so that the static helpers at the bottom of
 * the class can read and change it through an activity reference. The listener fields are built
 * with this during construction.
 */
public class MoimPostingActivity extends BaseFragmentActivity {

	TextView doneButton;
	View editFrame;

	LinearLayout headerFrame;

	LinearLayoutThatDetectsSoftKeyboard keyboardDetector;

	EditText descriptionEdit;

	View bottomFrame;

	View photoContainer;
	HListView photoListView;
	PostFileListAdapter photoAdapter;
	TextView photoCountText;
	View photoGuideView;
	ImageView photoGuideImage;
	View photoGuideGifIcon;

	DontalkEmoticonView emoticonView;
	PackageItemInfo emoticonItem;

	View stickerLayout;
	WebpView stickerView;

	View videoContainer;
	ImageView videoThumbView;
	View videoDelBtn;

	View mapContainer;
	MoimMapImageView mapImageView;
	View mapDelView;

	View progressBar;
	/**
	 * Stays -1 until onCreate works it out from the screen size minus the status bar, the title
	 * and the saved keyboard height; onConfigurationChanged recomputes it.
	 */
	int contentHeight = -1;
	int fullContentHeight = -1;

	/**
	 * currentMode holds either modeNone (0) or modeEmoticon (1). When it is modeEmoticon, a
	 * configuration change closes the emoticon panel and opens it again at the new size.
	 */
	int modeNone = 0;
	private int modeEmoticon = modeNone + 1;
	
	int currentMode = modeNone;
	
	public Float touchX = 0f;
	public Float touchY = 0f;
	public boolean touching = false;
	
	MoimInfo moimInfo;

	PostFileInfo pendingFileInfo = null;

	/**
	 * Holds the photo (type 1) and GIF (type 2) entries in display order. photoAdapter was built
	 * on this same list, so after changing it call notifyDataSetChanged. updatePhotoSection
	 * disables the photo button once the list reaches 50 entries.
	 */
	ArrayList<PostFileInfo> photoList = new ArrayList<PostFileInfo>();
	/**
	 * Holds at most one video; each new pick replaces the previous one.
	 */
	PostFileInfo videoInfo = null;

	/**
	 * Passed through unchanged by buildPostFileList, after the video and before the location.
	 */
	PostFileInfo extraFileInfo = null;
	Location location = null;
	LinkInfo linkInfo = null;
	MoimLinkInfoView linkInfoView;
	View linkDelBtn;

	ListView mentionListView;	
	LinkPreviewTask mentionTask = null;
	boolean mentionSearching = false;
	MentionAdapter mentionAdapter = null;
	/**
	 * Paging state for the mention search: mentionPage is the last page result, and
	 * mentionRequestCount goes up by one for each request sent.
	 */
	PageInfo mentionPage = null;
	int mentionPageNo = 0;
	int mentionRequestCount = 0;
	ArrayList<String> mentionUserList = new ArrayList<String>();

	int limit = 10;
	boolean videoLoaded = false;
	int selectedIndex = -1;

	/**
	 * 0 writes a new post, 1 edits the cached post with postIdx, and 2 edits the moim's post
	 * returned by getNoticePost.
	 */
	int mode = 0;
	ArrayList<String> mentionCandidates = new ArrayList<String>();

	/**
	 * Only read from the intent in mode 1, and only copied into the outgoing Post in that mode.
	 */
	long postIdx = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.moim_posting_view_layout);

		TextView titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		TextView titleTextSub = (TextView) findViewById(R.id.tv_dontalk_title_bar_bottom_text);
		View backBtn = findViewById(R.id.view_dontalk_title_bar_back);

		doneButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);

		titleText.setText(getString(R.string.wibeetalk_moim_posting));
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(backClickListener);

		doneButton.setText(getString(R.string.edit_done));
		doneButton.setVisibility(View.VISIBLE);
		doneButton.setOnClickListener(doneClickListener);

		// moimInfo stays null when the extra is missing or is -1; the subtitle under the title is
		// only shown when the moim was found in MoimCache.
		if (getIntent() != null) {
			long moimIdx = getIntent().getLongExtra("moimIdx", -1);

			if (moimIdx != -1) {
				moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
			}
		}

		if (moimInfo != null) {
			titleTextSub.setVisibility(View.VISIBLE);
			titleTextSub.setText(moimInfo.getName());
		}

		keyboardDetector = (LinearLayoutThatDetectsSoftKeyboard) findViewById(R.id.dk_moim_posting_view_layout_keyboard_detector);
		keyboardDetector.setResultListener(keyboardListener);

		headerFrame = (LinearLayout) findViewById(R.id.ll_moim_posting_view_layout_header_frame);
		descriptionEdit = (EditText) findViewById(R.id.et_moim_posting_view_layout_edit_description);
		editFrame = findViewById(R.id.ll_moim_posting_view_layout_edit_frame);
		descriptionEdit.setOnClickListener(focusClickListener);
		editFrame.setOnClickListener(focusClickListener);

		emoticonView = (DontalkEmoticonView) findViewById(R.id.rl_moim_post_detail_fragment_layout_emoticon_view);
		emoticonView.setListener(new StickerSelectionListener(this));

		stickerLayout = findViewById(R.id.ll_dontalk_chatting_room_sticon_layout);
		stickerView = (WebpView) findViewById(R.id.iv_dontalk_chatting_room_sticon);

		bottomFrame = findViewById(R.id.rl_moim_posting_view_layout_bottom_frame);

		SharedPreferences prefs = getSharedPreferences("dontalk", Context.MODE_PRIVATE);

		// The keyboard heights saved by toggleEmoticonPanel are reused here. Before any are saved,
		// the defaults are 240dp in portrait and 180dp in landscape, converted to pixels.
		keyboardHeight = prefs.getInt("softKeyboardHeight", Global.getPixels(this, 240f));
		landscapeKeyboardHeight = prefs.getInt("softKeyboardLandscapeHeight", Global.getPixels(this, 180f));

		int screenWidth = Global.getScreenWidth(this);
		int screenHeight = Global.getScreenHeight(this);
		int statusBarHeight = Global.getStatusBarHeight(this);
		int titleHeight = (int) this.getResources().getDimension(R.dimen.dontalk_main_title_height);

		// Portrait example: a 1920 px screen height, 60 px status bar, 150 px title and 720 px
		// keyboard give 1920-60-150-720 = 990 px for the header. Landscape hides the title bar
		// background and so does not subtract the title height.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			contentHeight = screenHeight - statusBarHeight - titleHeight - keyboardHeight;
			findViewById(R.id.ll_dontalk_title_bar_bg).setVisibility(View.VISIBLE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentHeight = screenWidth - statusBarHeight - landscapeKeyboardHeight;
			findViewById(R.id.ll_dontalk_title_bar_bg).setVisibility(View.GONE);
		}

		// Height used when the header expands with no panel below it. With the numbers above and
		// 100dp = 300 px, it is 1920-60-150-300 = 1410 px.
		fullContentHeight = screenHeight - statusBarHeight - titleHeight - Global.getPixels(this, 100f);

		// Sizing the header frame to contentHeight leaves room below it for the keyboard or the
		// emoticon panel.
		headerFrame.getLayoutParams().height = contentHeight;
		headerFrame.invalidate();

		changeModeBtn = findViewById(R.id.view_moim_posting_view_layout_change_mode_btn);
		emoticonBtn = findViewById(R.id.view_moim_posting_view_layout_emoticon_btn);
		changeModeBtn.setOnClickListener(changeModeClickListener);
		emoticonBtn.setOnClickListener(emoticonClickListener);

		photoBtn = findViewById(R.id.ll_moim_posting_view_layout_photo_btn);
		videoBtn = findViewById(R.id.ll_moim_posting_view_layout_video_btn);
		mapBtn = findViewById(R.id.ll_moim_posting_view_layout_map_btn);
		photoBtn.setOnClickListener(photoClickListener);
		videoBtn.setOnClickListener(videoClickListener);
		mapBtn.setOnClickListener(mapClickListener);

		photoContainer = findViewById(R.id.ll_moim_posting_view_layout_photo_container);
		videoContainer = findViewById(R.id.ll_moim_posting_view_layout_video_container);
		mapContainer = findViewById(R.id.ll_moim_posting_view_layout_map_container);

		photoIcon = findViewById(R.id.view_moim_posting_view_layout_photo_icon);
		videoIcon = findViewById(R.id.view_moim_posting_view_layout_video_icon);
		mapIcon = findViewById(R.id.view_moim_posting_view_layout_map_icon);

		photoCountText = (TextView) findViewById(R.id.tv_moim_posting_view_layout_phot_count);
		photoListView = (HListView) findViewById(R.id.hlv_moim_posting_view_layout_photo_list_view);
		photoAdapter = new PostFileListAdapter(this, this, photoList);
		photoListView.a(photoAdapter);

		photoGuideView = findViewById(R.id.rl_moim_posting_edit_photo_guide);
		photoGuideImage = (ImageView) findViewById(R.id.iv_moim_posting_edit_photo_guide_image);
		photoGuideGifIcon = findViewById(R.id.view_moim_posting_edit_photo_guide_gif_icon);

		progressBar = findViewById(R.id.pb_moim_posting_view_layout_progressBar);

		videoThumbView = (ImageView) findViewById(R.id.iv_moim_posting_view_layout_video_item);
		videoDelBtn = findViewById(R.id.iv_moim_posting_view_layout_video_item_del_btn);
		videoDelBtn.setOnClickListener(videoDelClickListener);

		mapImageView = (MoimMapImageView) findViewById(R.id.view_moim_time_line_item_view_layout_map_view);
		mapImageView.setOnClickListener(new LocationMenuClickListener(this));
		mapDelView = findViewById(R.id.view_moim_time_line_item_map_image_view_layout_map_del);

		linkInfoView = (MoimLinkInfoView) findViewById(R.id.view_moim_posting_view_layout_link_view);
		linkDelBtn = linkInfoView.findViewById(R.id.iv_url_preview_layout_del_btn);
		linkDelBtn.setOnClickListener(new ClearLinkClickListener(this));

		descriptionEdit.addTextChangedListener(descriptionWatcher);

		mentionListView = (ListView) findViewById(R.id.lv_moim_posting_view_layout_mention_list_view);
		// On older platform versions a ListView footer can only be added before setAdapter. Adding
		// the footer and then removing it right after setAdapter gives the list footer support
		// while it starts with no footer shown.
		mentionFooterView = LayoutInflater.from(this).inflate(R.layout.moim_mention_list_footer_view_layout, null);
		mentionFooterProgress = mentionFooterView.findViewById(R.id.pb_moim_time_line_footer_view_layout_progressBar);
		mentionListView.addFooterView(mentionFooterView);		
		mentionAdapter = new MentionAdapter(this, mentionUserList);
				
		mentionListView.setOnItemClickListener(mentionItemClickListener);
		mentionListView.setOnScrollListener(mentionScrollListener);

		mentionListView.setAdapter(mentionAdapter);
		
		mentionListView.removeFooterView(mentionFooterView);
		
		Post post = null;
		// A missing "mode" extra counts as 0, a new post, which skips all loading.
		mode = getIntent().getIntExtra("mode", 0);

		if (mode != 0) {
			if (mode == 1) {
				postIdx = getIntent().getLongExtra("postIdx", -1);
				post = PostCache.getInstance().getPost(postIdx);

			} else if (mode == 2) {
				post = PostCache.getInstance().getNoticePost(moimInfo.getMoimIdx());
			}
			if (post != null) {

				// A null description becomes an empty string. Stored mention markup is turned into
				// mention spans, with no listener because taps are not handled while editing.
				String description = post.getDescription();
				if (description == null) {
					description = "";
				}

				descriptionEdit.setText(TextSpanUtils.makeMentionSpannable((Context) this, description, (SpanActionListener) null));

				List<PostFileInfo> postFileInfoList = post.getPostFileInfo();

				// A post with no attachments skips the section updates, but the photo guide and
				// the done button are still refreshed below.
				if (postFileInfoList == null || postFileInfoList.size() <= 0) {

				} else {

					for (PostFileInfo fioleInfo : postFileInfoList) {

						switch (fioleInfo.getFileType()) {

						case 0:

							// Sticker entry. When the emoticon store does not know the id, a bare
							// PackageItemInfo carrying only the id is used, so the sticker is
							// still kept and posted again.
							emoticonItem = EmoticonStore.getInstance().getPackageItemInfo(this, fioleInfo.getEmoticon());

							if (emoticonItem == null) {
								// default sticker
								emoticonItem = new PackageItemInfo();
								emoticonItem.setItemId(fioleInfo.getEmoticon());
							}

							stickerLayout.setVisibility(View.VISIBLE);

							{
								WebpView view = stickerView;
								String key = emoticonItem.getItemId();

								// The view's tag holds the key of the sticker it currently shows.
								// The old image is released and replaced with the placeholder only
								// when the key differs, which avoids a flicker when the same
								// sticker is loaded again.
								if (view != null && key != null) {

									if (view.getTag() != null && view.getTag().equals(key)) {
										// ok do nothing
									} else {
										DontalkEmoticonView.releaseImage(view);
										view.setImageResource(R.drawable.chat_ic_album_empty_02);
									}

									// When the animated item is already known it is drawn at once
									// and the remove button is wired. Otherwise
									// displayEmoticonIcon loads it asynchronously and
									// StickerLoadCallback receives the result.
									if (EmoticonStore.getInstance().getAniconItem(key) != null) {
										DontalkEmoticonView.loadPackageImage(this, view, EmoticonStore.getInstance().getAniconItem(key), null);

										PackageItemInfo selectedItem = EmoticonStore.getInstance().getPackageItemInfo(this, key);

										View removeBtn = findViewById(R.id.view_dontalk_chatting_room_sticon_remove);
										removeBtn.setOnClickListener(new ClearAttachmentClickListener(this));
										view.setOnClickListener(null);

										if (selectedItem != null) {
											emoticonItem = selectedItem;
										}
										
										if (mode == 1) {
											modified = true;
										}

									} else {
										EmoticonStore.getInstance().displayEmoticonIcon(this, view, key, new StickerLoadCallback(this, key, view));
									}
									// Set on both paths, so the next load of the same key skips
									// the release.
									view.setTag(key);
								}
							}

							break;
						case 1:
						case 2:
							photoList.add(fioleInfo);
							break;
						case 3:
							videoInfo = fioleInfo;
							break;
						case 6:
							location = fioleInfo.getLocation();
							break;
						case 7:
							linkInfo = fioleInfo.getLinkInfo();
							break;
						default:
							break;
						}
					}

					// Each of these methods ends by calling updateDoneButton, except that
					// updateMapSection returns early when location is not supported.
					updatePhotoSection();
					updateVideoSection();
					updateMapSection();
					updateLinkSection();
					
					// Loading an existing post must not count as an edit. Any modified flag set
					// while the attachments were unpacked is cleared here, so the done button
					// stays disabled until the user changes something.
					if (mode == 1) {
						modified = false;
					}
				}
				updatePhotoGuide();
				updateDoneButton();
			}
		} else {
			updatePhotoGuide();
			updateDoneButton();
		}

		// Registered here and unregistered in onDestroy; the reference is nulled there so it is
		// never unregistered twice.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("emoticonUpdated");
		registerReceiver(emoticonUpdateReceiver, intentFilter);

		// updateMapSection also does nothing when this flag is off, so the map area and the button
		// stay hidden together.
		if (Global.CONFIG_SUPPORT_LOCATION_SERVICE) {
			mapBtn.setVisibility(View.VISIBLE);
		} else {
			mapBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Repeats the height calculation from onCreate for the new orientation; keyboardHeight and
		// landscapeKeyboardHeight keep their current values.
		int screenWidth = Global.getScreenWidth(this);
		int screenHeight = Global.getScreenHeight(this);
		int statusBarHeight = Global.getStatusBarHeight(this);
		int titleHeight = (int) this.getResources().getDimension(R.dimen.dontalk_main_title_height);

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			contentHeight = screenHeight - statusBarHeight - titleHeight - keyboardHeight;
			findViewById(R.id.ll_dontalk_title_bar_bg).setVisibility(View.VISIBLE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentHeight = screenWidth - statusBarHeight - landscapeKeyboardHeight;
			findViewById(R.id.ll_dontalk_title_bar_bg).setVisibility(View.GONE);
		}

		fullContentHeight = screenHeight - statusBarHeight - titleHeight - Global.getPixels(this, 100f);

		headerFrame.getLayoutParams().height = contentHeight;
		headerFrame.invalidate();

		// toggleEmoticonPanel only resizes the panel when it is GONE. Hiding the panel first makes
		// it reopen at the height saved for the new orientation.
		if (currentMode == modeEmoticon) {
			if (emoticonView.getVisibility() == View.VISIBLE) {
				emoticonBtn.setSelected(false);
				emoticonView.setVisibility(View.GONE);
			}
			toggleEmoticonPanel();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// checkLocationPermission and requestMentionList check this flag, so requests that arrive
		// after destruction start no new work.
		destroyed = true;

		// Cancels any pending link preview so its callback does not run against a destroyed
		// activity.
		if (mentionTask != null) {
			mentionTask.cancel(true);
		}
		mentionTask = null;

		if (emoticonUpdateReceiver != null) {
			unregisterReceiver(emoticonUpdateReceiver);
		}
		emoticonUpdateReceiver = null;
	}

	@Override
	public void onBackPressed() {
		// While the photo editor fragment is open, back closes only that fragment; otherwise the
		// exit check runs.
		if (getSupportFragmentManager().findFragmentByTag("MultiPhotoSelectViewPagerMainFragment") != null) {
			super.onBackPressed();
		} else {
			confirmExit();
		}
	}

	final void confirmExit() {
		// An enabled done button means the draft has content worth posting, so the user is asked
		// before leaving. Otherwise the keyboard is hidden and the screen closes at once.
		if (doneButton.isEnabled()) {
			CustomAlertDialog exitAlertDialog = new CustomAlertDialog(this);
			exitAlertDialog.showWithConfirmCancelButtons(getString(R.string.wibeetalk_moim_posting_back_alert), null, getString(R.string.common_popup_no_iphone), getString(R.string.common_popup_yes_iphone), new ExitDialogCallback(this, exitAlertDialog));
			exitAlertDialog.show();
		} else {

			Global.hideSoftKeyboard(this);
			finish();
		}
	}

	public final void openLocationPicker() {

		// Location picking is turned off under the China configuration, and a toast is shown
		// instead.
		if (Global.CONFIG_SUPPORT_CHINA) {
			Toast.makeText(this, R.string.not_supported_contents_msg, Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences prefs = getSharedPreferences("dontalk", MODE_PRIVATE);
		// Until the "location_service" preference is true, the terms popup is shown first; its
		// callback is LocationPermissionListener.
		if (prefs.getBoolean("location_service", false) == false) {
			LocationInfoTermsPopupFragment f = new LocationInfoTermsPopupFragment();
			f.setCallback(new LocationPermissionListener(MoimPostingActivity.this));
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).addToBackStack("LocationInfoTermsFragment").commit();

		} else {
			checkLocationPermission();
		}
	}
	/**
	 * The result for this code comes back from PermissionCheckActivity and is handled in
	 * onActivityResult.
	 */
	private static final int intent_choice_per_request_code = 1904;

	/**
	 * Starts PermissionCheckActivity in Choice mode with the permissions still needed; the outcome
	 * arrives under request code 1904 as the boolean extra "intent_cho_permission".
	 */
	private void requestPermissions(ArrayList<PermissionData> reqPerList) { // permission request
		Intent per_intent = new Intent(this, PermissionCheckActivity.class);
		per_intent.putExtra("intent_per_type", PermissionType.Choice);
		per_intent.putParcelableArrayListExtra("intent_required", reqPerList);
		startActivityForResult(per_intent, intent_choice_per_request_code);
	}

	boolean destroyed = false;
	
	final void checkLocationPermission() {
		if (destroyed) {
			return;
		}

		// If any location permission is still missing, permission is requested and the map opens
		// later from onActivityResult; otherwise the map opens now.
		if (PermissionHelper.getInstance().hasUngrantedPermission(this, PermissionHelper.getInstance().getLocationPermissions(this))) {
			requestPermissions(PermissionHelper.getInstance().getLocationPermissions(this));
			return;
		}
		openMapView();
	}
	
	private void openMapView() {
		// The picked Location returns under request code 1004 in the "location" extra.
		Intent intent = new Intent(this, MoimMapViewActivity.class);
		intent.putExtra("mode", 2);
		startActivityForResult(intent, 1004);
	}
	
	final void updateDoneButton() {
		// In edit mode the button stays disabled until something has changed, whatever the
		// content.
		if (mode == 1 && modified == false) {
			doneButton.setEnabled(false);
			return;
		}
		
		// Text counts only when it has at least one non-whitespace character, so a body of only
		// spaces cannot be posted on its own.
		if (descriptionEdit.getText() != null && descriptionEdit.getText().length() > 0 && Global.isTextExistWithoutWhiteSpace(descriptionEdit.getText().toString())) {
			doneButton.setEnabled(true);
			return;
		}

		if (emoticonItem != null) {
			doneButton.setEnabled(true);
			return;
		}

		if (linkInfo != null) {
			doneButton.setEnabled(true);
			return;
		}
		
		if (photoList != null && photoList.size() > 0) {
			doneButton.setEnabled(true);
			return;
		}
		
		if (videoInfo != null) {
			doneButton.setEnabled(true);
			return;
		}
		
		if (location != null) {
			doneButton.setEnabled(true);
			return;
		}

		doneButton.setEnabled(false);
	}

	final ArrayList<PostFileInfo> buildPostFileList() {
		// Entries are added in a fixed order: sticker, photos, video, the extra entry, location,
		// then link.
		ArrayList<PostFileInfo> infoList = new ArrayList<PostFileInfo>();

		if (emoticonItem != null) {

			PostFileInfo emoticonInfo = new PostFileInfo();
			emoticonInfo.setFileType(0);
			emoticonInfo.setEmoticon(emoticonItem.getItemId());
			infoList.add(emoticonInfo);
			
			// Add to Recent list
			if (emoticonItem.getItemName() != null) {
				EmoticonStore.addRecentIcon(this, emoticonItem);
			}
		}

		if (photoList != null && photoList.size() > 0) {

			// Photos picked in this session carry only a local model. Copying its file path into
			// localPath changes the shared photoList entries themselves.
			for (PostFileInfo photo : photoList) {

				if (photo.getLocalPath() == null && photo.getLocalModel() != null) {
					photo.setLocalPath(photo.getLocalModel().getFilePath());
				}
			}
			infoList.addAll(photoList);
		}

		if (videoInfo != null) {

			// Starts from the size stored when the video was picked or loaded, which remains in
			// place when there is no local file.
			int w = videoInfo.getWidth();
			int h = videoInfo.getHeight();

			if (videoInfo.getLocalPath() != null) {

				// The stored size is replaced by the real video dimensions when the local file can
				// be opened; MediaPlayer.create returns null on failure and the stored values are
				// kept. The player is released once the size is read.
				MediaPlayer mp = MediaPlayer.create(MoimPostingActivity.this, Uri.fromFile(new File(videoInfo.getLocalPath())));

				if (mp != null) {
					w = mp.getVideoWidth();
					h = mp.getVideoHeight();
					mp.release();
				}
			}

			videoInfo.setWidth(w);
			videoInfo.setHeight(h);
			// The file type is set here because a video picked through onActivityResult is created
			// without one.
			videoInfo.setFileType(3);			
			infoList.add(videoInfo);
		}

		if (extraFileInfo != null) {
			infoList.add(extraFileInfo);
		}

		if (this.location != null) {

			PostFileInfo locationInfo = new PostFileInfo();
			locationInfo.setFileType(6);
			locationInfo.setLatitude(this.location.getLat());
			locationInfo.setLongitude(this.location.getLng());
			locationInfo.setAddress(this.location.getAddress());

			// The position name falls back to the address when the place has no name or an empty
			// one.
			if (this.location.getName() != null && !this.location.getName().isEmpty()) {
				locationInfo.setPositionName(this.location.getName());
			} else {
				locationInfo.setPositionName(this.location.getAddress());
			}

			infoList.add(locationInfo);
		}

		if (this.linkInfo != null) {

			PostFileInfo linkFileInfo = new PostFileInfo();
			linkFileInfo.setFileType(7);
			linkFileInfo.setUrlLink(this.linkInfo.getLink());
			linkFileInfo.setUrlIcon(this.linkInfo.getImage());
			linkFileInfo.setUrlTitle(this.linkInfo.getTitle());
			linkFileInfo.setUrlDesc(this.linkInfo.getDescription());

			infoList.add(linkFileInfo);
		}

		return infoList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only RESULT_OK results go through the request-code switch, and that path returns at its
		// end. The emoticon store result (4009) arrives with its own result codes.
		if (resultCode == Activity.RESULT_OK) {
			
			Bundle extras = intent.getExtras();
			ArrayList<MultiPhotoItem> fileList = null;

			switch (requestCode) {
			default:
				break;

			// Photo picker result: each picked item becomes a new entry appended after the
			// existing photos, typed 2 for GIFs and 1 otherwise.
			case 1000:
				if (extras != null) {
					fileList = (ArrayList<MultiPhotoItem>) extras.get("multiPhotoInfoList");
					extras.getInt("multiPhotoInfoListDefinitonMode");
				}

				if (fileList == null) {
					break;
				}
				
				if (mode == 1) {
					modified = true;
				}

				for (MultiPhotoItem item : fileList) {

					PostFileInfo info = new PostFileInfo();
					info.setLocalModel(item);
					
					if (item.isGif()) {
						info.setFileType(2);
					} else {
						info.setFileType(1);
					}

					photoList.add(info);
				}

				updatePhotoSection();
				photoAdapter.notifyDataSetChanged();
				updatePhotoGuide();
				updateDoneButton();
				break;

			// Video picker result: every returned item overwrites videoInfo, so when several come
			// back the last one is kept. Its thumbnail is written to a temporary file by
			// createVideoThumbnail.
			case 1002:
				extras = intent.getExtras();
				if (extras != null) {
					fileList = (ArrayList<MultiPhotoItem>) extras.get("multiPhotoInfoList");
					extras.getInt("multiPhotoInfoListDefinitonMode");
				}

				if (fileList == null) {
					break;
				}
				
				if (mode == 1) {
					modified = true;
				}
				
				for (MultiPhotoItem item : fileList) {

					videoInfo = new PostFileInfo();
					videoInfo.setLocalPath(item.getFilePath());
					videoInfo.setThumbLocalPath(createVideoThumbnail(item));
					
					videoInfo.setWidth(item.getWidth());
					videoInfo.setHeight(item.getHeight());					
				}

				updateVideoSection();
				break;
			// Map result: the Location replaces any earlier one, and a result without a "location"
			// extra leaves the current value as it is.
			case 1004:
				if (intent != null) {
					if (intent.getSerializableExtra("location") != null) {
						this.location = (Location) intent.getSerializableExtra("location");

						if (mode == 1) {
							modified = true;
						}
						
						updateMapSection();
					}
				}
				break;

			// The map only opens when PermissionCheckActivity reports that permission was granted.
			case intent_choice_per_request_code:				
				boolean intent_cho_permission = intent.getBooleanExtra("intent_cho_permission", false);

				if (intent_cho_permission) {
					openMapView();
				}
				break;

			case 1003:
				break;

			}
			return;
		}

		if (requestCode == 4009) {

			// Result code 1 reloads every emoticon package; result code 2 carries the "deleted"
			// package ids to remove from the panel.
			if (resultCode == 1) {

				emoticonView.reloadEmoticons();

			} else if (resultCode == 2) {

				if (intent == null) {
					return;
				}

				ArrayList<String> deletedPakages = intent.getStringArrayListExtra("deleted");

				emoticonView.removePackages(deletedPakages);
			}
		}
	}

	/**
	 * Entries without an attach key are ignored. Otherwise the progress bar is shown and
	 * ChatFileTask runs for the key on BackgroundTask.sDownloadExecutor. PostingAttachFileCallback
	 * receives the outcome together with the list position.
	 */
	final void uploadAttachment(int position, PostFileInfo photoInfo) {

		if (photoInfo == null) {
			return;
		}

		String attachKey = photoInfo.getAttachKey();

		if (attachKey == null) {
			return;
		}

		progressBar.setVisibility(View.VISIBLE);

		ChatFileTask fileUploadTask = new ChatFileTask(this, new PostingAttachFileCallback(MoimPostingActivity.this, attachKey, photoInfo, position));
		fileUploadTask.executeOnExecutor(BackgroundTask.sDownloadExecutor, new String[] { attachKey });
	}

	final void updatePhotoGuide() {

		// The guide appears only while the posting option preference is on, and it is turned off
		// right after showing. So the guide is shown at most once, the first time a photo is
		// present.
		if (PreferenceStore.getInstance().isMoimPostingOptionOn(this) && photoList != null && photoList.size() > 0) {

			photoGuideView.setVisibility(View.VISIBLE);
			photoGuideView.setOnClickListener(new MoimPanelHideClickListener(this) );

			if (photoList.get(0) != null) {

				PostFileInfo photoInfo = photoList.get(0);

				if (photoInfo.getFileType() == 2) {
					photoGuideGifIcon.setVisibility(View.VISIBLE);
				} else {
					photoGuideGifIcon.setVisibility(View.GONE);
				}

				photoGuideImage.setOnClickListener(new MoimFileClickListener(this, photoInfo));

				MoimImageLoadCallback callback = new MoimImageLoadCallback(this);

				// The image source is chosen in order: a remote thumbnail when the photo has no
				// local data, then the local path, then the local picker model.
				if (photoInfo.getLocalPath() == null && photoInfo.getLocalModel() == null) {

					if (photoInfo.getAttachKeyThumb() != null) {

						ImageLoader.loadAttachThumbnail(photoGuideImage, photoInfo.getAttachKeyThumb(), -1, -1, true, false, callback);
					}

				} else {

					if (photoInfo.getLocalPath() != null) {

						ImageLoader.loadLocalImage(photoGuideImage, photoInfo.getLocalPath(), -1, -1, true, callback);

					} else if (photoInfo.getLocalModel() != null) {

						ImageLoader.loadPhotoItemImage(photoGuideImage, photoInfo.getLocalModel(), -1, -1, callback);
					}
				}
			}

			PreferenceStore.getInstance().setMoimPostingOption(this, Boolean.FALSE);

		} else {

			if (photoGuideView.getVisibility() == View.VISIBLE) {

				photoGuideView.setVisibility(View.GONE);
			}
		}
	}

	final void updatePhotoSection() {

		if (photoList != null && photoList.size() > 0) {

			photoIcon.setSelected(true);
			photoContainer.setVisibility(View.VISIBLE);
			photoCountText.setVisibility(View.VISIBLE);
			// The count uses the wibeetalk_moim_count format string filled with the current number
			// of photos.
			photoCountText.setText(String.format(getString(R.string.wibeetalk_moim_count), photoList.size()));

		} else {
			photoIcon.setSelected(false);
			photoContainer.setVisibility(View.GONE);
			photoCountText.setVisibility(View.GONE);

		}
		
		// Photo count of 50 or more disables further picking; removing photos and calling this
		// again turns the button back on.
		if (photoList.size() >= 50) {
			photoBtn.setEnabled(false);
		} else {
			photoBtn.setEnabled(true);
		}
		updateDoneButton();
	}


	final void updateVideoSection() {

		if (videoInfo != null) {

			videoIcon.setSelected(true);
			videoContainer.setVisibility(View.VISIBLE);

			// A locally picked video shows its temporary thumbnail file; a video from an existing
			// post loads its remote thumbnail at 160x160.
			String path = videoInfo.getThumbLocalPath();
			if (path != null) {

				BitmapDrawable drawable = (BitmapDrawable) BitmapDrawable.createFromPath(path);
				videoThumbView.setImageDrawable(drawable);

			} else if (videoInfo.getAttachKeyThumb() != null) {
				ImageLoader.loadAttachThumbnail(videoThumbView, videoInfo.getAttachKeyThumb(), 160, 160, true, false, null);
			}			

		} else {
			videoIcon.setSelected(false);
			videoContainer.setVisibility(View.GONE);
			// The drawable is cleared so the old thumbnail does not show again when a new video is
			// added.
			videoThumbView.setImageDrawable(null);
		}
		updateDoneButton();
	}

	final void updateMapSection() {

		if (!Global.CONFIG_SUPPORT_LOCATION_SERVICE) {
			return;
		}

		if (location != null) {
			mapContainer.setVisibility(View.VISIBLE);
			mapIcon.setSelected(true);
			mapImageView.setLocation(location);
		} else {
			mapContainer.setVisibility(View.GONE);
			mapIcon.setSelected(false);
		}
		updateDoneButton();
	}

	final void updateLinkSection() {

		if (this.linkInfo != null) {
			linkInfoView.setVisibility(View.VISIBLE);

			linkInfoView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
			// The link preview card has a fixed height of 71dp converted to pixels, and fills the
			// width.
			linkInfoView.getLayoutParams().height = Global.getPixels(this, 71f);

			linkInfoView.setLinkInfo(this.linkInfo);

		} else {
			linkInfoView.setVisibility(View.GONE);
		}
		updateDoneButton();

	}

	private static String createVideoThumbnail(MultiPhotoItem item) {

		String path = null;
		try {
			new BitmapFactory.Options();
			Bitmap bitmap = null;

			// Builds a MINI_KIND frame from the video file. A non-zero media type is then used as
			// a rotation in degrees around the bitmap centre, for example 90 turns a sideways
			// frame upright.
			bitmap = ThumbnailUtils.createVideoThumbnail(item.getFilePath(), MediaStore.Video.Thumbnails.MINI_KIND);

			if (item.getMediaType() != 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(item.getMediaType(), (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}

			File file = null;
			// Every thumbnail is written to the same file, temp_moim_video_thumb, under the
			// temporary folder. Any earlier one is deleted first, so only the latest pick has a
			// thumbnail file.
			file = new File(Environment.getExternalStorageDirectory() + "/WiBeeTalk/.temporary");
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(file, "temp_moim_video_thumb");
			if (file.exists()) {
				file.delete();
			}
			path = file.getAbsolutePath();

			// Returns null when compression fails or any step throws, and updateVideoSection then
			// falls back to the attach thumbnail.
			if (!ImageUtils.compressBitmapToFile(bitmap, path, false, true)) {
				path = null;
			}

		} catch (Exception e) {

		}
		return path;
	}

	/**
	 * These listeners are created while the object is built, capturing this before onCreate runs;
	 * they are only attached to views in onCreate.
	 */
	View.OnClickListener backClickListener = new SubmitClickListener(this);
	View.OnClickListener doneClickListener = new MoimPostingSaveClickListener(this);

	View changeModeBtn, emoticonBtn;
	View photoBtn, videoBtn, mapBtn;
	View photoIcon, videoIcon, mapIcon;

	int keyboardHeight = 0;
	int landscapeKeyboardHeight = 0;
	boolean keyboardAnimating = false;

	/**
	 * A tap during the keyboard animation only clears the animating state, so the next tap acts.
	 */
	final void setAnimatingStatus() {
		keyboardAnimating = false;
	}
	ResultListener keyboardListener = new SoftKeyboardListener(this);

	final void toggleEmoticonPanel() {

		// Emoticon mode is recorded before the checks below, so a configuration change reopens the
		// panel even when it was already visible.
		currentMode = modeEmoticon;
		
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && findViewById(R.id.ll_dontalk_title_bar_bg).getVisibility() == View.VISIBLE) {
			findViewById(R.id.ll_dontalk_title_bar_bg).setVisibility(View.GONE);
		}

		// The first opening loads the emoticon pages; later openings jump back to the package
		// shown by the current adapter.
		if (emoticonView.getAdapter() == null) {
			emoticonView.reloadEmoticons();
		} else {

			if (emoticonView.getAdapter() instanceof EmoticonPagerAdapter) {
				PackageInfo emoticoninfo = ((EmoticonPagerAdapter) emoticonView.getAdapter()).getPackageInfo();
				if (emoticoninfo != null) {
					emoticonView.showPackage(emoticoninfo);
				}
			}
		}

		// Pan mode keeps the window from being resized while the panel takes the keyboard's place.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		if (emoticonView.getVisibility() == View.GONE) {

			currentMode = modeEmoticon;
			
			boolean landscape = false;
			int keyHeight = 0;

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				keyHeight = landscapeKeyboardHeight;
				landscape = true;
			} else {
				keyHeight = keyboardHeight;
			}

			if (keyboardAnimating == false) {

				// bottom frame not animating

				if (emoticonView.getVisibility() == View.GONE) {

					// With a known keyboard height, the panel is sized to it and that height is
					// saved for its orientation, so the panel and the keyboard take the same
					// space.
					if (keyHeight > 0) {

						emoticonView.getLayoutParams().height = keyHeight;
						SharedPreferences prefs = getSharedPreferences("dontalk", Context.MODE_PRIVATE);

						if (landscape) {
							prefs.edit().putInt("softKeyboardLandscapeHeight", keyHeight).commit();
						} else {
							prefs.edit().putInt("softKeyboardHeight", keyHeight).commit();
						}

						emoticonView.setVisibility(View.VISIBLE);
						
						currentMode = modeEmoticon;
						
						Global.hideSoftKeyboard(this);
						emoticonBtn.setSelected(true);

					} else {

						// With no known height, no panel is shown. The editor gets focus and the
						// keyboard is opened in resize mode instead.
						descriptionEdit.requestFocus();
						getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(descriptionEdit, InputMethodManager.SHOW_IMPLICIT);
					}

				} else {

					emoticonView.getLayoutParams().height = keyHeight;
					emoticonView.setVisibility(View.VISIBLE);

					Global.hideSoftKeyboard(this);
				}

			} else {

				// bottom frame is animating...

				if (keyHeight > 0) {

					// While the keyboard is animating, a positive height is still saved, and the
					// panel is shown even when the height is 0.
					emoticonView.getLayoutParams().height = keyHeight;
					SharedPreferences prefs = getSharedPreferences("dontalk", Context.MODE_PRIVATE);

					if (landscape) {
						prefs.edit().putInt("softKeyboardLandscapeHeight", keyHeight).commit();
					} else {
						prefs.edit().putInt("softKeyboardHeight", keyHeight).commit();
					}
				}

				emoticonView.setVisibility(View.VISIBLE);

				Global.hideSoftKeyboard(this);
			}

			emoticonBtn.setSelected(true);

		} else if (emoticonView.getVisibility() == View.INVISIBLE) {

			// A panel that is only INVISIBLE keeps its size and is simply shown again.
			emoticonView.setVisibility(View.VISIBLE);
			
			currentMode = modeEmoticon;
						
			Global.hideSoftKeyboard(this);
			emoticonBtn.setSelected(true);

		}
	}

	View.OnClickListener changeModeClickListener = new KeypadToggleClickListener(this);

	View.OnClickListener emoticonClickListener = new PostingOptionClickListener(this);

	int selectionCursor = -1;

	boolean leaveStarted = false;

	String attachKey = null;

	boolean mentionLoading = false;

	/**
	 * Only consulted in edit mode (mode 1); picker results and sticker loading set it there.
	 */
	boolean modified = false;

	private BroadcastReceiver emoticonUpdateReceiver = new PostingEmoticonUpdateReceiver(this);

	View mentionFooterView = null;
	View mentionFooterProgress = null;

	View.OnClickListener photoClickListener = new ImageSelectClickListener(this);

	View.OnClickListener videoClickListener = new SingleImageSelectClickListener(this);

	View.OnClickListener mapClickListener = new LocationPickerClickListener(this);

	TextWatcher descriptionWatcher = new DescriptionTextWatcher(this);

	ArrayList<MentionSpan> mentionSpans = new ArrayList<MentionSpan>();

	AdapterView.OnItemClickListener mentionItemClickListener = new PostingMentionItemClickListener(this);

	AbsListView.OnScrollListener mentionScrollListener = new PostScrollListener(this);

	View.OnClickListener focusClickListener = new FocusClickListener(this);

	View.OnClickListener videoDelClickListener = new ClearVideoClickListener(this);

	// Replaces each mention span's display text with its stored value and returns the post to the caller.
	static void submitPost(MoimPostingActivity activity) {
		Post post = new Post();
		// Only an edited post carries its index; a new post leaves it at its default.
		if (activity.mode == 1) {
			post.setPostIdx(activity.postIdx);
		}
		post.setUseridx(UserManager.getInstance().getMyInfo().useridx());

		SpannableStringBuilder builder = new SpannableStringBuilder(activity.descriptionEdit.getText());
		MentionSpan[] spans = activity.descriptionEdit.getText().getSpans(0, builder.length(), MentionSpan.class);
		final Editable text = activity.descriptionEdit.getText();
		// The spans are sorted by start offset, because getSpans does not promise any order.
		Arrays.sort(spans, new Comparator<MentionSpan>() {
			@Override
			public int compare(MentionSpan a, MentionSpan b) {
				return text.getSpanStart(a) - text.getSpanStart(b);
			}
		});

		// walk backwards so earlier span offsets stay valid after each replacement
		for (int i = spans.length - 1; i >= 0; i--) {
			int spanStart = text.getSpanStart(spans[i]);
			int spanEnd = text.getSpanEnd(spans[i]);

			if (spanStart < 0) {
				spanStart = 0;
			}
			// Offsets are clamped to the text length before they are used to cut the builder copy.
			if (spanStart > activity.descriptionEdit.getText().length()) {
				spanStart = activity.descriptionEdit.getText().length();
			}
			if (spanEnd < 0) {
				spanEnd = 0;
			}
			if (spanEnd > activity.descriptionEdit.getText().length()) {
				spanEnd = activity.descriptionEdit.getText().length();
			}

			String spanText = builder.subSequence(spanStart, spanEnd).toString();
			// The stored form is written only when the span still holds its user name. For
			// example, a span over "@abc" at offsets 3 to 7 is replaced with toMentionString(); a
			// span whose text was edited away is left as typed.
			if (spanText != null && spanText.contains(spans[i].getUserName())) {
				builder.replace(spanStart, spanText.length() + spanStart, spans[i].toMentionString());
			}
		}

		post.setDescription(builder.toString());
		post.setPostFileInfo(activity.buildPostFileList());
		post.setMoimIdx(activity.moimInfo.getMoimIdx());

		Intent intent = new Intent();
		intent.putExtra("post", post);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	static void resetSoftInput(MoimPostingActivity activity) {
		// Hides the input method for the focused window, then asks it to show again with the same
		// window token.
		if (activity.getCurrentFocus().getWindowToken() != null) {
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
			inputManager.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
		}
	}

	// Closes the emoticon panel and gives the header frame the full content height.
	static void expandHeaderFrame(MoimPostingActivity activity) {
		activity.currentMode = activity.modeNone;

		if (activity.emoticonView.getVisibility() == View.VISIBLE) {
			activity.emoticonBtn.setSelected(false);
			activity.emoticonView.setVisibility(View.GONE);
		}

		// requestLayout, not invalidate, is needed here because the height change must be measured
		// again.
		activity.headerFrame.getLayoutParams().height = activity.fullContentHeight;
		activity.headerFrame.requestLayout();

		activity.photoListView.setFocusable(false);
		activity.photoListView.setFocusableInTouchMode(false);

		// KeyboardShowTask is posted to run 150 ms later, after the new layout has been applied.
		new Handler().postDelayed(new KeyboardShowTask(activity), 150L);
	}

	static void requestLinkPreview(MoimPostingActivity activity, String text) {
		// Only one link preview task is tracked. A newer text cancels the pending one before
		// LinkPreviewTask starts again with LinkInfoCallback.
		if (activity.mentionTask != null) {
			activity.mentionTask.cancel(true);
		}
		activity.mentionTask = null;
		activity.mentionSearching = true;
		activity.mentionTask = new LinkPreviewTask(text, new LinkInfoCallback(activity)).start();
	}

	static void clearMentionList(MoimPostingActivity activity) {
		activity.mentionUserList.clear();
		activity.mentionAdapter.notifyDataSetChanged();
	}

	static void requestMentionList(MoimPostingActivity activity, String keyword, boolean refresh) {
		if (keyword != null && !activity.destroyed) {
			// A refresh drops the paging state, so the search starts from the first page.
			if (refresh) {
				activity.mentionPage = null;
			}

			// A request is sent for the first page, or when the last page says there are more. The
			// first page uses end cursor -1.
			if (activity.mentionPage == null || activity.mentionPage.isHasNextPage()) {
				long endCursor = activity.mentionPage != null ? activity.mentionPage.getEndCursor() : -1L;
				activity.mentionRequestCount++;
				// The "@" is stripped before searching, so typing "@ab" searches for "ab"; up to
				// 25 users are requested per page.
				String searchName = keyword.replace("@", "");
				activity.mentionLoading = true;

				MoimCache.getInstance().requestMoimUsers(activity, activity.moimInfo.getMoimIdx(), searchName, endCursor, 25, activity.mentionRequestCount, 1, new MentionListCallback(activity, refresh));
			}
		}
	}

	// Opens the photo editor for the item, fetching the attachment first when no local file is available.
	static void openPhotoEditor(MoimPostingActivity activity, int position, PostFileInfo info) {
		if (info != null) {
			// An item with no local data has to be fetched first, so uploadAttachment runs instead
			// of opening the editor.
			if (info.getLocalPath() == null && info.getLocalModel() == null) {
				activity.uploadAttachment(position, info);
				return;
			}

			// A local path whose file no longer exists is fetched again through its attach key;
			// without an attach key the editor still opens on that path.
			if (info.getLocalPath() != null && info.getAttachKey() != null && !new File(info.getLocalPath()).exists()) {
				activity.uploadAttachment(position, info);
				return;
			}

			ArrayList<MultiPhotoItem> itemList = new ArrayList<MultiPhotoItem>();
			MultiPhotoItem item = new MultiPhotoItem();

			if (info.getLocalPath() != null) {
				item.setFilePath(info.getLocalPath());
			} else if (info.getLocalModel() != null) {
				item.setFilePath(info.getLocalModel().getFilePath());
			}
			itemList.add(item);

			// The editor opens on this single item with selection turned off. The fragment tag is
			// the one onBackPressed checks, and MoimPhotoSelectCallback receives the result along
			// with the list position.
			MultiPhotoSelectViewPagerMainFragment fragment = new MultiPhotoSelectViewPagerMainFragment();
			fragment.setCallback(new MoimPhotoSelectCallback(activity, fragment, position));
			fragment.setItems(itemList);
			fragment.setSelectable(false);
			fragment.setEditMode();
			fragment.setDefinitionMode(1);
			fragment.setTitleText(activity.getString(R.string.multiphoto_edit));

			activity.getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, fragment, "MultiPhotoSelectViewPagerMainFragment")
					.addToBackStack("MultiPhotoSelectViewPagerMainFragment").commitAllowingStateLoss();
		}
	}

}
