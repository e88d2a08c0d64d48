/*
 * Shows and edits the current user's public profile: display name, message, and the first photo or
 * video thumbnail. onCreate fills the views from UserManager's current user and attaches the click
 * listeners only when that user exists. Camera, recorder and picker screens are started for a
 * result, and onActivityResult routes each request code. Captured or picked media goes to an
 * upload through UserManager, edited text goes to savePublicProfile, and code 1600 goes to
 * refreshAfterEdit, which rebuilds profileItems and redraws the thumbnail. Camera and recorder
 * starts first pass through a permission screen whose answer re-enters onActivityResult, and the
 * destroyed flag set in onDestroy stops new work after teardown.
 */
package com.melrevik.wibeetalk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.ffmpegvideo.VideoPlayCropWrappingActivity;
import com.melrevik.wibeetalk.ffmpegvideo.VideoRecorderActivity;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.MultiProfile;
import com.melrevik.wibeetalk.userobject.PublicProfile;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionData;
import com.cyritro.pot.smart.common.permission.PermissionHelper;
import com.cyritro.pot.smart.common.permission.PermissionType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 내 대화명 수정 액티비티
 */
public class MyPublicProfileEditActivity extends BaseFragmentActivity {

    View titleBackButton = null;

    RelativeLayout chatNameEditLayout;
    RelativeLayout messageEditLayout;
    TextView chatNameText;
    TextView messageText;

    RelativeLayout profileImageLayout;
    View profilePhotoLayout;

    RoundedImageView profileImage;
    RoundedImageView profileVideoIcon;
    ProgressBar progressBar;

    /**
     * Built by loadPhotoList; showProfileImage only ever reads index 0. Each entry's message holds
     * a thumbnail path and its position holds the MultiProfile media type, and showProfileImage
     * treats position -1 as the default-image case.
     */
    ArrayList<ProfileEditState> profileItems;

    /**
     * Filled in onCreate from the current user, with the fallbacks described there.
     */
    String publicProfileName;
    String publicProfileMessage;

    View customProgressBar;

    View.OnClickListener chatNameClickListener = new PublicProfileEditChatNameClickListener(this);
    View.OnClickListener messageClickListener = new PublicProfileEditMessageClickListener(this);
    View.OnClickListener backClickListener = new ClosePublicProfileEditClickListener(this);
    View.OnClickListener photoClickListener = new PublicProfilePhotoClickListener(this);

