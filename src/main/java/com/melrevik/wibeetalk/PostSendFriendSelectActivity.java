/*
 * Lets the user pick friends or chat rooms and forwards one or more prepared messages (text,
 * image, video, audio or file) to them. onCreate reads the talk items from the intent. Each item
 * is reset and queued in sendQueue, either directly or through a background TalkPrepareTask. A
 * two-tab ViewPager with a sliding indicator then collects the selection. On confirmation,
 * sendSelected chooses among group or one-to-one rooms, moim invitations and direct room sends;
 * room sends fill roomQueue, run PrepareSendTask over sendQueue, and sendNext later posts
 * pendingQueue requests one per call. Static helpers find where each item's media lives and copy
 * it under fresh names so the forwarded message gets its own copies.
 */
package com.melrevik.wibeetalk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.api.ApiClient;
import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.MediaInfo;
import com.melrevik.wibeetalk.domains.S3CopyItem;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.fragments.ChatroomSelectFragment;
import com.melrevik.wibeetalk.fragments.FriendSelectFragment;
import com.melrevik.wibeetalk.fragments.FriendSelectView;
import com.melrevik.wibeetalk.imagecache.AnimatedImageChecker;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.CustomProgressBar;
import com.melrevik.wibeetalk.tools.CustomProgressBar2;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * 글, 사진, 동영상 등 기타 메시지 발송을 위해 친구/채팅방을 선택하는 액티비티
 */
@SuppressLint("ValidFragment")
public class PostSendFriendSelectActivity extends BaseFragmentActivity {
    RelativeLayout rootLayout;
    /**
     * progressBar is the plain spinner shown while items are prepared or rooms and invitations are
     * resolved; progressBarOverlay holds the upload bar, percent text and cancel button that
     * startSendTask drives.
     */
    View progressBar = null;
    View progressBarOverlay = null;

    TextView titleText;
    TextView subtitleText;
    View backButton;
    TextView okButton;

    String title;
    String maxOverMessage;
    String eachPostMaxMessage;
    boolean needCheckStore = false;

    View indicatorParent;
    View indicator;
    /**
     * lastTranslateX is where the previous indicator animation ended, so the next one starts
     * there. indicatorOffset is the left margin set by updateIndicatorWidth; moveIndicator
     * subtracts it so the margin and the translation are not added twice.
     */
    Integer lastTranslateX = 0;
    Integer indicatorOffset = 0;

    ViewPager pager;
    SelectPagerAdapter pagerAdapter;

    TextView friendTab;
    TextView friendCountText;
    TextView chatroomTab;
    TextView chatroomCountText;

    FriendSelectFragment friendFragment;
    ChatroomSelectFragment chatroomFragment;

    /**
     * Read from the "POST_SEND_MODE" extra, defaulting to 0.
     */
    int postSendMode = 0;

    public FriendSelectView selectListener = new PostSendFriendSelectListener(this);

    /**
     * Tags of the pager fragments, saved in onSaveInstanceState and used on restore to find the
     * fragments the FragmentManager recreated.
     */
    String friendTag = null;
    String chatroomTag = null;

    /**
     * In mode 0 the tab bar is hidden, the chat room fragment is not reattached on restore, and
     * finishChatroomSelect closes the open chat activity; onCreate sets 1 whenever an intent is
     * present.
     */
    int mode = 0;
    /**
     * -1 means no count is shown in the title; maxCount falls back to 299 when the intent gives no
     * positive value.
     */
    int selectedCount = -1;
    int maxCount = -1;
    int maxEachSendCount = -1;
    ArrayList<String> shouldRemove = null;

    SendTask sendTask = null;

    boolean externalShare = false;
    String requestParam;
    boolean resetPending = false;
    boolean moveToChatroom = true;
    boolean needCheckInviteAble = false;
    /**
     * Set by startSendTask; while true, onBackPressed ignores the back key so an upload in
     * progress is not abandoned.
     */
    boolean sending = false;
    long moimIdx;

    /**
     * sendQueue holds every item to forward, each wrapping a NewTalkInfo and its SendState.
     * roomQueue holds target room ids. pendingQueue holds item and room pairs that sendNext takes
     * one per call.
     */
    Queue<SendItem> sendQueue = new LinkedList<SendItem>();
    Queue<String> roomQueue = new LinkedList<String>();
    boolean removeMeFromFriendsList = false;
    Queue<SendRequest> pendingQueue = new LinkedList<SendRequest>();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy () {
        // The keyboard is hidden while the activity's window still exists, before the superclass
        // tears it down.
        Global.hideSoftKeyboard(PostSendFriendSelectActivity.this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dontalk_post_send_friend_select_view);
        rootLayout = (RelativeLayout) findViewById(R.id.dontalk_post_sned_friend_select_layout);
        progressBar = (CustomProgressBar) findViewById(R.id.custom_progressbar);
        // setOnClickListener marks the view clickable even with a null listener, so the visible
        // overlay takes touches instead of the list below it.
        progressBar.setOnClickListener(null);
        progressBarOverlay = (CustomProgressBar2) findViewById(R.id.custom_progressbar2);
        progressBarOverlay.setOnClickListener(null);

        titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        title = getString(R.string.select_friend);
        titleText.setText(title);
        subtitleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_subtext);
        okButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(getString(R.string.ok));
        // Starts disabled so nothing can be confirmed before a selection is made.
        okButton.setEnabled(false);

