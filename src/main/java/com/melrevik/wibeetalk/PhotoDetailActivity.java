/*
 * Pages through one user's profile photos and videos at full screen. onCreate reads userIdx, the
 * start position and the profile type (NORMAL or PUBLIC) from the Intent, builds photoItems from
 * either the multi-profile list or the public photo list, and hands them to
 * MultiPhotoPagerAdapter. The title shows "(current/total)" counters, which updateTitle rewrites
 * for a given position. onResume may autoplay the current video, while onPause and onDestroy reset
 * it. refreshPhotos rebuilds the list and the adapter in place, and shareMedia hands one item to
 * friend selection and closes this screen.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.melrevik.wibeetalk.multiphoto.MultiPhotoInfo;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoPagerAdapter;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoSelectViewPager;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.tools.VideoCache;
import com.melrevik.wibeetalk.userobject.MultiProfile;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 사진/동영상 보여주는 액티비티
 */
public class PhotoDetailActivity extends BaseFragmentActivity {
    String userIdx = null;
    /**
     * -1 means no start page was given; only in-range values are applied to the pager.
     */
    int selectedPosition = -1;
    int mode = 0;
    PostVisibility profileType = PostVisibility.NORMAL;
    boolean topBarEnabled = true;
    /**
     * onBackPressed ignores the back key while this is true.
     */
    boolean backPressBlocked = false;

    View backButton;
    View menuButton;
    MultiPhotoPagerAdapter photoAdapter;
    ArrayList<MultiPhotoInfo> photoItems;
    MultiPhotoSelectViewPager photoPager;
    TextView topText;
    String title;
    UserInfo userInfo = null;

    View.OnClickListener backClickListener = new PhotoDetailBackClickListener(this);
    View.OnClickListener menuClickListener = new PhotoDetailMenuClickListener(this);

    boolean destroyed = false;

    View progressBar;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        setContentView(R.layout.dontalk_photo_detail_view);

        progressBar = findViewById(R.id.custom_progressbar);
        // Setting a listener, even null, makes the overlay clickable, so touches on it do not
        // reach the views beneath.
        progressBar.setOnClickListener(null);

        userIdx = intent.getStringExtra("userIdx");
        selectedPosition = intent.getIntExtra("selectedPosition", -1);
        mode = intent.getIntExtra("mode", 0);
        profileType = (PostVisibility)intent.getSerializableExtra("profileType");

        // A missing or non-serializable-enum extra falls back to the multi-profile view.
        if(profileType == null) profileType = PostVisibility.NORMAL;

        // Without userIdx, userInfo stays null and loadPhotoItems returns early, so photoItems
        // stays null and no pager or adapter is set up; later methods check for that.
        if (userIdx != null)
            userInfo = UserManager.getInstance().getUserInfo(PhotoDetailActivity.this, userIdx);

        backButton = findViewById(R.id.back);
        topText = (TextView) findViewById(R.id.top_text);
        menuButton = findViewById(R.id.menu);
        backButton.setOnClickListener(backClickListener);
        menuButton.setOnClickListener(menuClickListener);

        loadPhotoItems();

        if (photoItems != null) {
            photoPager = (MultiPhotoSelectViewPager) findViewById(R.id.vp_dontalk_photo_detail_pager);
            photoAdapter = new MultiPhotoPagerAdapter(this, photoItems, 1, selectedPosition);

            if(intent != null && intent.getStringExtra("NOT_FOUND_PHOTO_MESSAGE") != null) {
                photoAdapter.setExpireText(intent.getStringExtra("NOT_FOUND_PHOTO_MESSAGE"));
            }

            PhotoDetailCloseListener listener = new PhotoDetailCloseListener(this);

            photoAdapter.setOnVideoListener(listener);
            photoPager.setAdapter(photoAdapter);

            // 사진 앞, 뒤로 보이는 부분
            photoPager.setPageMargin(Global.getPixels(this, 10.0f));
            photoPager.setOnPageChangeListener(new PhotoDetailPageListener(this));
        }

        // The public subtitle is used only when the current user views their own public profile;
        // every other case uses the multi-profile title.
        if (profileType == PostVisibility.PUBLIC && UserManager.getInstance().getCurrentUser().useridx().equals(userIdx))
            title = getString(R.string.dontalk_public_profile_sub_title);
        else
            title = getString(R.string.dontalk_multi_profile_detail_title);

        topText.setText(title);

