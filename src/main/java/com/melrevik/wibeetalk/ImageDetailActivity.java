/*
 * Shows a swipeable full-screen pager of chat images, GIFs and videos, or of group photos passed
 * in through the launch intent, with the sender's photo, name and time in a header, a page
 * counter, and save, share and delete controls. onCreate picks the source by loadMode. Mode 4
 * takes a serialized MultiPhotoInfo list and a moimIdx. Other modes collect NewTalkInfo items from
 * the room's gallery chats, its announce talk or one chat found by key, sort them, then convert
 * each image or video talk, in order, into a MultiPhotoInfo page. Listener objects built here call
 * back into the package methods such as updateTopButtons, updateBottomButtons, showGifPhoto and
 * clearGifFrame, and isDestroyed makes the button updates return early once onDestroy has run.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.melrevik.wibeetalk.chatmanage.ChatListManager;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoPagerAdapter;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoSelectViewPager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 톡에서 이미지를 확대 보기 한다 
 *
 * @brief 톡 이미지 확대 보기 
 */
public class ImageDetailActivity extends BaseFragmentActivity {

    /**
     * Full-screen progress overlay, shown while a video's remote file size is being fetched before
     * download.
     */
    View progressBar;
    View saveButton;
    View shareButton;
    View deleteButton;
    View topSaveButton;
    View topMoreButton;

    /**
     * The pager's current item is the page index used to read photoList and, in chat modes,
     * talkInfos.
     */
    MultiPhotoSelectViewPager photoPager;
    MultiPhotoPagerAdapter photoAdapter;

    private VideoView videoView;
    /**
     * Container for inline video playback; hidden again in onPause.
     */
    RelativeLayout videoFrameLayout;
    
    /*
     * MultiPhoto
     */
    ArrayList<MultiPhotoInfo> photoList;

    /**
     * Chat items behind the pages in every mode except 4; set to null in onDestroy, so later
     * callbacks must not rely on it.
     */
    public ArrayList<NewTalkInfo> talkInfos;
    
    /**
     * 1 or 3 reads the room's gallery or announce talk, 2 reads one chat found by key, 4 reads a
     * group photo list from the intent; any other value collects nothing, and the screen then
     * closes.
     */
    int loadMode = 0;    
    /**
     * 3 means the announce image is shown, 0 means the room gallery; in modes 1 and 3 any other
     * value collects no talks.
     */
    private int selectMode = 0;
    /**
     * Stays -1 unless an announce talk was loaded; when set it replaces the talk's own time in the
     * header.
     */
    private long announceTime = -1L;
    int currentPosition = 0;
    /**
     * Group id for mode 4; a negative value makes onCreate close the screen.
     */
    long moimIdx = -1L;
    String roomIdx = null;
    
    /**
     * Upper bound on talk idx for gallery items; zero or below means no bound.
     */
    long lastIdx = -1L;
   
    /*멀티포토 모드- 혹은 일반모드*/
    boolean isMultiPhotoMode = false;
    