        indicatorParent = findViewById(R.id.ll_indicator_parent);
        // indicatorParent has no width until it is laid out, so the indicator size is recomputed
        // from a layout-change listener; the call at the end of onCreate may still see width 0.
        indicatorParent.addOnLayoutChangeListener(new IndicatorLayoutListener(PostSendFriendSelectActivity.this));

        indicator = findViewById(R.id.indicator);
        friendTab = (TextView) findViewById(R.id.tv_dontalk_friend_select_friend);
        chatroomTab = (TextView) findViewById(R.id.tv_dontalk_friend_select_chatroom);
        friendCountText = (TextView) findViewById(R.id.tv_dontalk_friend_select_friend_count);
        chatroomCountText = (TextView) findViewById(R.id.tv_dontalk_friend_select_chatroom_count);
        findViewById(R.id.rl_dontalk_friend_select_friend).setOnClickListener(new FirstTabClickListener(PostSendFriendSelectActivity.this));
        findViewById(R.id.rl_dontalk_friend_select_chatroom).setOnClickListener(new SecondTabClickListener(PostSendFriendSelectActivity.this));
        okButton.setOnClickListener(new ConfirmSelectionClickListener(PostSendFriendSelectActivity.this));
        backButton = findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new CancelClickListener(PostSendFriendSelectActivity.this));

        if (getIntent() != null) {
            Intent it = getIntent();

            postSendMode = it.getIntExtra("POST_SEND_MODE", 0);
            final ArrayList<String> targetRooms = it.getStringArrayListExtra("SEND_TALK_TO_SELECTED_ROOMS");
            final ArrayList<String> targetFriends = it.getStringArrayListExtra("SEND_TALK_TO_SELECTED_FRIENDS");
			// The items to forward arrive as a serialized list; with none there is nothing to
			// send, so the activity closes at once.
			final ArrayList<NewTalkInfo> talkInfos = (ArrayList<NewTalkInfo>) it.getSerializableExtra("talk_info");
            if (talkInfos == null || talkInfos.size() == 0) {
                finish();
                return;
            }
			
			externalShare = it.getBooleanExtra("external_share", false);
            // rc receives the outcome of preparation together with any friends and rooms
            // preselected by the caller.
            ResultCallback rc = new SelectionResultCallback(this, targetFriends, targetRooms);
			
			if (talkInfos == null || talkInfos.size() == 0) {
                rc.onResult(false);
            } else if(talkInfos.get(0) == null){
				rc.onResult(false);
			} else if(talkInfos.get(0).getContentPath() != null || talkInfos.get(0).getContentText() != null) {
                for(final NewTalkInfo ti : talkInfos) {
                    String path = ti.getContentPath();
                    if (path != null) {
                        File check = new File(path);
                        // A path whose file no longer exists drops that item only; the rest of the
                        // list is still queued.
                        if (!check.exists()) { // 업로드할 파일이 로컬에 없으면 건너뜀
                            continue;
                        } else {
                            ti.setLocalPath(path);
                        }
                    }
                    if(ti.getContentText() != null){
                        ti.setMessage(ti.getContentText());
                    }
                    // resetTalkInfo runs on a new NewTalkInfo built from ti rather than on ti
                    // itself, and the new object is queued as PENDING.
                    NewTalkInfo info = new NewTalkInfo(ti);

                    resetTalkInfo(info);
                    SendItem si = new SendItem(this, info, SendState.PENDING);
                    sendQueue.offer(si);
                }

                // When every item was skipped for a missing file, the user is told and rc gets
                // false instead of an empty send.
                if (sendQueue.size() == 0) {
                    Toast.makeText(this, getString(R.string.cannot_load_file), Toast.LENGTH_SHORT).show();
                    rc.onResult(false);
                } else {
                    rc.onResult(true);
                }
            } else {
                // The spinner covers the screen while TalkPrepareTask runs on the thread pool; it
                // reports to the same rc when done.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                new TalkPrepareTask(this, this, rc).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, talkInfos);
            }
            shouldRemove = it.getStringArrayListExtra("shouldRemove");
            mode = 1;
            selectedCount = -1;
            // A missing, zero or negative "maxCount" gives 299; for example, an extra of 50 gives
            // 50.
            if (it.getIntExtra("maxCount", -1) > 0) {
                maxCount = it.getIntExtra("maxCount", -1);
            } else {
                maxCount = 299;
            }
            maxEachSendCount = it.getIntExtra("maxEacnSendCount", 20);
            needCheckStore = it.getBooleanExtra("needCheckStore", false);
            if (it.getStringExtra("maxOverMessage") != null) {
                maxOverMessage = it.getStringExtra("maxOverMessage");
            } else {
                // The default over-limit message is formatted with 300.
                maxOverMessage = String.format(getString(R.string.dontalk_chatroom_max_count_caution), 300);
            }
            eachPostMaxMessage = getResources().getString(R.string.select_friends_each_post_maxcount_message);
            requestParam = it.getStringExtra("requestParam");
            resetPending = false;
            String intentTitle = it.getStringExtra("title");
            if (intentTitle != null && intentTitle.length() > 0) {
                title = intentTitle;
                titleText.setText(title);
            }
            moveToChatroom = it.getBooleanExtra("moveToChatroom", true);
            needCheckInviteAble = it.getBooleanExtra("needCheckInviteAble", false);
            moimIdx = it.getLongExtra("moimIdx", -1);
            removeMeFromFriendsList = it.getBooleanExtra("removeMeFromFriendsList", false);

        }

        pager = (ViewPager) findViewById(R.id.vp_dontalk_friend_select_pager);
        pagerAdapter = new SelectPagerAdapter(PostSendFriendSelectActivity.this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setPageMargin(Global.getPixels(PostSendFriendSelectActivity.this, 6));
        pager.addOnPageChangeListener(new PagerChangeListener(PostSendFriendSelectActivity.this));

        // Since onCreate sets mode to 1 whenever an intent exists, the tab bar is hidden only when
        // there is none.
        if (mode == 0) {
            findViewById(R.id.rl_dontalk_friend_select_tab).setVisibility(View.GONE);
        }

        // selectedCount is -1 at this point on both paths through onCreate, so the plain title is
        // shown here.
        if (selectedCount > 0 && maxCount > 0) {
            // 몇 명 더 선택할 수 있는지 알려줘야 함
            String text = String.format(getString(R.string.text_now_byte), 0) + String.format(getString(R.string.text_max_byte), maxCount);
            titleText.setText(title + text);
        } else {
            titleText.setText(title);
        }

        updateIndicatorWidth();
        moveIndicator(pager.getCurrentItem(), 0f);
    }

    /**
     * Splits the parent width evenly among the pages and shifts the indicator by its own width
     * times the current page. For example, a 720-pixel parent with 2 pages on page 1 gives width
     * 360 and left margin 360. Any failure, such as a missing adapter, is ignored and leaves the
     * indicator as it was.
     */
    public final void updateIndicatorWidth() {
        try {
            int width = indicatorParent.getWidth();
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
            lp.width = width / pager.getAdapter().getCount();
            indicatorOffset = lp.leftMargin = lp.width * pager.getCurrentItem();
            indicator.setLayoutParams(lp);
        } catch (Exception e) {
            // 인디케이터 갱신 실패는 무시
        }
    }

    /**
     * @param newPos 현재 페이지
     * @param offset positionOffset
     */
    public final void moveIndicator(int newPos, float offset) {
        try {
            // The integer division happens before the float multiply. With a 720-pixel parent, 2
            // pages, page 0, offset 0.5 and a margin of 0, this gives 360 × 0.5 = 180.
            int translateX = (int) (indicatorParent.getWidth() / pager.getAdapter().getCount() * (newPos + offset)) - indicatorOffset;
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.ABSOLUTE, lastTranslateX,
                    Animation.ABSOLUTE, translateX,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            // A zero-length animation with fillAfter moves the indicator instantly and keeps it
            // there without changing its layout params.
            trans.setDuration(0L);
            trans.setFillAfter(true);
            indicator.startAnimation(trans);
            lastTranslateX = translateX;
        } catch (Exception e) {
            // 인디케이터 이동 실패는 무시
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Only the fragment tags, mode and page are saved; the fragments themselves are restored
        // by the FragmentManager.
        super.onSaveInstanceState(state);
        if (friendFragment != null) {
            state.putString("friendTag", friendFragment.getTag());
        }
        if (chatroomFragment != null) {
            state.putString("chatroomTag", chatroomFragment.getTag());
        }
        state.putInt("mode", mode);
        state.putInt("currentPage", pager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        // The restored fragments are swapped into the adapter's list so the pager shows them
        // rather than the new instances the adapter created. The friend fragment goes at index 0
        // and the chat room fragment at the last index. Only the page currently shown refreshes
        // its selection.
        mode = state.getInt("mode", 0);
        friendTag = state.getString("friendTag");
        chatroomTag = state.getString("chatroomTag");

        int currentPage = state.getInt("currentPage");
        pager.setCurrentItem(currentPage);

        if (friendTag != null && ! friendTag.isEmpty()) {
            if (getSupportFragmentManager().findFragmentByTag(friendTag) != null) {
                if (getSupportFragmentManager().findFragmentByTag(friendTag) instanceof FriendSelectFragment ) {
                    friendFragment = (FriendSelectFragment) getSupportFragmentManager().findFragmentByTag(friendTag);
                    pagerAdapter.fragments.remove(0);
                    pagerAdapter.fragments.add(0, friendFragment);
                    if (currentPage == 0) {
                        friendFragment.updateSelectionState();
                    }
                }
            }
        }
        // The chat room fragment is reattached only in mode 1, matching the mode saved with the
        // tags.
        if (chatroomTag != null && ! chatroomTag.isEmpty() && mode == 1) {
            if (getSupportFragmentManager().findFragmentByTag(chatroomTag) != null) {
                if (getSupportFragmentManager().findFragmentByTag(chatroomTag) instanceof ChatroomSelectFragment) {
                    chatroomFragment = (ChatroomSelectFragment) getSupportFragmentManager().findFragmentByTag(chatroomTag);
                    pagerAdapter.fragments.remove(pagerAdapter.fragments.size() - 1);
                    pagerAdapter.fragments.add(chatroomFragment);
                    if (currentPage == pagerAdapter.fragments.size() - 1) {
                        chatroomFragment.notifySelectionChanged();
                    }
                }
            }
        }
        
        // Without this, the pager would keep using the fragments it had before the swap.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed () {
        if (sending) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * A room where chatting is not allowed ends the flow at once. Otherwise the room id is queued
     * and PrepareSendTask runs over sendQueue, with SendQueueCallback told which room it targets.
     */
    public final void sendToRoom(final String roomIdx) {
        RoomInfo ri = ChatManager.getInstance(this).getRoomByIdx(roomIdx);

        ChatManager cm = ChatManager.getInstance(this);
        if (!ChatManager.canChatInRoom(this, ri, true)) {
            finishAndNotify(this);
        } else {
        	roomQueue.offer(roomIdx);
        	progressBar.setVisibility(View.VISIBLE);
        	new PrepareSendTask(this, this, new SendQueueCallback(this, this, roomIdx, ri))
        		.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendQueue);
        }
    }
    
    /**
     * All rooms are queued first, and a single PrepareSendTask over sendQueue serves them, with
     * SendQueueStarter as its callback.
     */
    public final void sendToSelectedRooms(final ArrayList<String> roomIdxs) {
    	progressBar.setVisibility(View.VISIBLE);
    	for (String roomIdx : roomIdxs) {
    		roomQueue.offer(roomIdx);
    	}
    	new PrepareSendTask(this, this, new SendQueueStarter(this, this))
    		.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendQueue);
    }
    
    /**
     * Items already UPLOADED or in state NONE report success at once. Only "file" and "video"
     * types are uploaded through sendAttachment, with the content path preferred over the local
     * path; every other type also reports success without uploading.
     */
    public static void copyMediaForSend(Context ctx, SendItem item, ResultCallback cb) {
    	NewTalkInfo info = item.talkInfo;
    	if (item.type == SendState.UPLOADED || item.type == SendState.NONE) {
    		cb.onResult(true);
    		return;
    	} else {
    		String path = null;
        	String type = info.getType();
        	
    		if ("file".equals(type) || "video".equals(type)) {
    			if (info.getContentPath() != null) {
    				path = info.getContentPath();
    			} else if (info.getLocalPath() != null) {
    				path = info.getLocalPath();
    			}
    		} else {
    			cb.onResult(true);
    			return;
    		}
    		ChatManager.getInstance(ctx).sendAttachment(ctx, type, path, cb);
    	}
    }

    /**
     * finishChatroomSelect runs first. Between 2 and 20 friends, the user chooses between sending
     * each separately and sending to one group. One friend, or more than 20, goes straight to a
     * moim invite when needCheckInviteAble is set and moimIdx is positive, otherwise to a single
     * group room. For example, 21 friends skip the dialog. Rooms are used only when the friend
     * list is null; with neither list, the activity finishes.
     */
    public final void sendSelected (final ArrayList<String> selectedFriendIdx, final ArrayList<String> selectedRoomIdx) {
    	finishChatroomSelect(this);
    	if (selectedFriendIdx != null) {
    		if (selectedFriendIdx.size() > 1 && selectedFriendIdx.size() <= 20) {
    			CustomAlertDialog dialog = new CustomAlertDialog(this);
    			dialog.setItems(
    					new AlertListItem(getString(R.string.send_each), null, false,	
    							new ShareConfirmAction(this, dialog, this, selectedFriendIdx)),
    					new AlertListItem(getString(R.string.send_group), null, false,	
    							new SendConfirmAction(this, dialog, this, selectedFriendIdx)));
    			// Cancelling the dialog is passed to OnCancelNoop.
    			dialog.setOnCancelListener(new OnCancelNoop(this));
    			dialog.show();
    		} else {
    			if (needCheckInviteAble && moimIdx > 0) {
    				sendToMoim(this, selectedFriendIdx, null, moimIdx, true);
    			} else {
    				checkRoomsUsable(this, selectedFriendIdx, true, new ShareResultToast(this, this));
    			}
    		}
    	} else if (selectedRoomIdx != null) {
    		if (moimIdx > 0) {
    			sendToMoim(PostSendFriendSelectActivity.this, null, selectedRoomIdx, moimIdx, true);
    		} else {
	    		if (selectedRoomIdx.size() == 1) {
	    			sendToRoom(selectedRoomIdx.get(0));
	    		} else {
	    			sendToSelectedRooms(selectedRoomIdx);
	    		}
    		}
    	} else {
    		finishAndNotify(this);
    	}
    }
    
    /**
     * Clears the identity of a message so it can be sent again as a new one. Id and pung become
     * -1, the receiver, room and time capsule are cleared, the listener is removed, and the sender
     * becomes the current user. Any FileInfo gets the same ckey, room and sender, and its room is
     * null at this point.
     */
    static void resetTalkInfo(NewTalkInfo info) {
        info.setId(-1);
        info.setListener(null);
        info.setPung(-1);
        info.setTimeCapsule(null, false);
        info.setReceiver(null);
        info.setSender(UserManager.getInstance().getUserIdx());
        info.setRoomIdx(null);
        FileInfo fi = info.getFileInfo();

        if (fi != null) {
            fi.setCkey(info.getCkey());
            fi.setRoomIdx(info.getRoomIdx());
            fi.setSender(info.getSender());
        }
    }
    
    /**
     * Copies a cached image, video or audio chat file to new local names and points info at the
     * copies. The ckey is set before any check, so it changes even when false is returned. False
     * is returned for other types, a missing origin URL, or an origin file that does not exist. On
     * success, the URLs become the new cache names and the local paths point at the copies.
     */
    static boolean copyChatFileToCache(Context ctx, NewTalkInfo info) {
    	String[] fileNames = makeCacheNames(ctx, info);
        String cacheName = fileNames[0];
        String thumbCacheName = fileNames[1];
        info.setCkey(fileNames[2]);
        
        String chatType = info.getType();
        String originUrl = null;
        String thumbUrl = null;
        if ("image".equals(chatType)) {
            originUrl = info.getImageUrl();
            thumbUrl = info.getThumbUrl();
        } else if ("video".equals(chatType)) {
            originUrl = info.getVideoUrl();
            thumbUrl = info.getThumbUrl();
        }else if ("audio".equals(chatType)) {
            originUrl = info.getSoundUrl(); // 원본
            thumbUrl = null;
        } else {
            return false;
        }

        if (originUrl == null) {
            // 원본 URL이 없으면 업로드 불가
            return false;
        }

        File originFile = ChatFileTask.getChatFile(ctx, originUrl);
        File thumbFile = null;
        if (thumbUrl != null) {
            thumbFile = ChatFileTask.getChatFile(ctx, thumbUrl);
        }
        if (originFile != null && originFile.exists()) {

            File copyOrigin = ChatFileTask.getChatFile(ctx, cacheName);
            File copyThumb = null;
            if (thumbCacheName != null) {
                copyThumb = ChatFileTask.getChatFile(ctx, thumbCacheName);
            }

            ImageUtils.copyUriToFile(ctx, originFile.getAbsolutePath(), copyOrigin.getAbsolutePath());
            // The thumbnail is copied only when the source thumbnail exists. Otherwise a new
            // thumbnail is made from the copied original: a full-size bitmap for images, or a
            // frame scaled to fit 300 by 500 for videos.
            if (copyThumb != null && thumbFile != null && thumbFile.exists()) {
                ImageUtils.copyUriToFile(ctx, thumbFile.getAbsolutePath(), copyThumb.getAbsolutePath());
            } else {

                // The new thumbnail is written to copyThumb; for "image" makeCacheNames always
                // returns a thumbnail name, so that file exists as a target.
                if ("image".equals(chatType)) {
                	
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(ctx.getContentResolver(), Uri.fromFile(copyOrigin));
                        new StringBuilder("copyFileFromChatFile() / Uri.fromFile / fromFile : ").append(Uri.fromFile(copyOrigin));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null) {
                        ImageUtils.compressBitmapToFile(bitmap, copyThumb.getAbsolutePath(), true, true);

                        bitmap.recycle();
                        bitmap = null;
                    }
                } else if ("video".equals(chatType)) {

                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(copyOrigin.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);

                    if (bitmap != null) {
                        bitmap = ImageUtils.scaleToFit(bitmap, 300, 500);

                        ImageUtils.compressBitmapToFile(bitmap, copyThumb.getAbsolutePath(), true, false);

                        bitmap.recycle();
                        bitmap = null;
                    }
                }

            }

            // The copies are registered with ImageLoader under their new names so they display
            // without being downloaded.
            if ("image".equals(chatType)) {
                // 이미지 캐시에 미리 등록
                ImageLoader.addToCache(ctx, copyOrigin.getAbsolutePath(), PreferenceStore.buildFilePath(ctx, cacheName), false);
            }

            if (thumbCacheName != null) {
                ImageLoader.addToCache(ctx, copyThumb.getAbsolutePath(), PreferenceStore.buildFilePath(ctx, thumbCacheName), false);
            }

            if (copyOrigin != null && copyOrigin.exists()) {
                if ("image".equals(chatType)) {
                    info.setImageUrl(cacheName);
                    info.setLocalPath(copyOrigin.getAbsolutePath());
                } else if ("video".equals(chatType)) {
                    info.setVideoUrl(cacheName);
                    info.setLocalPath(copyOrigin.getAbsolutePath());
                } else if ("audio".equals(chatType)) {
                    info.setSoundUrl(cacheName);
                    info.setLocalPath(copyOrigin.getAbsolutePath());
                }
            }

            // The thumbnail URL is taken only if the copied thumbnail really exists; otherwise the
            // "no_thumbnail" marker is stored, which makeCacheNames and copyS3Files both check.
            if (thumbCacheName != null && copyThumb != null && copyThumb.exists()) {
                info.setThumbUrl(thumbCacheName);
                info.setThumbLocalPath(copyThumb.getAbsolutePath());
            } else {
                info.setThumbUrl("no_thumbnail");
                info.setThumbLocalPath(null);
            }
        } else {
            return false;
        }
    	return true;
    }
    
    /**
     * Moves an image from ImageLoader's disk cache into the chat file area under a new name, so
     * the cache entry is gone afterwards. When there is no thumbnail URL, a thumbnail is made from
     * the moved original. Only the local path is updated on info. False is returned for null
     * arguments, a null image URL, or a missing cached original.
     */
    static boolean copyCachedImage(Context ctx, NewTalkInfo info) {
    	if (ctx == null || info == null) {
			return false;
		}
		String imageUrl = info.getImageUrl();
        String thumbUrl = info.getThumbUrl();
        if (imageUrl == null) {
            return false;
        }
        String[] fileNames = makeCacheNames(ctx, info);
        String cacheName = fileNames[0];
        String thumbCacheName = fileNames[1];

		File copyOrigin = ChatFileTask.getChatFile(ctx, cacheName);
        if (copyOrigin == null) {
            return false;
        }

        File originFile = ImageLoader.getCachedFile(ctx, imageUrl);
        File thumbFile = null;
        File copyThumb = null;

        if (thumbUrl != null) {
            thumbFile = ImageLoader.getCachedFile(ctx, thumbUrl);

            copyThumb = ChatFileTask.getChatFile(ctx, thumbCacheName);
        }

        if (originFile == null || ! originFile.exists()) {
            return false;
        }

        //원본 파일 이동
        if (originFile.exists()) {
            // An existing file at the target name is deleted first so renameTo can take that name.
            if (copyOrigin.exists()) {
                copyOrigin.delete();
            }
            originFile.renameTo(copyOrigin);
            originFile.delete();
        }

        //썸네일 파일 이동
        if (thumbFile != null) {
            if (thumbFile.exists()) {
                if (copyThumb.exists()) {
                    copyThumb.delete();
                }
                thumbFile.renameTo(copyThumb);
                thumbFile.delete();
            }
        } else {
            // copyThumb is set only when thumbUrl is given, so it is created here for the
            // thumbnail generated from the original.
            if (copyThumb == null) {
                copyThumb = ChatFileTask.getChatFile(ctx, thumbCacheName);
            }
            if (copyOrigin != null && copyOrigin.exists()) {
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(ctx.getContentResolver(), Uri.fromFile(copyOrigin));
                    new StringBuilder("copyImageFromDiskLruCacheToCache() / Uri.fromFile / fromFile : ").append(Uri.fromFile(copyOrigin));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    ImageUtils.compressBitmapToFile(bitmap, copyThumb.getAbsolutePath(), true, true);
                }
            }
        }

        // Both files are registered with ImageLoader under their new names; the thumbnail only if
        // it now exists.
        ImageLoader.addToCache(ctx, copyOrigin.getAbsolutePath(), PreferenceStore.buildFilePath(ctx, cacheName), false);
        if (copyThumb != null && copyThumb.exists()) {
            ImageLoader.addToCache(ctx, copyThumb.getAbsolutePath(), PreferenceStore.buildFilePath(ctx, thumbCacheName), false);
        }

        info.setLocalPath(copyOrigin.getAbsolutePath());
		return true;
    }

    /**
     * Returns the new origin name, the new thumbnail name, and the time string that callers store
     * as the ckey. Names start with a type letter plus o or t, followed by the device-keyed time
     * string. Images add ".gif" when the source is a GIF by content or extension. Videos end in
     * ".3gp" when the source does, otherwise ".mp4", and keep the "no_thumbnail" marker. Audio
     * ends in ".wav" and has no thumbnail. Other types get null for both names.
     */
    static String[] makeCacheNames (Context context, NewTalkInfo item) {
        String[] names = new String[3];
        String ne = ChatManager.getCurrentTimeString();
        String ne2 = GeneralUtils.makeDeviceKeyName(context, ne);

        String type = item.getType();

        String copyOriginName = null;
        String copyThumbName = null;
        if ("image".equals(type)) {
            copyOriginName = "i_o_" + ne2;
            copyThumbName = "i_t_" + ne2;

            Uri chatFileUri = null;
            // The GIF check reads the chat file for the image URL, so the image URL must be
            // non-null.
            String chatFilePath = ChatFileTask.getChatFile(context, item.getImageUrl()).getAbsolutePath();
            chatFileUri = Uri.parse(chatFilePath);
            if (AnimatedImageChecker.isGif(context, chatFileUri)
                    || item.getImageUrl().endsWith(".gif")) {
                if (!copyOriginName.endsWith(".gif"))
                    copyOriginName += ".gif";
                if (copyThumbName.endsWith(".gif"))
                    copyThumbName = copyThumbName.replace(".gif", "");
            }

        } else if ("video".equals(type)) {
            copyOriginName = "v_o_" + ne2;
            if (!"no_thumbnail".equals(item.getThumbUrl())) {
                copyThumbName = "v_t_" + ne2;
            } else {
                copyThumbName = "no_thumbnail";
            }

            if (item.getVideoUrl().endsWith(".3gp")) {
                copyOriginName += ".3gp";
            } else {
                copyOriginName += ".mp4";
            }

        } else if ("audio".equals(type)) {
            copyOriginName = "a_o_" + ne2 + ".wav";

            copyThumbName = null;

        }

        names[0] = copyOriginName;
        names[1] = copyThumbName;
        names[2] = ne;

        return names;
    }
    
    /**
     * Takes one pending request per call. An empty queue hides the spinner and leaves the screen.
     * A missing room or item, or a room where chatting is not allowed, reports failure to
     * PostSaveCallback without posting. Otherwise info gets the target room. "file" messages go
     * through FileInfoManager; all others are posted as "reqPostMessage" with the auth params, the
     * room id and the message map.
     */
    final void sendNext(Context ctx) {
        SendRequest request = pendingQueue.poll();
        if (request == null) {
            progressBar.setVisibility(View.GONE);
            finishAndNotify(ctx);
        }
        else {
            SendItem item = request.item;
            String targetRoom = request.text;
            NewTalkInfo info = item.talkInfo;
            Callback cb = new PostSaveCallback(this, ctx);
            if (targetRoom == null || info == null) {
                cb.onResult(false, null);
            } else {
                RoomInfo targetRoomInfo = ChatManager.getInstance(ctx).getRoomByIdx(targetRoom);
                if (targetRoomInfo == null || !ChatManager.canChatInRoom(ctx, targetRoomInfo, true)) {
                    cb.onResult(false, null);
                } else {
                    info.setRoomIdx(targetRoom);
                    if ("file".equals(info.getType())) {
                        FileInfoManager.getInstance().sendFileMessage(ctx, info, new ForwardingSaveCallback(cb));
                    } else {
                        Map<String, Object> map = info.chatToMap(ctx);
                        String roomIdx = info.getRoomIdx();
                        Map<String, Object> param = new HashMap<String, Object>(ApiClient.getInstance().buildAuthParams(ctx));
                        param.put("command", "reqPostMessage");
                        param.put("roomidx", roomIdx);
                        param.put("chat", map);

                        ApiClient.getInstance().postCheckingRelogin(ctx, param, cb);
                    }
                }
            }
        }
    }
    
    /**
     * With an empty or null list this returns without calling the callback. When needGroup is
     * false, it finds or creates one room per non-null user paired with the current user, and all
     * results go to one shared RoomCreateCounter. When needGroup is true, it creates one room for
     * the whole list, whose result goes to RoomCollector.
     */
    public final void checkRoomsUsable(final Context ctx, ArrayList<String> userIdxs, 
    		final boolean needGroup, final StringListCallback callback) {
    	if (userIdxs == null || userIdxs.size() == 0) {
    		return;
    	}
    	final ArrayList<String> result = new ArrayList<String>();
    	ChatManager cm = ChatManager.getInstance(ctx);
    	if (!needGroup) {
    		final String userIdx = UserManager.getInstance().getUserIdx();
    		RoomCreateCounter cb = new RoomCreateCounter(this, result, userIdxs, callback);
    		for (int i = 0; i < userIdxs.size(); i++) {
    			String targetUserIdx = userIdxs.get(i);
    			if (targetUserIdx == null) {
    				// A null id in the last position gets no room, so the callback is called here
    				// directly with what has been collected so far.
    				if (i+1 == userIdxs.size()) {
    					callback.onUsersResult(result);
    				}
    				continue;
    			}
    			ArrayList<String> targetUser = new ArrayList<String>();
    			targetUser.add(targetUserIdx);
    			if (!targetUser.contains(userIdx)) {
    				targetUser.add(userIdx);
    			}
    			cm.findOrCreateRoom(ctx, targetUser, cb);
    		}
    	} else {
    		cm.findOrCreateRoom(ctx, userIdxs, new RoomCollector(this, result, callback));
    	}
    }
    
    /**
     * In mode 0 the chat activity that opened this screen is closed and marked inactive.
     */
    public final void finishChatroomSelect(Context ctx){
		if (mode == 0 && ChatManager.getInstance(ctx).chatActivity != null) {
			ChatManager.getInstance(ctx).chatActivity.finish();
			ChatManager.getInstance(ctx).chatActivity.setActive(false);
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 ends the flow once the started activity returns, whatever its result
        // code.
        if (requestCode == 1) {
            progressBar.setVisibility(View.GONE);
            finish();
        }
    }
    
    public final void finishAndNotify(Context ctx) {
    	// With moveToChatroom set, the main menu opens on the chats tab before this activity
    	// finishes.
    	if (moveToChatroom) {
    		DontalkService.openMainMenu(ctx, null, null, MainMenuActivity.CHATS_TAB);
    	}
    	finish();
    }
    
    /**
     * Friends take precedence over rooms. For rooms, the users of every room are gathered into one
     * invite list, without removing users who appear in more than one room. Both paths send invite
     * type 0 and keep the spinner visible until their callback runs.
     */
    final void sendToMoim(final Context ctx, ArrayList<String> friendList, 
    		ArrayList<String> roomList, final long moimIdx, final boolean finishOnSuccess) {
    	String userIdx = UserManager.getInstance().getUserIdx();
    	if (friendList != null && friendList.size() > 0) {
			progressBar.setVisibility(View.VISIBLE);
			int type = 0;
			MoimCache.getInstance().inviteUsers(ctx, moimIdx, userIdx, 
					friendList, type, new MoimInviteCallback(this, ctx, finishOnSuccess));
		} else if (roomList != null && roomList.size() > 0) {
			progressBar.setVisibility(View.VISIBLE);
			ArrayList<String> users = new ArrayList<String>();
			for (String roomIdx : roomList) {
				RoomInfo room = ChatManager.getInstance(ctx).getRoomByIdx(roomIdx);
				for (String user : room.getUsersidxFromName()) {
					users.add(user);
				}
			}
			int type = 0;
			MoimCache.getInstance().inviteUsers(ctx, moimIdx, userIdx, 
					users, type, new MoimRoomInviteCallback(this, roomList));
		}
    }

    /**
     * Resets the overlay's progress to 0 and shows the first item of the queue; for example, 3
     * queued items show "  0%  1/3". SendTask then runs over sendQueue on the thread pool. sending
     * is set so back presses are ignored, and the cancel button is wired to stop the upload.
     */
    static void startSendTask(PostSendFriendSelectActivity activity, Context ctx, ResultCallback callback) {
        if (ctx != null && activity.sendQueue != null) {
            ProgressBar bar = (ProgressBar) activity.progressBarOverlay.findViewById(R.id.pb_chatting_message_content_progressBar_circle_progressbar);
            View cancelButton = activity.progressBarOverlay.findViewById(R.id.view_chatting_message_content_progressBar_cancel_btn);
            TextView percentText = (TextView) activity.progressBarOverlay.findViewById(R.id.tv_chatting_message_content_progressBar_percent);
            bar.setProgress(0);
            percentText.setText(String.format("%3d%%  %d/%d", 0, 1, activity.sendQueue.size()));
            activity.sendTask = new SendTask(activity, ctx, new PostSendProgressListener(activity, bar, percentText, ctx, callback));
            activity.sendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.sendQueue);
            activity.sending = true;
            cancelButton.setOnClickListener(new CancelUploadClickListener(activity));
        }
    }

    /**
     * Finds where an item's media can be taken from. For media types, S3 is checked first
     * (UPLOADED), then the chat file cache (CHAT_FILE_CACHED), then, for images only, the image
     * cache (IMAGE_CACHED); otherwise the result is MISSING. For "file", a valid FileInfo gives
     * FILE_DOWNLOADED when its downloaded file exists and MISSING when it does not; an invalid one
     * gives NONE. Any other type gives NONE.
     */
    static int checkSendState(Context ctx, NewTalkInfo info) {
        String mediaUrl;
        if ("image".equals(info.getType())) {
            mediaUrl = info.getImageUrl();
        } else if ("video".equals(info.getType())) {
            mediaUrl = info.getVideoUrl();
        } else if ("audio".equals(info.getType())) {
            mediaUrl = info.getSoundUrl();
        } else if ("file".equals(info.getType())) {
            FileInfo fi = info.getFileInfo();
            if (FileInfoManager.getInstance().isValidFileInfo(fi)) {
                String path = FileInfoManager.getInstance().getDownloadedPath(ctx, fi);
                if (path != null && new File(path).exists()) {
                    return SendState.FILE_DOWNLOADED;
                }
                return SendState.MISSING;
            }
            return SendState.NONE;
        } else {
            return SendState.NONE;
        }

        int state;
        if (Global.existFileInAmazonS3(ctx, PreferenceStore.getInstance().getS3BucketName(ctx), mediaUrl)) {
            state = SendState.UPLOADED;
        } else {
            if (!"file".equals(info.getType())) {
                if (ChatFileTask.getChatFile(ctx, mediaUrl).exists()) {
                    return SendState.CHAT_FILE_CACHED;
                }
                if ("image".equals(info.getType())) {
                    return ImageLoader.isCached(ctx, mediaUrl) ? SendState.IMAGE_CACHED : SendState.MISSING;
                }
            }
            state = SendState.MISSING;
        }
        return state;
    }

    /**
     * Copies the media on S3 to new names inside the same bucket and points info at the copies.
     * The thumbnail is included unless it is null or "no_thumbnail". When the copy fails, false is
     * returned and info keeps its old values. On success, info gets the new ckey and the current
     * user as sender, and its local path is cleared, since the media now lives on S3.
     */
    static boolean copyS3Files(Context ctx, NewTalkInfo info) {
        String[] fileNames = makeCacheNames(ctx, info);
        String chatType = info.getType();
        String originUrl;
        String thumbUrl;
        String cacheName;
        String thumbCacheName;
        if ("image".equals(chatType)) {
            originUrl = info.getImageUrl();
            thumbUrl = info.getThumbUrl();
            cacheName = fileNames[0];
            thumbCacheName = fileNames[1];
        } else if ("video".equals(chatType)) {
            originUrl = info.getVideoUrl();
            thumbUrl = info.getThumbUrl();
            cacheName = fileNames[0];
            thumbCacheName = fileNames[1];
        } else if ("audio".equals(chatType)) {
            originUrl = info.getSoundUrl();
            cacheName = fileNames[0];
            thumbCacheName = null;
            thumbUrl = null;
        } else {
            originUrl = null;
            thumbUrl = null;
            cacheName = null;
            thumbCacheName = null;
        }

        String bucket = PreferenceStore.getInstance().getS3BucketName(ctx);
        ArrayList<S3CopyItem> copyItems = new ArrayList<S3CopyItem>();
        copyItems.add(new S3CopyItem(originUrl, bucket, cacheName, bucket));
        if (thumbUrl != null && !"no_thumbnail".equals(thumbUrl)) {
            copyItems.add(new S3CopyItem(thumbUrl, bucket, thumbCacheName, bucket));
        }
        if (!Global.copyFileInAmazonS3WithSync(ctx, copyItems)) {
            return false;
        }

        info.setCkey(fileNames[2]);
        info.setSender(UserManager.getInstance().getUserIdx());
        info.setLocalPath(null);
        if ("image".equals(chatType)) {
            info.setImageUrl(cacheName);
            info.setThumbUrl(thumbCacheName);
        } else if ("video".equals(chatType)) {
            info.setVideoUrl(cacheName);
            info.setThumbUrl(thumbCacheName);
        } else if ("audio".equals(chatType)) {
            info.setSoundUrl(cacheName);
        }

        // A video without media info has its size read from the new S3 object; a missing
        // "fileSize" entry gives 0.
        if ("video".equals(chatType) && info.getMediaInfo() == null) {
            Map fileInfo = Global.getFileInfoInAmazonS3WithSync(ctx, bucket, cacheName);
            if (fileInfo != null) {
                long fileSize = fileInfo.get("fileSize") != null
                        ? Long.valueOf(fileInfo.get("fileSize").toString()).longValue() : 0L;
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setMediaType("video");
                mediaInfo.setFileSize(fileSize);
                info.setMediaInfo(mediaInfo);
            }
        }
        return true;
    }
}