        if(photoItems != null) {
            // For example, selectedPosition 2 with 5 items formats the now-count string with 3 and
            // the max-count string with 5, wrapped in parentheses after the title.
            String value = "(" + String.format(getString(R.string.text_now_count), selectedPosition + 1);
            value += String.format(getString(R.string.text_max_count), photoItems.size()) + ")";

            topText.setText(title + " " + value);

        } else {
            topText.setText(title);
        }

        // 탈퇴 회원이 아닌경우에만 메뉴를 보여주도록 설정을 한다.
        if(UserManager.getInstance().getCurrentUser().useridx().equals(userIdx) && !UserManager.getInstance().getCurrentUser().isDropOut()) {
           menuButton.setVisibility(View.VISIBLE);

        } else {
           menuButton.setVisibility(View.INVISIBLE);
        }

        // Skips -1 and positions past the end of the list, leaving the pager on its first page.
        if (selectedPosition != -1 && photoItems != null && photoItems.size() > selectedPosition) {
            photoPager.setCurrentItem(selectedPosition);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;

        // Resets the video view of the visible page before teardown, then requests garbage
        // collection.
        if (photoAdapter != null && photoPager != null && photoPager.getCurrentItem() >= 0) {
            photoAdapter.resetVideoView(photoPager.getCurrentItem());
        }

        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseCurrentVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Autoplay needs the preference on and a video (status 1) on the current page. A cached
        // file plays at once; with no cached file, the video downloads and plays only on a network
        // connection, and otherwise the play button is left for the user.
        if (photoPager != null && photoAdapter != null && photoItems != null && photoItems.size() > photoPager.getCurrentItem()) {
            if (PreferenceStore.isVideoProfileAutoPlay(PhotoDetailActivity.this) &&
                photoItems.get(photoPager.getCurrentItem()).getStatus() == 1) {
                File file = VideoCache.getInstance(this).getVideoFile(PreferenceStore.buildFilePath(PhotoDetailActivity.this, photoItems.get(photoPager.getCurrentItem())
                        .getPath()));

                if (file == null || !file.exists()) {
                    // 네트워크 연결되어 있는 경우에만 자동으로 동영상 다운로드 받음
                    if (PreferenceStore.isNetworkConnected(PhotoDetailActivity.this)) {
                        photoAdapter.setPlayButtonVisible(photoPager.getCurrentItem(), false);
                        photoAdapter.playVideo(photoPager.getCurrentItem());

                    } else {
                        photoAdapter.setPlayButtonVisible(photoPager.getCurrentItem(), true);
                    }

                } else {
                    photoAdapter.setPlayButtonVisible(photoPager.getCurrentItem(), false);
                    photoAdapter.playVideo(photoPager.getCurrentItem());
                }
            }
        }
    }

    /**
     * 사진 리스트 업데이트
     */
    private void loadPhotoItems() {

        // Returns before touching photoItems, so with no userIdx it stays null. Each later call
        // builds a new list, which refreshPhotos relies on; a null userInfo yields an empty list.
        if (userIdx == null) {
            return;
        }

        photoItems = new ArrayList<>();

        if(userInfo != null) {

            if(profileType == PostVisibility.NORMAL) {
                if (userInfo.getMultiProfileList() != null) {
                    for (MultiProfile profile : userInfo.getMultiProfileList()) {
                        MultiPhotoInfo item = new MultiPhotoInfo();

                        // Media type 1 is a video: its key is stored as the path, the thumbnail as
                        // the album name unless it is "no_thumbnail", and status is 1. Every other
                        // type is an image Uri with status 0, whereas the public branch treats
                        // only type 0 as an image.
                        if (profile.getMediaType() == 1) {
                            item.setPath(profile.getProfileKey());

                            if (profile.getThumbnail() != null && !"no_thumbnail".equals(profile.getThumbnail())) {
                                item.setAlbumName(profile.getThumbnail());
                            }

                            item.setStatus(1);
                        } else {
                            item.setUri(profile.getProfileKey());
                            item.setStatus(0);
                        }

                        photoItems.add(item);
                    }

                } else {
                    // Without a multi-profile list, the default photo key, when non-empty, becomes
                    // the only page.
                    if (userInfo.getDefaultPhotoKey(this) != null && !userInfo.getDefaultPhotoKey(this).isEmpty()) {
                        MultiPhotoInfo item = new MultiPhotoInfo();

                        item.setUri(userInfo.getDefaultPhotoKey(this));
                        item.setStatus(0);
                        photoItems.add(item);
                    }
                }

            } else if(profileType == PostVisibility.PUBLIC) {
                if(userInfo.getPublicProfilePhotoList() != null && userInfo.getPublicProfilePhotoList().size() > 0) {
                    for(MultiProfile profile : userInfo.getPublicProfilePhotoList()) {
                        MultiPhotoInfo item = new MultiPhotoInfo();

                        if(profile.getMediaType() == 0) {
                            item.setUri(profile.getProfileKey());
                            item.setStatus(0);
                        } else {
                            item.setPath(profile.getProfileKey());

                            if (profile.getThumbnail() != null && !"no_thumbnail".equals(profile.getThumbnail())) {
                                item.setAlbumName(profile.getThumbnail());
                            }

                            item.setStatus(1);
                        }

                        photoItems.add(item);
                    }
                }
            }

        }
    }