    /**
     * Set in onDestroy; checked before launching the camera or recorder and before starting a
     * video upload, so results or permission answers arriving late start nothing on a finished
     * activity.
     */
    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dontalk_public_profile_edit_view);

        customProgressBar = findViewById(R.id.custom_progressbar);

        chatNameEditLayout = (RelativeLayout)findViewById(R.id.rl_dontalk_public_profile_edit_view_chatname_edit);
        messageEditLayout = (RelativeLayout)findViewById(R.id.rl_dontalk_public_profile_edit_view_message_edit);

        titleBackButton = findViewById(R.id.view_dontalk_title_bar_back);
        titleBackButton.setVisibility(View.VISIBLE);

        //상단바 텍스트 설정
        TextView topBarText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        topBarText.setText(getString(R.string.dontalk_public_profile_title));

        chatNameText = (TextView)findViewById(R.id.tv_dontalk_public_profile_edit_view_chatname);
        messageText = (TextView)findViewById(R.id.tv_dontalk_public_profile_edit_view_message);

        //프로필 사진
        profileImageLayout = (RelativeLayout) findViewById(R.id.rl_dontalk_public_profile_edit_view_profile_img_layout);

        profileImage = (RoundedImageView) findViewById(R.id.iv_dontalk_public_profile_edit_view_profile_img);
        // The radius and border are converted from dp to pixels, and profileVideoIcon gets
        // identical values below so both views draw the same rounded frame.
        profileImage.setCornerRadius((float) Global.getPixels(getApplicationContext(), 47.5f));
        profileImage.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));
        profileImage.setBorderWidth(Global.getPixels(getApplicationContext(), 0.5f));

        profileVideoIcon = (RoundedImageView)findViewById(R.id.view_dontalk_public_profile_edit_view_profile_video_icon);
        profileVideoIcon.setCornerRadius((float) Global.getPixels(getApplicationContext(), 47.5f));
        profileVideoIcon.setBorderColor(getResources().getColor(R.color.dontalk_divide_line));
        profileVideoIcon.setBorderWidth(Global.getPixels(getApplicationContext(), 0.5f));

        progressBar = (ProgressBar) findViewById(R.id.pb_dontalk_public_profile_edit_view_progressBar);

        profilePhotoLayout = findViewById(R.id.rl_dontalk_public_profile_edit_view_profile_photo_layout);

        profileItems = new ArrayList<ProfileEditState>();

        // Must run before showProfileImage, which reads the first entry of the list this call
        // rebuilds.
        loadPhotoList();

        profileImageLayout.setVisibility(View.VISIBLE);
        showProfileImage(profileItems);

        UserInfo currentUser = UserManager.getInstance().getCurrentUser();
        // With no current user, no click listener is attached and both text views keep their
        // layout defaults, so the screen cannot be edited.
        if (currentUser != null) {
            //대화명 변경
            publicProfileName = currentUser.getPublicProfileName();
            publicProfileMessage = currentUser.getPublicProfileMessage();

            // An empty public name counts as unset and falls back to the main user name; the
            // fallback is only displayed and kept in the field, not saved.
            if (publicProfileName == null || publicProfileName.isEmpty()) {
                //초기 빈값이면 메인 프로파일의 이름 값을 임시로 넣어줌
                publicProfileName = currentUser.getUserName(MyPublicProfileEditActivity.this);
                chatNameText.setText(publicProfileName);
            } else {
                chatNameText.setText(publicProfileName);
            }

            //프로필 메시지 변경
            if (publicProfileMessage != null) {
                messageText.setText(publicProfileMessage);
            } else {
                publicProfileMessage = currentUser.getProfileMessage();
                messageText.setText(publicProfileMessage);
            }

            //버튼 리스너 처리
            chatNameEditLayout.setOnClickListener(chatNameClickListener);
            messageEditLayout.setOnClickListener(messageClickListener);
            titleBackButton.setOnClickListener(backClickListener);

            profilePhotoLayout.setOnClickListener(photoClickListener);
        }
    }

    /**
     * 사진 리스트 업데이트
     */
    private void loadPhotoList() {
        // The placeholder is added before the user check, so the list is never empty after this
        // call, even when there is no current user.
        profileItems.clear();

        //리스트 가장 첫번째에 기본 이미지가 표시되게 하기 위해 빈 아이템을 넣어줌.
        ProfileEditState empty = new ProfileEditState(MyPublicProfileEditActivity.this);
        empty.setMessage(null);
        profileItems.add(empty);

        UserInfo currentUser = UserManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            List<MultiProfile> profileList = currentUser.getPublicProfilePhotoList();

            if (profileList != null && profileList.size() > 0) {
                // Each profile with a non-empty thumbnail becomes one entry; entries without a
                // thumbnail are skipped, and list order is preserved.
                for (MultiProfile profile : profileList) {

                    String thumbnail = profile.getThumbnail();

                    if (thumbnail == null || thumbnail.isEmpty()) {
                        //썸네일이 없으면 안보여줌
                        continue;
                    }

                    int position = profile.getMediaType();
                    ProfileEditState profileData = new ProfileEditState(MyPublicProfileEditActivity.this);
                    profileData.setMessage(thumbnail);
                    profileData.setPosition(position);

                    profileItems.add(profileData);
                }
            }

            // The placeholder is dropped only when at least one real entry was added. For example,
            // two thumbnails give [placeholder, a, b], which becomes [a, b], while zero thumbnails
            // leave [placeholder].
            if (profileItems != null && profileItems.size() > 1) {
                //첫번째는 기본 이미지 이므로 리스트에서 뺀다.
                profileItems.remove(0);
            }
        }
    }

    /**
     * 사진 리스트에서 첫번째 항목 썸네일 표시
     */
    private void showProfileImage(ArrayList<ProfileEditState> items) {
        // Hidden first so that every early return below leaves the video marker off.
        profileVideoIcon.setVisibility(View.GONE);

        if(items == null || items.size() == 0) return;
        //thumbnail image path 가 없으면 default profile image를 보여줌
        if(items.get(0).getPosition() == -1) {

            UserInfo user = UserManager.getInstance().getCurrentUser();

            if(user == null) return;

            // Both branches choose a built-in image. The dropped-out image is used only for a
            // dropped-out user: when the first public photo has a thumbnail, this also requires
            // the default photo key to be empty or "None". Every other user gets
            // Global.chooseDefaultBackground for their user index.
            if(user.getPublicProfilePhotoList() != null && user.getPublicProfilePhotoList().size() != 0 && user.getPublicProfilePhotoList().get(0).getThumbnail() != null) {
                if((user.getDefaultProfilePhotoKey().isEmpty() || user.getDefaultProfilePhotoKey().equals("None")) && user.isDropOut()) {
                    // 기본 프로필 이미지가 없으면 탈퇴회원용 이미지
                    DrawableLoader.setImageView(MyPublicProfileEditActivity.this, profileImage, "img_profile_default_non");

                } else {
                    // 기본 프로필 또는, 설정한 이미지
                    DrawableLoader.setImageView(MyPublicProfileEditActivity.this, profileImage, Global.chooseDefaultBackground(Global.Int(user.useridx())));
                }
            }
            else if(user.isDropOut()) {
                // 탈퇴회원용 이미지
                DrawableLoader.setImageView(MyPublicProfileEditActivity.this, profileImage, "img_profile_default_non");
            }
            else {
                // 기본 프로필 또는, 설정한 이미지
                DrawableLoader.setImageView(MyPublicProfileEditActivity.this, profileImage, Global.chooseDefaultBackground(Global.Int(user.useridx())));

            }
            // Skips the thumbnail load and the video icon handling below, which apply only to real
            // entries.
            return;
        }

        // The "no_thumbnail" marker shows a fixed movie icon instead of loading anything, so the
        // progress bar is not shown.
        if ("no_thumbnail".equals(items.get(0).getMessage())) {
            profileImage.setImageResource(R.drawable.profile_default_movie_icon);

        } else {
            // Shown while ImageLoader fetches the thumbnail at UserManager's thumbnail size;
            // nothing in this method hides it again.
            progressBar.setVisibility(View.VISIBLE);
            String STRING = items.get(0).getMessage();
            ImageLoader.loadImage(profileImage, STRING, UserManager.thumbnailWidth, UserManager.thumbnailHeight, new PublicProfileImageCallback(this));
        }

        // Media type 1 marks a video, the same value PhotoDetailActivity treats as a video.
        if (items.get(0).getPosition() == 1) {
            profileVideoIcon.setVisibility(View.VISIBLE);

        } else {
            profileVideoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * When any camera permission from getCameraPermissions(this, false) is not granted, the
     * permission screen opens with code 1907. A RESULT_OK answer carrying intent_cho_permission
     * true then calls startImageCapture from onActivityResult; otherwise capture starts at once.
     */
    @SuppressLint("SdCardPath")
    public final void requestImageCapture() {

        if (destroyed) {
            return;
        }

        PermissionHelper.getInstance();
        PermissionHelper.getInstance();
        if (PermissionHelper.hasUngrantedPermission(this, PermissionHelper.getCameraPermissions(this, false))) {
            PermissionHelper.getInstance();
            startPermissionCheck(PermissionHelper.getCameraPermissions(this, false), 1907);

        } else {
            startImageCapture();
        }
    }

    private void startImageCapture() {
        // ProfileSlidingActivity.pendingAction is a static path shared with that class. A new path
        // (app directory, separator, generated JPEG name) is made only when it is null or empty,
        // so a path left from an earlier capture is reused.
        if(ProfileSlidingActivity.pendingAction == null || "".equals(ProfileSlidingActivity.pendingAction)) {

            String imagePath = GeneralUtils.getAppDirectory();
            String fileName = GeneralUtils.createJpegFileName();

            ProfileSlidingActivity.pendingAction = imagePath+ File.separator+fileName;
        }

        Uri photoURI;

        // Below Android N a file Uri is passed directly. From N on, file Uris handed to another
        // app are rejected, so a FileProvider content Uri with authority "<package>.fileprovider"
        // is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {

            photoURI = Uri.fromFile(new File(ProfileSlidingActivity.pendingAction));

        } else {

            File photoFile = new File(ProfileSlidingActivity.pendingAction);

            photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", photoFile);
        }

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the image to pendingAction, which is why the 1324
        // branch reads that file instead of the returned Intent.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(intentCamera, 1324);
    }

    /**
     * Same flow as requestImageCapture, but uses the camera permissions with the video flag set
     * and request code 1908, and the permission answer leads to startVideoRecorder.
     */
    public final void requestVideoCapture() {

        if (destroyed) {
            return;
        }

        PermissionHelper.getInstance();
        PermissionHelper.getInstance();
        if (PermissionHelper.hasUngrantedPermission(this, PermissionHelper.getCameraPermissions(this, true))) {
            PermissionHelper.getInstance();
            startPermissionCheck(PermissionHelper.getCameraPermissions(this, true), 1908);

        } else {
            startVideoRecorder();
        }
    }

    private void startVideoRecorder() {
        if (destroyed) {
            return;
        }

        // The recorder answers with 1700, the same code the crop screen uses, so both paths end in
        // the video upload branch.
        Intent intent = new Intent(MyPublicProfileEditActivity.this, VideoRecorderActivity.class);
        MyPublicProfileEditActivity.this.startActivityForResult(intent, 1700);
    }

    /**
     * Shows the blocking progress view; PublicProfileUpdateCallback is expected to hide it after the
     * update.
     */
    private void savePublicProfile(String name, String message) {
        customProgressBar.setVisibility(View.VISIBLE);

        // The stored public profile string is parsed, or replaced by a new PublicProfile when
        // parsing yields null. Only name and message are overwritten, so other fields of the
        // parsed profile are sent back unchanged under the "publicProfile" key.
        PublicProfile orgPublicProfile = UserManager.getInstance().parsePublicProfile(UserManager.getInstance().getCurrentUser().getPublicProfile());
        if(orgPublicProfile == null) orgPublicProfile = new PublicProfile();
        orgPublicProfile.name = name;
        orgPublicProfile.message = message;

        String profileString = UserManager.getInstance().serializePublicProfile(orgPublicProfile);
        HashMap<String, Object> params = new HashMap<>();
        params.put("publicProfile", profileString);

        UserManager.getInstance().updateProfile(MyPublicProfileEditActivity.this, params, null, new PublicProfileUpdateCallback(MyPublicProfileEditActivity.this));
    }

    /*
     * 업데이트 후 액티비티를 종료하지 않고 다시 loading 해주는 함수
     */
    final void refreshAfterEdit() {
        // Marks the result as changed for the caller, although the activity stays open; the caller
        // receives it when this screen finishes.
        setResult(RESULT_OK);

        loadPhotoList();
        showProfileImage(profileItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled camera, picker or permission screen does
        // nothing here, and pendingAction keeps its path.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1324: {
                    //카메라 사용하는 경우

                    Uri uri ;
                    // When pendingAction is null or its file was never written, an error dialog is
                    // shown instead of uploading.
                    File cameraFile = ProfileSlidingActivity.pendingAction == null ? null : new File(ProfileSlidingActivity.pendingAction);

                    if(cameraFile != null && cameraFile.exists()) {
                        uri = Uri.fromFile(cameraFile);

                        uploadPhoto(uri);

                    } else {
                        CustomAlertDialog msgDlg = new CustomAlertDialog(this);
                        msgDlg.setMessageWithButtons(getString(R.string.cannot_load_file), null, null);
                        msgDlg.show();
                    }
                }
                    break;

                case 1325: {
                    //앨범으로 선택하는 경우
                    Bundle bundle = data.getExtras();
                    Uri uri;

                    if (bundle != null) {

                        // The picker returns its selection under "multiPhotoInfoList"; only
                        // exactly one item is uploaded, and zero or several items are ignored
                        // without a message.
                        @SuppressWarnings("unchecked") ArrayList<MultiPhotoItem> pickedItems = (ArrayList<MultiPhotoItem>) bundle.get("multiPhotoInfoList");

                        if (pickedItems != null && pickedItems.size() == 1) {

                            uri = Uri.fromFile(new File(pickedItems.get(0).getPath()));

                            uploadPhoto(uri);
                        }
                    }
                }
                    break;

                // Resolves the chosen video Uri to a file path through the MediaStore DATA column.
                // When the resolver returns no cursor, the Uri's own path is used if that file
                // exists. If neither lookup works, filePath stays null.
                case 1326:
                    Uri videoUri = data.getData();
                    String filePath = null;

                    String[] filePathColumn = { MediaStore.MediaColumns.DATA };
                    Cursor c = this.getContentResolver().query(videoUri, filePathColumn, null, null, null);

                    if (c == null) {
                        File file = new File(videoUri.getPath());

                        if (file.exists())
                            filePath = file.getPath();
                    } else {
                        try {
                            int columnIdx = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                            if (columnIdx >= 0 && c.moveToFirst())
                                filePath = c.getString(columnIdx);
                        } finally {
                            // Closed in finally so the cursor is released even when reading the
                            // column throws.
                            c.close();
                        }
                    }

                    Intent videoPlay = new Intent(MyPublicProfileEditActivity.this, VideoPlayCropWrappingActivity.class);

                    videoPlay.putExtra("scrollMode", true);
                    videoPlay.putExtra("videoPath", filePath);
                    videoPlay.putExtra("lastFlow", false);
                    // The cropped result returns as 1700 and is uploaded by the branch below.
                    MyPublicProfileEditActivity.this.startActivityForResult(videoPlay, 1700);
                    break;

                case 1700:
                    if(data == null) return;

                    String videoPath = data.getStringExtra("path");
                    String thumbnailPath = data.getStringExtra("thumbnailPath");

                    // Both the video path and its thumbnail path must be present; otherwise
                    // nothing is uploaded and the progress view stays hidden.
                    if (videoPath != null && thumbnailPath != null) {
                        if (destroyed) {
                            return;
                        }

                        customProgressBar.setVisibility(View.VISIBLE);

                        //동영상 업로드
                        UserManager.getInstance().uploadProfileVideo(this, 1, videoPath, thumbnailPath, new ProfileEditProgressCallback(MyPublicProfileEditActivity.this), null);
                    }
                    break;

                case 1721 :
                {
                    // savePublicProfile overwrites both fields, so the new name is paired with the
                    // stored message; case 1722 pairs a new message with the stored name.
                    String name = data.getStringExtra("result");
                    UserInfo user = UserManager.getInstance().getCurrentUser();
                    String message = user.getPublicProfileMessage();

                    savePublicProfile(name, message);
                }
                    break;

                case 1722 :
                {
                    String message = data.getStringExtra("result");
                    UserInfo user = UserManager.getInstance().getCurrentUser();
                    String name = user.getPublicProfileName();

                    savePublicProfile(name, message);
                }
                    break;

                //사진 상세 화면에서 백버튼을 눌렀을 경우에 대한 처리
                case 1600 :
                {
                    refreshAfterEdit();
                }
                    break;

                case 1907:
                    // The permission screen reports its outcome in the intent_cho_permission
                    // extra; false leaves the capture unstarted.
                    if (data.getBooleanExtra("intent_cho_permission", false))
                        startImageCapture();

                    break;

                case 1908:
                    if (data.getBooleanExtra("intent_cho_permission", false))
                        startVideoRecorder();

                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so any check made after teardown already sees it.
        destroyed = true;
        super.onDestroy();
    }

    private void uploadPhoto(Uri uri) {
        // The chosen image Uri is passed to UserManager together with the fragment manager and a
        // ProfileImageUploadListener bound to this activity.
        UserManager.getInstance().uploadProfilePhoto(MyPublicProfileEditActivity.this, getSupportFragmentManager(), uri, new ProfileImageUploadListener(this));
    }

    private void startPermissionCheck(ArrayList<PermissionData> permissionDatas, int requestCode) {
        // The permission screen gets the Choice type and the required permission list, and replies
        // with the given request code.
        Intent intent = new Intent(MyPublicProfileEditActivity.this, PermissionCheckActivity.class);
        intent.putExtra("intent_per_type", PermissionType.Choice);
        intent.putParcelableArrayListExtra("intent_required", permissionDatas);
        startActivityForResult(intent, requestCode);
    }
}