    /*지금 액티비티가 메모리에서 삭제될 예정인가?*/
    boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        
        // Rounded 15dp avatar with a 1dp border, given the default picture until a sender is
        // shown.
        RoundedImageView profileView = (RoundedImageView) findViewById(R.id.ivUserPhoto);
        profileView.setCornerRadius((float) Global.getPixels(this, 15.0F));
        profileView.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));
        profileView.setBorderWidth(Global.getPixels(this, 1.0F));
        DrawableLoader.setDrawableByName(this, profileView, "img_profile_default_s_01");

        progressBar = findViewById(R.id.custom_progressbar);
        // Setting even a null listener makes the view clickable, so while visible the overlay
        // takes taps meant for the pager.
        progressBar.setOnClickListener(null);

    	videoFrameLayout = (RelativeLayout)findViewById(R.id.rl_dontalk_image_detail_video_frame);

        saveButton = findViewById(R.id.ll_dontalk_image_detail_save);
        shareButton = findViewById(R.id.ll_dontalk_image_detail_share);
        deleteButton = findViewById(R.id.ll_dontalk_image_detail_delete);
        
        topSaveButton = findViewById(R.id.view_dontalk_image_top_detail_save);
        topMoreButton = findViewById(R.id.view_dontalk_image_top_more_btn);
        
        Intent intent = getIntent();
        loadMode = intent.getIntExtra("loadMode", 0);
        roomIdx = intent.getStringExtra("roomidx");
        String selectedRoomIdx = intent.getStringExtra("selectedRoomIdx");

        // The chat key, sender and optional child index together identify the talk that was
        // tapped; childIdx -1 accepts any child.
        String ckey = intent.getStringExtra(MessageContract.chatKey);
        String sender = intent.getStringExtra(MessageContract.senderKey);
        int childIdx = intent.getIntExtra("childIdx", -1);

        // Start page, resolved below and copied into the field once the pager is set up.
        int currentPosition = 0;
        selectMode = intent.getIntExtra("selectMode", 0);
        
        TextView countTextView = (TextView)findViewById(R.id.tv_dontalk_image_detail_count);
        
        isMultiPhotoMode = false;
        
        if(loadMode != 4) {
            // Chat modes need the selected room and at least one of ckey or sender to locate the
            // tapped talk.
            if(selectedRoomIdx == null || (ckey == null && sender == null)) {
                finish();
                return;
            }

            // 공지 이미지 보기에서는 삭제 메뉴를 숨긴다
            if(selectMode == 3) {
            	findViewById(R.id.ll_dontalk_image_detail_delete).setVisibility(View.GONE);
            }

            if(loadMode == 1 || loadMode == 3) {
                // Only gallery-style modes use the idx bound.
                lastIdx = intent.getLongExtra("lastIdxForCheck", -1L);
            }

            talkInfos = new ArrayList<NewTalkInfo >();
            RoomInfo selectRoomInfo = null;
            
            ArrayList<RoomInfo> roomlist = ChatManager.getInstance(getApplicationContext()).getRooms();

            UserInfo userInfo = UserManager.getInstance().getMyInfo();
            
            // Without the user's own idx no talks are collected, and the empty-list check below
            // closes the screen.
            if(userInfo.useridx() != null) {
                if(loadMode == 1 || loadMode == 3) {
                    selectRoomInfo = null;
                    {
                        // Linear search of the room list by roomIdx; a room that is not found
                        // leaves the list empty.
                        if(roomIdx != null) {
                            for(RoomInfo roomInfo : roomlist) {
                                if(roomInfo.getRoomIdx().equals(roomIdx)) {
                                    selectRoomInfo = roomInfo;
                                    break;
                                }
                            }
                        }
                    }
                    if(selectRoomInfo != null) {
                        ChatListManager cManager = ChatManager.getInstance(getApplicationContext()).getRoomChatStore(roomIdx);
                        // Announce view shows the room's single announce talk and records its time
                        // for the header.
                        if(selectMode == 3)
                        {
                            if(selectRoomInfo.getAnnounceTalk() != null) {
                                talkInfos.add(selectRoomInfo.getAnnounceTalk());
                                announceTime = selectRoomInfo.getAnnounceTime();
                            }
                        }else
                        {
                            // Keeps only image and video talks with idx at or below lastIdx; for
                            // example with lastIdx 120, talks 100 and 120 are kept and 130 is
                            // skipped, while lastIdx -1 keeps all three.
                            if(selectMode == 0 && cManager != null && cManager.getGalleryChats() != null) {
                                for(NewTalkInfo talkInfo : cManager.getGalleryChats()) {
                                    if(lastIdx <= 0 || talkInfo.getIdx() <= lastIdx) 
                                    {
                                        if("image".equals(talkInfo.getType()) || "video".equals(talkInfo.getType())) {
                                            talkInfos.add(talkInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if(loadMode == 2) {
                    // Single-talk mode: the one chat matching the intent's chat key and sender
                    // becomes the only page.
                    NewTalkInfo talkInfo = null;
                    
                    RoomInfo roomInfo = null;
                    {
                        if(roomIdx != null) {
                            for(RoomInfo tempRoomInfo : roomlist) {
                                if(tempRoomInfo.getRoomIdx().equals(roomIdx)) {
                                    roomInfo = tempRoomInfo;
                                    break;
                                }
                            }
                        }
                    }

                    if(roomInfo != null) {
                        Intent launchIntent = getIntent();
                        String value = launchIntent.getStringExtra(MessageContract.chatKey);
                        String value2 = launchIntent.getStringExtra(MessageContract.senderKey);
                        talkInfo = ChatManager.getInstance(this).findChat(roomIdx, value, value2);
                        if(talkInfo != null) {
                            talkInfos.add(talkInfo);
                        }
                    }
                }
                // Sorting first means the search for the tapped talk below yields the same index
                // the pager will use.
                Collections.sort(talkInfos, new NewTalkTimeComparator(this));
            }

            // Empty results close the screen, for example when loadMode is 0 or the room or chat
            // was not found.
            if(talkInfos == null || talkInfos.size() <= 0) {
                finish();
                return;
            }

            // Walks the sorted list until room, sender and ckey all match and the child index
            // matches or was -1; the loop leaves currentPosition equal to size when nothing
            // matches.
            for(currentPosition=0; currentPosition<talkInfos.size(); ++currentPosition) {
                NewTalkInfo handleTalk = talkInfos.get(currentPosition);
                if(handleTalk.getRoomIdx().equals(selectedRoomIdx) && handleTalk.getSender() != null && handleTalk.getSender().equals(sender) && handleTalk.getCkey() != null && handleTalk.getCkey().equals(ckey))
                {
                    if(childIdx == -1 || handleTalk.getChildIdx() == childIdx)
                        break;
                }
            }
            // 선택한 톡을 찾지 못하면 첫 항목부터 보여준다
            if(currentPosition >= talkInfos.size()) {
                currentPosition = 0;
            }
            
            // One page per image or video talk, in talkInfos order; pages carry a status of 0 for
            // a still image, 2 for a GIF and 1 for a video.
            photoList = new ArrayList<MultiPhotoInfo>();
            
            for (NewTalkInfo talk : talkInfos) {
                MultiPhotoInfo info = new MultiPhotoInfo();
                if("image".equals(talk.getType())) {
                    // Local copy first; otherwise the title gets a path built from the image URL
                    // and the URL itself is kept for loading.
                    if(talk.getLocalPath() != null)
                        info.setTitle(talk.getLocalPath());
                    else if(talk.getImageUrl() != null){
                        String path = talk.getImageUrl();
                        info.setTitle(PreferenceStore.buildFilePath(this, path));
                        info.setImageUrl(path);
                    }
                    
                    //gif 처리
                    if (talk.getImageUrl() != null && (talk.getImageUrl().endsWith(".gif") || talk.getImageUrl().endsWith(".GIF"))) {
                        info.setStatus(2);
                        
                        String path = talk.getThumbUrl(); /*이미지의 썸네일을 사용하네*/
                        
                        // GIF pages take their uri and album name from the thumbnail URL, which
                        // showGifPhoto loads into the GIF frame.
                        info.setUri(PreferenceStore.buildFilePath(this, path));
                        info.setAlbumName(path);
                        
                    }
                    else{
                        info.setStatus(0);
                    }
                    
                    photoList.add(info);
                }
                else if("video".equals(talk.getType())) {
                    // Video pages keep the video URL as path; the marker "no_thumbnail" leaves uri
                    // null instead of building a file path.
                    info.setPath(talk.getVideoUrl());
                    if("no_thumbnail".equals(talk.getThumbUrl())) {
                        info.setUri(null);
                    }
                    else{
                        String path = talk.getThumbUrl();
                        
                        info.setUri(PreferenceStore.buildFilePath(this, path));
                        info.setAlbumName(path);
                    }
                    info.setStatus(1);
                    
                    photoList.add(info);
                }
            }

            if(talkInfos.size() > 0) {
                if(selectMode == 3) {
                    countTextView.setVisibility(View.GONE);
                }else {
                    countTextView.setVisibility(View.VISIBLE);
                }
                
                // Concatenates two formatted strings, for example page 3 of 5 fills text_now_count
                // with 3 and text_max_count with 5.
                countTextView.setText(String.format(getString(R.string.text_now_count), currentPosition+1) + String.format(getString(R.string.text_max_count), talkInfos.size()));
            } else {
                countTextView.setVisibility(View.GONE);
            }
            
        }  else { /*모임 사진 목록을 인텐트로 받아 보여준다*/
            // Group photos have no chat save/share/delete bar; those actions go through the top
            // buttons instead.
            findViewById(R.id.ll_dontalk_image_detail_menu_for_image).setVisibility(View.GONE);
            photoList = (ArrayList<MultiPhotoInfo>) getIntent().getSerializableExtra("multiphotolist");
            
            moimIdx = getIntent().getLongExtra("moimIdx", -1L);
          
            // Start page comes straight from the intent in this mode, with no search.
            currentPosition = getIntent().getIntExtra("currentPosition", 0);
          
            // Without the photo list or a valid moimIdx there is nothing to show, so the screen
            // closes here.
            if(photoList == null || moimIdx < 0) {
                finish();
                return;
            }
            
            isMultiPhotoMode = true;
        }
       
        // The adapter receives the start page and mode.
        photoAdapter = new MultiPhotoPagerAdapter(this, photoList, currentPosition,isMultiPhotoMode);
        photoPager = (MultiPhotoSelectViewPager) findViewById(R.id.vp_dontalk_image_detail_pager);
        photoPager.setPageMargin(Global.getPixels(this, 10.0F));
        // Page changes go to this listener together with the counter view.
        photoPager.setOnPageChangeListener(new ImagePageChangeListener(this, countTextView));
        photoAdapter.setOnScaleListener(new VideoPlayCallback(this, isMultiPhotoMode));
        photoAdapter.setOnTapListener(new ImageViewClickListener(this));
        photoAdapter.setOnExpiredListener(new ImageExpiredButtonsListener(this));
        photoAdapter.setOnLoadListener(new ImageExpireListener(this));

        photoPager.setAdapter(photoAdapter); /*요 아래의 코드가 끝나자 마자 setCurrentItem 메소드를 타게 되므로 listener들이 먼저 등록이 되어야 한다*/
        photoPager.setCurrentItem(currentPosition);
        // Stores the start page so other methods can read it from the field.
        this.currentPosition = currentPosition;
        
        // For start page 0 the header, and in mode 4 the top buttons, are filled here directly.
        if(currentPosition == 0) {
            if(4 == loadMode) {
                // Mode 4 reads the poster from the photo list, since talkInfos is never built in
                // that mode.
                showPhotoSenderProfile(photoList.get(0));
                updateTopButtons(0);
            }
            else
                showSenderProfile(talkInfos.get(0));
        }
        
        MenuToggleListener menusHide = new MenuToggleListener(this);
        // Video events on a page are sent to a listener that toggles the menus.
        photoAdapter.setOnVideoListener(menusHide);

        /*뒤로가기*/
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        shareButton.setOnClickListener(new ImageShareClickListener(this));
        // Delete gets the counter view too.
        deleteButton.setOnClickListener(new ImageDeleteButtonClickListener(this, countTextView));
        {
            // Save behaves differently for group photos, so the mode is passed along.
            saveButton.setOnClickListener(new DownloadClickListener(this, isMultiPhotoMode));

            topSaveButton.setOnClickListener(new ShowMenuClickListener(this));
            topMoreButton.setOnClickListener(new ImageDeleteClickListener(this));
        }
        
        // Cleared on entry; if another screen sets it while this one is in the background,
        // onResume closes this screen.
        MainMenuActivity.needsChatRefresh = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A pending chat refresh makes this screen finish, so it never shows stale talk data.
        if(MainMenuActivity.needsChatRefresh) {
            finish();
            return;
        }
    }
    
    /**
     * Chat talks supply sender idx, time and ckey; ckey is the last fallback for the time text.
     */
    void showSenderProfile(NewTalkInfo photoInfo) {
        showUserProfile(photoInfo.getSender(), photoInfo.getTime(), photoInfo.getCkey());
    }

    private void showPhotoSenderProfile(MultiPhotoInfo photoInfo) {
        // Group photos keep the poster's user idx in originalPath and a yyyyMMddHHmmss time string
        // in caption, and there is no ckey.
        showUserProfile(photoInfo.getOriginalPath(), photoInfo.getCaption(), null); 
    }
    
    /**
     * Fills the header avatar, name and time for one user, with separate image rules for group
     * mode and chat mode.
     */
    private void showUserProfile(String userIdx, String time, String ckey) {
        ImageView ivUserPhoto = (ImageView) findViewById(R.id.ivUserPhoto);
        UserInfo userInfo = UserManager.getInstance().getUserInfo(this, userIdx);
        
        // Prefers the small thumbnail key; when it is missing it falls back to the full-size key
        // and notes that for sizing.
        boolean isThumbnail = true;
        String thumb = userInfo.getDefaultSmallThumbnailPhotoKey(this);
        if(thumb == null) {
            thumb = userInfo.getDefaultThumbnailPhotoKey(this);
            isThumbnail = false;
        }
        if(4 == loadMode) {
            
            // The default picture is reset only when the view's tag is not already this user,
            // which avoids a flash when swiping between photos by the same poster.
            if(ivUserPhoto.getTag() == null || !ivUserPhoto.getTag().equals(userIdx)){
                DrawableLoader.setDrawableByName(this, ivUserPhoto, "img_profile_default_s_01");
            }
            // Users who left this group or the service get the placeholder picture instead of a
            // thumbnail.
            if(userInfo.isDropOut(moimIdx) || userInfo.isDropOut()) {
                DrawableLoader.setDrawableByName(this, ivUserPhoto,"img_profile_default_t_non");
            }
            else{
                ImageLoader.load(ivUserPhoto, userInfo.getDefaultSmallThumbnailPhotoKey(this), -1, -1, new ImageLoadCallback(this, ivUserPhoto, userIdx));
            }
        }
        else if(null != thumb) {
            ImageLoader.release(ivUserPhoto);
            // The "no_thumbnail" marker shows a movie icon instead of loading anything.
            if("no_thumbnail".equals(thumb)) {
                ivUserPhoto.setImageResource(R.drawable.profile_default_movie_icon);
            } else if (isThumbnail) {
                // Loads at the small or full thumbnail size, chosen by which key was found above.
                ImageLoader.loadSized(ivUserPhoto, thumb, UserManager.smallThumbWidth, UserManager.smallThumbHeight);
            } else {
                ImageLoader.loadSized(ivUserPhoto, thumb, UserManager.thumbWidth, UserManager.thumbHeight);
            }
        } else {
            //default profile
            if(!userInfo.isDropOut()) {
            	// Users with no photo get a default background chosen from their numeric idx.
            	DrawableLoader.setDrawableByName(this, ivUserPhoto, Global.chooseDefaultSmallThumbBackground(Global.Int(userInfo.useridx())) );
            }
            else {
            	DrawableLoader.setDrawableByName(this, ivUserPhoto, "img_profile_default_t_non" );
            }
            
        }

        TextView tvUserName = (TextView) findViewById(R.id.tvUserName);

        // An empty or null name falls back to the noname string.
        if (userInfo.getUserName(this) != null && !userInfo.getUserName(this).isEmpty()) {
            tvUserName.setText(userInfo.getUserName(this));
        } else {
            tvUserName.setText(getString(R.string.noname));
        }

        TextView tvTime = (TextView) findViewById(R.id.tvTime);
        
        new StringBuilder("announceTime " ).append(announceTime);

        // Group captions are parsed as yyyyMMddHHmmss; a caption that does not parse hides the
        // time view instead of showing raw text.
        if(isMultiPhotoMode){
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            try {
                tvTime.setText(GeneralUtils.formatDate(this, format.parse(time), 3));
                tvTime.setVisibility(View.VISIBLE);
            } catch (ParseException e) {
                tvTime.setVisibility(View.GONE);
            }
        }
        else if(announceTime != -1L) {
            tvTime.setText(GeneralUtils.formatDateString(this, String.format("%d", announceTime)));
        } else if(time != null) {
            tvTime.setText(GeneralUtils.formatDateString(this, time));
        } else if(ckey != null) {
            tvTime.setText(GeneralUtils.formatDateString(this, ckey));
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
           // Back first pops any back-stack entries named "popup", including that entry; if
           // something was popped the key is consumed and the screen stays open.
           if(getSupportFragmentManager().popBackStackImmediate("popup", android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
               return true;
           }
        }
       return super.onKeyDown(keyCode,  event);
   }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped and the video frame hidden when the screen leaves the foreground.
        if(videoView != null && videoView.isPlaying()) {
          videoView.stopPlayback();
        }
        videoFrameLayout.setVisibility(View.GONE);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
          }
        
        // Set after the parent's teardown so that later button updates return without touching
        // views.
        isDestroyed = true;

        talkInfos = null;
    }

    final void showGifPhoto(final View detailView, final int position) { 
        // A position past the list or a page with no title has nothing to show.
        if(photoList == null || photoList.size() <= position)
            return;
        if(photoList.get(position).getTitle() == null) {
            return;
        }
        
        String gifPath = photoList.get(position).getTitle();     
        
        RelativeLayout gifFrameLayout  = (RelativeLayout)findViewById(R.id.rl_dontalk_image_detail_gif_frame);

        // The frame holds at most the one GIF view added below, so earlier views are removed
        // first.
        if(gifFrameLayout.getChildCount()>0){
            gifFrameLayout.removeAllViews();
        }

        GifImageView giv = new GifImageView(this);

        final int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        final int height = RelativeLayout.LayoutParams.MATCH_PARENT;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);      

        gifFrameLayout.addView(giv, params);
        // The spinner belongs to the page view; it is shown here and cleared by the load callback
        // or by clearGifFrame.
        final View progressBar = detailView.findViewById(R.id.multiphoto_progress);
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // A title with an http or https scheme is loaded through ImageLoader; anything else is
        // taken as a local file path for GifLoadTask.
        if(gifPath.startsWith("https://") || gifPath.startsWith("http://")) {
            GifLoadCallback callback = new GifLoadCallback(this, progressBar, giv, gifFrameLayout, position);
            
            String thumbURI = photoList.get(position).getUri();            
            String gifURI = photoList.get(position).getTitle();
            
            // With no usable thumbnail uri the GIF is loaded from the title; otherwise group mode
            // loads the uri with a callback and chat mode loads it as a thumbnail.
            if(thumbURI == null || "no_thumbnail".equals(thumbURI)) {
                if(gifURI != null) {
                    ImageLoader.loadGif(giv, gifURI, callback); 
                }
            } else {
            	if(isMultiPhotoMode){
                    ImageLoader.loadWithCallback(giv, thumbURI, -1, -1, callback); 
            	}
            	else{
            		ImageLoader.loadThumbnail(giv, thumbURI, callback);
            	}
            }
        } else {
            (new GifLoadTask(this, giv, progressBar, gifFrameLayout)).execute(gifPath);
        }
    }

    /**
     * Hides the page spinner and the GIF frame, then releases and removes every GIF view in the
     * frame.
     */
    final void clearGifFrame(final int position) {

        if(photoAdapter != null) {
            final View detailView = photoAdapter.getViewAt(position);
            View progressBar = detailView == null ? null : detailView.findViewById(R.id.multiphoto_progress);
            if(progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        RelativeLayout gifFrameLayout = (RelativeLayout)findViewById(R.id.rl_dontalk_image_detail_gif_frame);
        gifFrameLayout.setVisibility(View.GONE);
        final View detailView = photoAdapter.getViewAt(position);
        if(detailView != null) {
            if(detailView.findViewById(R.id.multiphoto_progress) != null)
                detailView.findViewById(R.id.multiphoto_progress).setVisibility(View.GONE);
        }

        // Each GifImageView child is released through ImageLoader before all children are removed.
        for(int i = 0; i < gifFrameLayout.getChildCount(); ++i) {
            if (gifFrameLayout.getChildAt(i) instanceof GifImageView) {
                GifImageView view = (GifImageView)gifFrameLayout.getChildAt(i);
                
                ImageLoader.release(view);
            }
        }
        gifFrameLayout.removeAllViews();
    }
    
    /**
     * 이미지를 다른 친구에게 전송한다
     * 
     * @param talkInfo
     */
    public final void openFriendSelect(NewTalkInfo talkInfo) {
        // Forwards one talk to the friend picker as a single-item list under "talk_info".
        Intent intent = new Intent(this, PostSendFriendSelectActivity.class);
        // The setters below act on this newly built NewTalkInfo, not on the entry in talkInfos;
        // they clear the time capsule, mVer and receiver on it.
        NewTalkInfo item = new NewTalkInfo(talkInfo);
        item.setTimeCapsule(null, false);
        item.setmVer(null);
        item.setReceiver(null);
        
        ArrayList<NewTalkInfo> itemList = new ArrayList<NewTalkInfo>();
        itemList.add(item);
       
        intent.putExtra("talk_info", itemList);
        startActivity(intent);
    }
    
    public final void updateTopButtons(final int position) { 
        // Applies only to the page that is current, and only in group mode 4.
        if(isDestroyed) 
            return;

        if(photoPager == null || photoAdapter == null)
            return; 
        if(photoPager.getCurrentItem() != position)
            return;
        if(loadMode != 4) {
            return;
        }

        View view = findViewById(R.id.view_dontalk_image_top_detail_save);
        View view2 = findViewById(R.id.view_dontalk_image_top_more_btn);

        // Top save is shown and the more button hidden first, so if any check inside the labeled
        // block fails the more button stays hidden.
        view.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);

        // break bar leaves the block early when the photo is missing or the group is not in
        // MoimCache.
        bar: {

            MultiPhotoInfo currentPhotoInfo = photoList.get(position);
            if(currentPhotoInfo == null)
                break bar;

            if(MoimCache.getInstance().getMoimInfo(moimIdx) == null) {
                break bar;
            }
            // The more button appears for the poster of the photo or for a manager of the group.
            if(currentPhotoInfo.getOriginalPath().equals(UserManager.getInstance().getMyUserIdx()) || MoimCache.getInstance().isManager(this, moimIdx, UserManager.getInstance().getMyUserIdx())) {
                topMoreButton.setVisibility(View.VISIBLE);
            } else {
                topMoreButton.setVisibility(View.GONE);
            }
        }
    }

    /**************************************************************************/

    public final void updateBottomButtons(final int position) { 
        // Chat modes only: enables save and share for the current page when its state flag reads
        // 2.
        if(isDestroyed) 
            return;
        
        if(photoPager == null || photoAdapter == null)
            return;

        if(photoPager.getCurrentItem() != position)
            return;
        
        if(loadMode == 4) {
            return; 
        }
        
        View detailView;

        View view = findViewById(R.id.view_dontalk_image_detail_save);
        View view2 = findViewById(R.id.view_dontalk_image_detail_share);
        
        if(view == null || view2 == null)
            return;
        
        // A position outside talkInfos leaves the buttons as they are.
        if(talkInfos != null && talkInfos.size() > position && position >= 0) {
            // Expired talks skip the status check and fall through to disabled buttons.
            if(!"expired".equals(talkInfos.get(position).getThumbUrl())) {
                int status;
                detailView = null;
                
                if(photoAdapter != null)
                    detailView = photoAdapter.getViewAt(position);

                // A page view that is not created yet leaves the buttons unchanged.
                if(detailView == null)
                    return;
                
                View view3 = detailView.findViewById(R.id.state_flag);
                // The page stores its load state as a tag on state_flag; no tag counts as "0", so
                // for example tag "2" enables both buttons and a missing tag disables them.
                String val = view3.getTag() == null ? "0":view3.getTag().toString();
                status = Integer.valueOf(val);

                if(status == 2) {
                    view.setEnabled(true);
                    view2.setEnabled(true); 
                    saveButton.setEnabled(true);
                    shareButton.setEnabled(true);
                    return;
                } 
            }
            // Reached for an expired talk or any status other than 2.
            view.setEnabled(false);
            view2.setEnabled(false);
            saveButton.setEnabled(false);
            shareButton.setEnabled(false);
        }
    }

    /**
     * 동영상을 받을때 주의를 준다.
     */
    boolean showVideoDownloadPrompt(MultiPhotoInfo fileinfo, long size) {
        // A non-null alert from buildCellularAlert for the given size shows a confirm dialog
        // first; a null alert opens the download dialog for the photo straight away, tagged
        // "popup". Returns false in both cases.
        FileInfoManager.getInstance();
        SpannableStringBuilder message = FileInfoManager.buildCellularAlert( this, size );
        if(message != null) {
            CustomAlertDialog builder = new CustomAlertDialog( this);
            builder.setTitleText(getString(R.string.dontalk_video_content_upload_alert_title));
            builder.showSpannableMessage( message, new ImageDownloadCallback(this, builder, fileinfo));
            builder.show();
        } else {
            ContentsDownloadDialog dialog = new ContentsDownloadDialog();
            List<MultiPhotoInfo> list = new ArrayList<MultiPhotoInfo>();
            list.add(fileinfo);
            dialog.setItemsFromPhotos(list);
            dialog.setListener(new ImageDetailDownloadListener(this));
            dialog.show(getSupportFragmentManager(), "popup");
          
        }
        return false;
    }

    /**
     * 현재 페이지의 항목을 저장한다
     */
    public final void onDownloadClicked() {
        
        // Acts on the page currently shown in the pager.
        int position = photoPager.getCurrentItem();
        
        MultiPhotoInfo fileinfo = photoList.get(position);

        if(fileinfo == null)
            return;

        // Videos (status 1) need their size before the prompt; every other status opens the
        // download dialog directly.
        if(1 == fileinfo.getStatus()) {
            String filePath = fileinfo.getPath();
            File file = ChatFileTask.getChatFile(this, filePath);

            // A video already on disk uses its local file length as the size for the prompt.
            if(file != null && file.exists()) {
                String fileName = file.getName();
                long size = file.length();
                
                showVideoDownloadPrompt( fileinfo, size);
            } else {
                 // With no local file, the overlay is shown and the size is fetched from Amazon
                 // S3; FileSizeCallback receives the result for this photo.
                 progressBar.setVisibility(View.VISIBLE);

                 String sessionId = null;
                 // Group photos and chat files live in different buckets, chosen by mode.
                 if(isMultiPhotoMode){
                     sessionId = PreferenceStore.getInstance().getMoimPostsBucket(this);
                 }
                 else{
                     sessionId = PreferenceStore.getInstance().getS3BucketName(this);
                 }

                 Global.getFileInfoInAmazonS3(this, sessionId, filePath, new FileSizeCallback(this, fileinfo));
            }
        }
        else{
            ContentsDownloadDialog dialog = new ContentsDownloadDialog();
            List<MultiPhotoInfo> list = new ArrayList<MultiPhotoInfo>();
            list.add(fileinfo);
            dialog.setItemsFromPhotos(list);
            dialog.setListener(new ImageDownloadSelectionListener(this));
            dialog.show(getSupportFragmentManager(), "popup");
           
        }
    }

    /**
     * 톡 항목을 받을때 주의를 준다.
     */
    private boolean showTalkDownloadPrompt(NewTalkInfo talkInfo, long size) {
        // Same flow as showVideoDownloadPrompt but for a chat talk: a cellular alert for the size
        // shows a confirm dialog, otherwise the download dialog opens with the talk as its only
        // item. Returns false in both cases.
        FileInfoManager.getInstance();
        SpannableStringBuilder message = FileInfoManager.buildCellularAlert( this, size );
        if(message != null) {
            CustomAlertDialog builder = new CustomAlertDialog( this);
            builder.setTitleText(getString(R.string.dontalk_video_content_upload_alert_title));
            builder.showSpannableMessage( message, new TalkDownloadConfirmCallback(this, builder, talkInfo));
            builder.show();
        } else {
            ContentsDownloadDialog dialog = new ContentsDownloadDialog();
            ArrayList<NewTalkInfo> list = new ArrayList<NewTalkInfo>();
            list.add(talkInfo);
            dialog.setItemsFromTalk(list);
            dialog.setListener(new ImageDetailDownloadFallbackListener(this));
            dialog.show(getSupportFragmentManager(), "popup");
        }
        return false;
    }
}
