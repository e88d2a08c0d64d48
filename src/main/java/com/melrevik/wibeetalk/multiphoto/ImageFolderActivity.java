/*
 * Lists folders of MultiPhotoItem entries in a ListView, and can instead capture one photo or
 * video with a camera app and return it straight to the caller. onCreate reads the caller's
 * extras, binds an empty folder list to a FolderListAdapter, and shows or hides the title-bar
 * buttons by imageMode and mediaType. Capture first passes through PermissionCheckActivity under
 * request code 1907 (photo) or 1908 (video). That result re-enters the matching request method.
 * Capture results under 1000 or 1001 are packed as a one-item list under "multiPhotoInfoList" and
 * returned with RESULT_OK before the activity finishes.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.cyritro.pot.smart.common.permission.PermissionCheckActivity;
import com.cyritro.pot.smart.common.permission.PermissionData;
import com.cyritro.pot.smart.common.permission.PermissionHelper;
import com.cyritro.pot.smart.common.permission.PermissionType;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

public class ImageFolderActivity extends BaseFragmentActivity {
    private final String TAG = ImageFolderActivity.class.getSimpleName();

    boolean gifEnabled = true;
    /**
     * Defaults only; onCreate overwrites these from the intent, and gifEnabled keeps true when its
     * extra is absent.
     */
    int maxSelectCount = 20;
    /**
     * Drives title-bar buttons: 3 shows the camera button, 2 shows camera or video by mediaType,
     * and any other value hides both.
     */
    int imageMode = 0;
    /**
     * * mediaType == 0 ... 이미지 mediaType == 1 ... 비디오
     */
    int mediaType = 0;

    // For use in folder listing
    ArrayList<ArrayList<MultiPhotoItem>> folders;
    FolderListAdapter folderAdapter;

    AdapterView.OnItemClickListener itemClickListener = new FolderItemClickListener(this);
    final Comparator<ArrayList<MultiPhotoItem>> folderComparator = new FolderNameComparator(this);
    final Comparator<MultiPhotoItem> photoComparator = new DateComparator(this);

    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.multiphotofolder);

        // Get settings
        Intent intent = getIntent();
        maxSelectCount = intent.getIntExtra("maxSelectCount", 20);
        gifEnabled = intent.getBooleanExtra("isGifEnable", gifEnabled);
        imageMode = intent.getIntExtra("mImageMode", 0);
        mediaType = intent.getIntExtra("mediaType", 0);

        // Set up the list
        ListView listView = (ListView) findViewById(R.id.imagefolder_listView);
        folders = new ArrayList<>();
        folderAdapter = new FolderListAdapter(this, folders);
        listView.setAdapter(folderAdapter);

        listView.setOnItemClickListener(itemClickListener);

        TextView textView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        textView.setText(getString(R.string.multiphoto_album));
        if (mediaType == 1) {
            textView.setText(R.string.video);
        }

        View cameraView = findViewById(R.id.view_dontalk_title_bar_camera);
        cameraView.setOnClickListener(new CameraClickListener(this));

        View videoView = findViewById(R.id.view_dontalk_title_bar_video);
        videoView.setOnClickListener(new ActivityBackClickListener(this));

        // In the 3 and 2 branches only the chosen button is made visible; the other keeps whatever
        // visibility the layout gives it. For example, imageMode 2 with mediaType 1 touches only
        // the video button.
        if (imageMode == 3) {
            cameraView.setVisibility(View.VISIBLE);
        } else if (imageMode == 2) {
            if (mediaType == 0) {
                cameraView.setVisibility(View.VISIBLE);
            } else if (mediaType == 1) {
                videoView.setVisibility(View.VISIBLE);
            }
        } else {
            cameraView.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
        }

        final View contentsView = findViewById(R.id.view_multiphotofolder_no_contents);
        DrawableLoader.setViewBackground(ImageFolderActivity.this, contentsView,
                "chat_album_icon_default");

        //백버튼
        View backView = findViewById(R.id.view_dontalk_title_bar_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list is created on every resume, including the first one after onCreate, and the
        // GalleryLoadTask runs on the shared thread pool rather than AsyncTask's serial default
        // executor.
        folders = new ArrayList<>();
        new GalleryLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so the flag is already true while the activity tears down.
        destroyed = true;
        if (folderAdapter != null) {
            folderAdapter = null;
        }

        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled captures and cancelled permission screens all stop here, leaving this activity
        // open with no result set.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1000:
                // pendingAction is the capture path chosen in launchImageCapture; it is a static
                // field, so it outlives this activity, but it is null again if the process died
                // while the camera was up.
                if (ProfileSlidingActivity.pendingAction == null) {
                    return;
                }
                final File cameraFile = new File(ProfileSlidingActivity.pendingAction);
                if (!cameraFile.exists()) {
                    return;
                }
                // The app directory is created if absent before the copy, so the destination's
                // parent exists.
                final File destDir = new File(GeneralUtils.getAppDirectory());

                // The copy is named by the current time in milliseconds, e.g. <millis>.jpg, in the
                // same app directory the capture path uses.
                final File destFile = new File(GeneralUtils.getAppDirectory() + File.separator + System.currentTimeMillis() + ".jpg");

                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                // The capture is copied rather than returned in place. The copy's own path is also
                // used as its thumbnail.
                ImageUtils.copyFile(cameraFile.getAbsolutePath(), destFile.getAbsolutePath());

                MultiPhotoItem photo = new MultiPhotoItem();
                photo.setFilePath(destFile.getAbsolutePath());
                photo.setThumbnailPath(destFile.getAbsolutePath());

                ArrayList<MultiPhotoItem> photos = new ArrayList<>();
                photos.add(photo);

                Intent cameraResultIntent = new Intent();
                cameraResultIntent.putExtra("multiPhotoInfoList", photos);
                setResult(RESULT_OK, cameraResultIntent);
                finish();

                break;

            case 1001:
                MultiPhotoItem videoPhoto = new MultiPhotoItem();

                // A null path or missing file ends here with no result set; otherwise the size is
                // checked.
                String videoPath = GeneralUtils.getFilePath(this, data.getData());
                File videFile = videoPath == null ? null : new File(videoPath);
                if (videFile == null || !videFile.exists()) {
                    return;
                }
                long videoSize = videFile.length();
                // 1024 * 1024 * 1024 is 1,073,741,824 bytes and still fits in an int. A file of
                // exactly that size passes; anything larger shows a toast and returns with no
                // result.
                if (videoSize > (1024 * 1024 * 1024)) {
                    Toast.makeText(this, getString(R.string.wibeetalk_moim_posting_video_upload_max_size), Toast.LENGTH_SHORT).show();
                    return;
                }
                videoPhoto.setFilePath(videoPath);

                // A MINI_KIND frame of the video is saved in the chat directory as
                // <millis>_thumb.jpg and used as the item's thumbnail.
                final Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                final File thumbFile = new File(ChatFileTask.getChatDir(this), System.currentTimeMillis() + "_thumb.jpg");

                ImageUtils.compressBitmapToFile(videoThumb, thumbFile.getAbsolutePath(), false, true);
                videoPhoto.setThumbnailPath(thumbFile.getAbsolutePath());

                ArrayList<MultiPhotoItem> videoPhotos = new ArrayList<>();
                videoPhotos.add(videoPhoto);

                Intent videoResultIntent = new Intent();
                videoResultIntent.putExtra("multiPhotoInfoList", videoPhotos);

                setResult(RESULT_OK, videoResultIntent);
                finish();

                break;

            case 1907 : {
                // After the permission screen, a true choice flag runs the request method again.
                // That method re-checks permissions and either captures or shows the permission
                // screen once more.
                boolean choiceMode = data.getBooleanExtra("intent_cho_permission", false);
                if(choiceMode) {
                    requestCameraPermission();
                }
                break;
            }

            case 1908 : {
                boolean choiceMode = data.getBooleanExtra("intent_cho_permission", false);
                if(choiceMode) {
                    requestVideoPermission();
                }
                break;
            }

        }
    }

    /**
     * getCameraPermissions with false is the photo set, and with true the video set. If any of
     * them is ungranted, PermissionCheckActivity opens under 1907; otherwise capture starts at
     * once.
     */
    final void requestCameraPermission(){
        boolean hasDeny = PermissionHelper.getInstance().hasUngrantedPermission(this, PermissionHelper.getInstance().getCameraPermissions(this, false));
        if(hasDeny){
            startPermissionCheck(PermissionHelper.getInstance().getCameraPermissions(this, false), 1907);
        }else{
            launchImageCapture();
        }
    }

    private void launchImageCapture() {
        // An existing non-empty capture path is reused; a new app-directory path with a generated
        // JPEG name is made only when none is set.
        if (ProfileSlidingActivity.pendingAction == null || "".equals(ProfileSlidingActivity.pendingAction)) {
            String appPath = GeneralUtils.getAppDirectory();
            String jpegName = GeneralUtils.createJpegFileName();
            ProfileSlidingActivity.pendingAction = appPath + File.separator + jpegName;

            new StringBuilder("startImageCapture() / CAMERAPATH : ").append(ProfileSlidingActivity.pendingAction).toString();

        }

        Uri photoURI;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            File f = new File(ProfileSlidingActivity.pendingAction);
            photoURI = Uri.fromFile(f);
            new StringBuilder("startImageCapture() / Uri.fromFile / photoURI : ").append(photoURI).toString();
        } else {
            File f = new File(ProfileSlidingActivity.pendingAction);
            photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", f);

            new StringBuilder("startImageCapture() / FileProvider.getUriForFile / photoURI : ").append(photoURI).toString();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // EXTRA_OUTPUT makes the camera app write the full image to pendingAction's path, which
        // the 1000 result reads back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        startActivityForResult(intent, 1000);

    }

    final void requestVideoPermission(){
        boolean hasDeny = PermissionHelper.getInstance().hasUngrantedPermission(this, PermissionHelper.getInstance().getCameraPermissions(this, true));
        if(hasDeny){
            startPermissionCheck(PermissionHelper.getInstance().getCameraPermissions(this, true), 1908);
        }else{
            launchVideoCapture();
        }
    }

    /**
     * No EXTRA_OUTPUT is given, so the camera app chooses where to save, and the 1001 result gets
     * the location from data.getData().
     */
    private void launchVideoCapture() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, 1001);
    }

    /**
     * The requestCode is passed through so onActivityResult can tell a photo permission result
     * (1907) from a video one (1908).
     */
    private void startPermissionCheck(ArrayList<PermissionData> permissions, final int requestCode){
        Intent intent = new Intent(this, PermissionCheckActivity.class);
        intent.putExtra("intent_per_type", PermissionType.Choice);
        intent.putParcelableArrayListExtra("intent_required", permissions);
        startActivityForResult(intent, requestCode);
    }
}