    /**
     * Same counter format as onCreate, for a zero-based position; with no list only the title is
     * shown.
     */
    final void updateTitle(int position) {
        if(photoItems != null) {
            String value = "(" + String.format(getString(R.string.text_now_count), position + 1);
            value += String.format(getString(R.string.text_max_count), photoItems.size()) + ")";

            topText.setText(title + " " + value);
        } else {
            topText.setText(title);
        }
    }

    final void refreshPhotos() {
        // Old page views are removed before the new adapter, built without a start position,
        // replaces the old one; the pager is then moved back to selectedPosition when it is set.
        photoPager.removeAllViews();

        loadPhotoItems();

        photoAdapter = new MultiPhotoPagerAdapter(this, photoItems);
        PhotoDetailRefreshListener refreshListener = new PhotoDetailRefreshListener(this);
        photoAdapter.setOnVideoListener(refreshListener);
        photoPager.setAdapter(photoAdapter);

        if(selectedPosition >= 0) {
            updateTitle(selectedPosition);

            photoPager.setCurrentItem(selectedPosition);
        }

        // Posts DontalkService.friendReloadAction through Global.postNoti after the pages are
        // rebuilt.
        Global.postNoti(this, DontalkService.friendReloadAction);
    }

    final void shareMedia(String link, String thumbLink, String type) {
        // A null link means there is nothing to share, so the screen stays open.
        if(link == null) return;

        NewTalkInfo item = new NewTalkInfo();
        String message = null;

        // 공유하는 형태가 동영상 형식인 경우에 대한 처리
        if("video".equals(type)) {
            item.setVideoUrl(link);
            message = getString(R.string.video);

        // 공유하는 형태가 이미지 형식인 경우에 대한 처리
        } else if("image".equals(type)) {
            item.setImageUrl(link);
            message = getString(R.string.photo);
        }

        item.setSender(UserManager.getInstance().getCurrentUser().useridx());
        item.setThumbUrl(thumbLink);
        item.setType(type);
        item.setMessage(message);

        ArrayList<NewTalkInfo> list = new ArrayList<>();
        list.add(item);

        Intent intent = new Intent(PhotoDetailActivity.this, PostSendFriendSelectActivity.class);
        // A one-element list under "talk_info" goes to friend selection, and this screen finishes
        // right after starting it.
        intent.putExtra("talk_info", list);

        startActivity(intent);

        finish();
    }

    final void pauseCurrentVideo() {
        // Resets only when the current page holds a video (status 1) and both the list and the
        // adapter are non-empty.
        if (photoPager != null && photoAdapter != null && photoItems != null && photoItems.size() > 0 && photoAdapter.getCount() > 0 &&
            photoItems.get(photoPager.getCurrentItem()).getStatus() == 1)
            photoAdapter.resetVideoView(photoPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        if (backPressBlocked) {
            return;
        }

        super.onBackPressed();
    }

    final void toggleTopBar() {
        if (destroyed) {
            return;
        }

        View top = findViewById(R.id.top);

        // The slide animation is attached before the visibility changes, and the back and menu
        // buttons are disabled while the bar is hidden so they ignore input.
        if (top.getVisibility() == View.VISIBLE) {
            // 사라지는 애니매이션 적용
            top.clearAnimation();

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
            animation.setDuration(400L);
            top.setAnimation(animation);

            top.setVisibility(View.GONE);
            top.setEnabled(false);

            backButton.setEnabled(false);
            menuButton.setEnabled(false);

        } else {
            // 나타나는 애니매이션 적용
            top.clearAnimation();

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
            animation.setDuration(400L);
            top.setAnimation(animation);

            top.setVisibility(View.VISIBLE);
            top.setEnabled(true);

            backButton.setEnabled(true);
            menuButton.setEnabled(true);

        }
    }
}
