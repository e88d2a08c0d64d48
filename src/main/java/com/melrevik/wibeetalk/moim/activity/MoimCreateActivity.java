/*
 * Lets the user fill in a moim's name, description, up to three tags and a header image, and edit
 * an existing moim when the intent carries a moim index and mode 1. onCreate wires the views to
 * listener classes that receive this activity, reads the intent, and in mode 1 pre-fills the form
 * from a copy of the cached MoimInfo. Picked images come back through onActivityResult, go to a
 * crop dialog, and are then handled by MoimCreateImageSelectCallback. The static helpers let those
 * listener classes read and change the activity's fields. uploadMoim copies the form into
 * moimInfo, uploads profileBitmap if one is set, and finishes through MoimCreateSaveCallback. The
 * destroyed flag, set in onDestroy, makes the result, crop and upload paths stop once the activity
 * is gone.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.CropImageView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ProfileSlidingActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.FriendActionCallback;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.MoimFileInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.view.MoimActionListener;
import com.melrevik.wibeetalk.moim.view.MoimFilterableEdittext;
import com.melrevik.wibeetalk.multiphoto.ImageFolderActivity;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoimCreateActivity extends BaseFragmentActivity {
    /**
     * Set to true in onDestroy; onActivityResult, cropImage and uploadMoim check it so that late
     * callbacks do nothing to a torn-down activity.
     */
    boolean destroyed = false;
    View titleBarBackground;
    View titleBarBack;
    TextView rightTextButton;

    ScrollView scrollView;

    TextView nameSubTitle;
    TextView descriptionSubTitle;
    MoimFilterableEdittext nameEdit;
    MoimFilterableEdittext descriptionEdit;
    View headerShadow;

    View cameraButton;
    ImageView headerBackground;

    /**
     * Image state that clearProfileImage resets together; createMoimInfo reads the two storage
     * keys.
     */
    String storageKey = null;
    String storageThumbnailKey = null;
    String storageThumbnailUrl = null;
    Uri cropUri = null;
    Uri cameraUri = null;
    Uri albumUri = null;

    LinearLayout tagFrame;
    MoimFilterableEdittext tagEdit1;
    MoimFilterableEdittext tagEdit2;
    MoimFilterableEdittext tagEdit3;
    Toast keywordToast;

    /**
     * The image to upload. uploadMoim uploads it only when it is non-null and otherwise reports
     * success straight away.
     */
    Bitmap profileBitmap;
    /**
     * -1 means no moim index came in the intent, so moimInfo stays null. Mode 0 shows the tag
     * frame, and mode 1 turns the form into the edit form.
     */
    long moimIdx = -1;
    int mode = 0;
    MoimInfo moimInfo;

    /**
     * Keys and file URIs made by uploadMoim just before the image upload, one pair for the full
     * image and one for the thumbnail.
     */
    String imageKey;
    String imageThumbKey;
    Uri imageUri;
    Uri imageThumbUri;

    View progressBar;
    Toast loadingToast;

    /**
     * Each listener is built when the field is set up and keeps a reference to this activity, so
     * it can reach the fields and static helpers below.
     */
    TextWatcher nameTextWatcher = new MoimCreateNameWatcher(this);
    TextWatcher descriptionTextWatcher = new MoimCreateIntroWatcher(this);

    View.OnKeyListener keyListener = new MoimCreateKeyListener(this);

    View.OnClickListener backClickListener = new MoimCreateCloseClickListener(this);

    View.OnClickListener nextClickListener = new MoimCreateNextClickListener(this);

    View.OnClickListener cameraClickListener = new MoimCreatePhotoClickListener(this);

    MoimActionListener tagListener = new MoimCreateDialogShowCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Global.translucentStatusBar(this, true);
        setContentView(R.layout.moim_create_view_layout);

        // With the translucent status bar set above, content can draw under the status bar, so the
        // title bar is pushed down by the bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = Global.getStatusBarHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.rl_dontalk_title_bar).getLayoutParams();
            params.topMargin = statusBarHeight;
        }

        titleBarBackground = findViewById(R.id.ll_dontalk_title_bar_bg);
        titleBarBackground.setBackgroundColor(android.R.color.transparent);

        titleBarBack = findViewById(R.id.view_dontalk_title_bar_back);
        titleBarBack.setBackgroundColor(android.R.color.transparent);
        titleBarBack.setVisibility(View.VISIBLE);

        rightTextButton = (TextView) findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        rightTextButton.setBackgroundColor(android.R.color.transparent);
        rightTextButton.setText(getString(R.string.dontalk_signup_authentication_next));
        rightTextButton.setVisibility(View.VISIBLE);

        TextView titleView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
        titleView.setText(getString(R.string.wibeetalk_moim_info));

        titleBarBack.setOnClickListener(backClickListener); // 닫기버튼
        rightTextButton.setOnClickListener(nextClickListener);

         scrollView = (ScrollView) findViewById(R.id.sv_moim_create_view_layout_scroll_view);

        nameSubTitle = (TextView) findViewById(R.id.tv_moim_create_view_layout_moim_name_sub_title);
        descriptionSubTitle = (TextView) findViewById(R.id.tv_moim_craete_view_layout_moim_description_sub_title);

        nameEdit = (MoimFilterableEdittext) findViewById(R.id.et_moim_create_view_layout_moim_name_edit);
        descriptionEdit = (MoimFilterableEdittext) findViewById(R.id.et_moim_create_view_layout_moim_description_edit);
        headerShadow = findViewById(R.id.view_moim_header_view_layout_shadow);
        headerShadow.setVisibility(View.GONE);

        nameEdit.setFilterPattern("");
        nameEdit.setOnKeyListener(keyListener);
        nameEdit.addTextChangedListener(nameTextWatcher);
        nameEdit.setOnEditorActionListener(new MoimCreateNameEditorListener(this));

        descriptionEdit.addTextChangedListener(descriptionTextWatcher);
        descriptionEdit.setOnKeyListener(keyListener);
        descriptionEdit.setOnEditorActionListener(new MoimCreateDescEditorListener(this));

        cameraButton = findViewById(R.id.view_moim_header_view_layout_camera_btn);
        cameraButton.setVisibility(View.VISIBLE);
        headerBackground = (ImageView) findViewById(R.id.iv_moim_header_view_layout_background);
        cameraButton.setOnClickListener(cameraClickListener);

        tagFrame = (LinearLayout)findViewById(R.id.ll_moim_crate_view_layout_add_tag_frame);
        tagEdit1 = (MoimFilterableEdittext)findViewById(R.id.et_moim_create_view_layout_moim_tag1);
        tagEdit2 = (MoimFilterableEdittext)findViewById(R.id.et_moim_create_view_layout_moim_tag2);
        tagEdit3 = (MoimFilterableEdittext)findViewById(R.id.et_moim_create_view_layout_moim_tag3);
        // Built once and kept in a field, rather than made anew each time it is needed.
        keywordToast = Toast.makeText(this, getString(R.string.wibeetalk_moim_keword_unsupport_character), Toast.LENGTH_SHORT);

        tagEdit1.setFilterPattern("");
        tagEdit1.setFilterListener(tagListener);

        tagEdit2.setFilterPattern("");
        tagEdit2.setFilterListener(tagListener);
        tagEdit2.setEnabled(true);

        tagEdit3.setFilterPattern("");
        tagEdit3.setFilterListener(tagListener);
        tagEdit3.setEnabled(true);

        // Missing extras fall back to -1 for the index and 0 for the mode, which gives the plain
        // create form.
        Intent intent = getIntent();
        if(intent != null){
            moimIdx = getIntent().getLongExtra("moimIdx",-1L);
            mode = getIntent().getIntExtra("mode",0);
        }

        // putAll fills a new MoimInfo from the cached one, so later setter calls in uploadMoim go
        // to this separate instance.
        if(moimIdx != -1){
            MoimInfo source = MoimCache.getInstance().getMoimInfo(moimIdx);
            moimInfo = new MoimInfo();
            moimInfo.putAll(source);
        }

        progressBar = findViewById(R.id.custom_progressbar);

       if(destroyed == false){
           switch (mode){
               case 0:
                   tagFrame.setVisibility(View.VISIBLE);
                   break;
               case 1:
                   // Mode 1 does nothing if no moim was found. Otherwise it hides the tags and
                   // makes the right button upload through MoimCreateConfirmClickListener instead
                   // of the next listener. It then fills the header image, name and description,
                   // with the cursor placed at the end of the name.
                   if(moimInfo != null){
                       tagFrame.setVisibility(View.GONE);
                       rightTextButton.setText(getString(R.string.wibeetalk_moim_upload));
                       rightTextButton.setOnClickListener(new MoimCreateConfirmClickListener(this));
                       String profileUrl = moimInfo.getMoimProfileImg();
                       if(profileUrl != null){
                           ImageLoader.displayImage(headerBackground, profileUrl, MoimInfo.MOIM_IMAGE_WIDTH,
                                   MoimInfo.MOIM_IMAGE_HEIGHT,true,false,new MoimCreateImageLoadCallback(this));
                       }
                       nameEdit.setText(moimInfo.getName());
                       nameEdit.setSelection(nameEdit.getText().length());
                       descriptionEdit.setText(moimInfo.getDescription());
                   }
                   break;
           }
       }

        // Run after any pre-fill so the counters and the enabled state of the button match the
        // starting text.
        updateNameCounter();
        updateDescriptionCounter();
        updateNextButton();
    }

    @Override
    protected  void onDestroy(){
        // The keyboard is hidden before the flag is set and the base class tears down.
        Global.hideSoftKeyboard(this);
        destroyed = true;
        super.onDestroy();
    }

    /**
     * A non-empty name shows its length against a limit of 30, for example the title, a space, and
     * the two formatted strings for 5 and 30 when five characters are typed. An empty name shows
     * the requirements text instead of a count. Length is counted in characters from the editable
     * text.
     */
    final void updateNameCounter() {
        int length = 0;
        if (nameEdit != null && nameEdit.getText() != null) {
            length = nameEdit.getText().length();
        }

        String text;
        if (length > 0) {
            text = getString(R.string.wibeetalk_moim_name) + " " + buildCountText(length, 30);
        }else{
            text = getString(R.string.wibeetalk_moim_name) + " " + getString(R.string.wibeetalk_moim_create_requirements);
        }

        nameSubTitle.setText(text);
    }

    /**
     * Unlike the name, the description always shows a count, against a limit of 50, even when it
     * is empty.
     */
    final void updateDescriptionCounter() {
        int length = 0;
        if (descriptionEdit != null && descriptionEdit.getText() != null) {
            length = descriptionEdit.getText().length();
        }

        String text;
        text = getString(R.string.wibeetalk_moim_description) + " " + buildCountText(length, 50);

        descriptionSubTitle.setText(text);
    }

    /**
     * Joins two formatted resource strings, the current count then the maximum, with no separator
     * added between them.
     */
    private String buildCountText(int nowByte, int maxByte) {
        String text = String.format(getString(R.string.text_now_byte), nowByte);
        text += String.format(getString(R.string.text_max_byte), maxByte);

        return text;
    }

    /**
     * A null view or null text and an empty string are rejected here. Any other name is judged by
     * Global.isTextExistWithoutWhiteSpace.
     */
    private boolean isNameValid() {
        if (nameEdit != null && nameEdit.getText() != null) {
            String name = nameEdit.getText().toString();

            if (name.length() == 0) {
                return false;
            }

            return Global.isTextExistWithoutWhiteSpace(name);
        }
        return false;
    }

    /**
     * This is the only rule for the right button. The description and tags never affect whether it
     * is enabled.
     */
    final void updateNextButton() {
        if (isNameValid()) {
            rightTextButton.setEnabled(true);
        } else {
            rightTextButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (destroyed) return;
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped before either request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 1325 is the request code that openAlbum uses. The result must hold exactly one
        // MultiPhotoItem under "multiPhotoInfoList", which matches the single-selection limit set
        // there. Any other count is ignored without a message.
        if (requestCode == 1325) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                ArrayList<MultiPhotoItem> itemList =
                        (ArrayList<MultiPhotoItem>) extras.get("multiPhotoInfoList");
                if (itemList == null || itemList.size() != 1) {
                    return;
                }

                Uri fromFile = Uri.fromFile(new File(itemList.get(0).getFilePath()));

                new StringBuilder("onActivityResult() / CAMERA_FOR_ALBUM /  Uri.fromFile / fromFile : ").append(Uri.fromFile(new File(itemList.get(0).getFilePath())));
                cropImage(fromFile);
            }
        } else if (requestCode == 1324) {
            // For request 1324 the file path comes from the static
            // ProfileSlidingActivity.pendingAction rather than from the result intent. A null path
            // or a file that doesn't exist leads to a "cannot load file" alert instead of a crop.
            File tempFile = ProfileSlidingActivity.pendingAction == null ? null : new File(ProfileSlidingActivity.pendingAction);
            if (tempFile != null && tempFile.exists()) {
                Uri fromFile = Uri.fromFile(tempFile);

                new StringBuilder("onActivityResult() / Uri.fromFile / mImageCaptureUri : ").append(fromFile);
                cropImage(fromFile);
            } else {
                CustomAlertDialog alertDialog = new CustomAlertDialog(this);
                alertDialog.setMessageWithButtons(getString(R.string.cannot_load_file), (String) null, (String) null);
                alertDialog.show();
            }
        }
    }

    /**
     * Asks for at most one image, with GIFs turned off, and the 1325 request code routes the pick
     * back into onActivityResult.
     */
    final void openAlbum(){
        Intent intent = new Intent(this, ImageFolderActivity.class);
        intent.putExtra("maxSelectCount", 1);
        intent.putExtra("isGifEnable", false);
        intent.putExtra("mImageMode", 3);
        startActivityForResult(intent, 1325);
    }

    /**
     * The crop dialog uses the moim image ratio, and its result goes to
     * MoimCreateImageSelectCallback, not back to this method.
     */
    private void cropImage(Uri uri) {
        if (destroyed) return;

        UserManager.getInstance()
                .showCropDialog(this, getSupportFragmentManager(),
                        uri, new MoimCreateImageSelectCallback(this),CropImageView.moimImageRatio);
    }

    // Copies the edited name and description into the moim info, uploads the new
    // profile image if one was picked, then hands over to the upload callback.
    static void uploadMoim(MoimCreateActivity activity) {
        // moimInfo must be non-null here, which holds only when an index was loaded in onCreate.
        // The text is copied into it before the image branch, so both paths save the current name
        // and description.
        if (!activity.destroyed) {
            if (activity.descriptionEdit.getText() != null) {
                activity.moimInfo.setDescription(activity.descriptionEdit.getText().toString());
            }
            if (activity.nameEdit.getText() != null) {
                activity.moimInfo.setName(activity.nameEdit.getText().toString());
            }
            // The progress bar is shown before either path starts, so both the upload and the
            // immediate onSuccess go through the same save callback.
            activity.progressBar.setVisibility(View.VISIBLE);
            FriendActionCallback listener = new MoimCreateSaveCallback(activity);
            if (!activity.destroyed) {
                // The file keys are made from one device key name with two prefixes, so the full
                // image and the thumbnail share a suffix. Each key also names a file from
                // ChatFileTask.getChatFile.
                if (activity.profileBitmap != null) {
                    String key = GeneralUtils.makeDeviceKeyName((Context) activity, (String) null);
                    String imageFileKey = "mp_i_o_".concat(String.valueOf(key));
                    String thumbFileKey = "mp_i_t_".concat(String.valueOf(key));
                    activity.imageUri = Uri.fromFile(ChatFileTask.getChatFile(activity, imageFileKey));
                    new StringBuilder("createProfileImageKey() / Uri.fromFile / mImageUri : ").append(activity.imageUri);
                    activity.imageKey = imageFileKey;
                    activity.imageThumbUri = Uri.fromFile(ChatFileTask.getChatFile(activity, thumbFileKey));
                    new StringBuilder("createProfileImageKey() / Uri.fromFile / mImageThumbUri : ").append(activity.imageThumbUri);
                    activity.imageThumbKey = thumbFileKey;
                    MoimCache.getInstance()
                            .uploadMoimImage(activity, activity.profileBitmap, activity.imageKey, activity.imageUri,
                                    activity.imageThumbKey, activity.imageThumbUri, listener);
                    // Returning here keeps onSuccess from being called directly when an upload has
                    // been started, because the listener has already been handed to
                    // uploadMoimImage.
                    return;
                }
                listener.onSuccess();
            }
        }
    }

    // True when two of the entered tags are the same.
    static boolean hasDuplicateTags(MoimCreateActivity activity) {
        // Only the case where all three texts are null returns early. Empty tags are left out of
        // the list, so two blank fields never count as duplicates.
        Editable text = activity.tagEdit1.getText();
        int first = 0;
        if (text == null && activity.tagEdit2.getText() == null && activity.tagEdit3.getText() == null) {
            return false;
        }
        List list = new ArrayList<>();
        if (activity.tagEdit1.getText() != null && !activity.tagEdit1.getText().toString().isEmpty()) {
            list.add(activity.tagEdit1.getText().toString());
        }
        if (activity.tagEdit2.getText() != null && !activity.tagEdit2.getText().toString().isEmpty()) {
            list.add(activity.tagEdit2.getText().toString());
        }
        if (activity.tagEdit3.getText() != null && !activity.tagEdit3.getText().toString().isEmpty()) {
            list.add(activity.tagEdit3.getText().toString());
        }
        boolean duplicated;
        // Each pair is compared once, case-sensitively, with no early exit. For example, with "a",
        // "b", "a", the pair at first 0 and other 2 matches, so the result is true.
        if (list.size() > 1) {
            duplicated = false;
            int next;
            for (; first < list.size() - 1; first = next) {
                next = first + 1;
                for (int other = next; other < list.size(); other++) {
                    if (list.get(other) != null && ((String) list.get(first)).equals(list.get(other))) {
                        duplicated = true;
                    }
                }
            }
        } else {
            duplicated = false;
        }
        return duplicated;
    }

    /**
     * Builds a new MoimInfo from the current form text instead of using the moimInfo copy, and
     * assumes the name and description text are non-null.
     */
    static MoimInfo createMoimInfo(MoimCreateActivity activity) {
        MoimInfo info = new MoimInfo();
        info.setName(activity.nameEdit.getText().toString());
        info.setDescription(activity.descriptionEdit.getText().toString());
        MoimFileInfo fileInfo = new MoimFileInfo();
        fileInfo.setStorageKey(activity.storageKey);
        fileInfo.setStorageThumbnailKey(activity.storageThumbnailKey);
        // A tag list is set only when at least one tag field is non-empty. Non-empty tags keep
        // their field order and blanks are skipped, so tags 1 and 3 alone give a list of two.
        if (activity.tagEdit1.getText() != null && !activity.tagEdit1.getText().toString().isEmpty()
                || activity.tagEdit2.getText() != null && !activity.tagEdit2.getText().toString().isEmpty()
                || activity.tagEdit3.getText() != null && !activity.tagEdit3.getText().toString().isEmpty()) {
            List<String> list = new ArrayList<>();
            if (activity.tagEdit1.getText() != null && !activity.tagEdit1.getText().toString().isEmpty()) {
                list.add(activity.tagEdit1.getText().toString());
            }
            if (activity.tagEdit2.getText() != null && !activity.tagEdit2.getText().toString().isEmpty()) {
                list.add(activity.tagEdit2.getText().toString());
            }
            if (activity.tagEdit3.getText() != null && !activity.tagEdit3.getText().toString().isEmpty()) {
                list.add(activity.tagEdit3.getText().toString());
            }
            info.setMoimTagList(list);
        }
        return info;
    }

    /**
     * Clearing profileBitmap as well as the view means a later uploadMoim skips the image upload
     * and goes straight to onSuccess.
     */
    static void clearProfileImage(MoimCreateActivity activity) {
        activity.headerBackground.setImageDrawable(null);
        activity.profileBitmap = null;
        activity.storageKey = null;
        activity.storageThumbnailKey = null;
        activity.storageThumbnailUrl = null;
        activity.cropUri = null;
        activity.cameraUri = null;
        activity.albumUri = null;
    }

    /**
     * Only the header view is changed here; profileBitmap, which uploadMoim checks, is left as it
     * is.
     */
    static void setHeaderImage(MoimCreateActivity activity, Bitmap bitmap) {
        activity.headerBackground.setImageBitmap(bitmap);
    }

    static boolean isDebugEnabled() {
        return false;
    }
}
