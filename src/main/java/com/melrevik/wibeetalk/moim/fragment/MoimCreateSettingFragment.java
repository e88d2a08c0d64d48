package com.melrevik.wibeetalk.moim.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ChatFileTask;
import com.melrevik.wibeetalk.tools.GeneralUtils;

/**
 * Last step of creating a moim: its visibility mode (1 public, 2 public with name only,
 * 3 private) and whether joining needs approval. OK uploads the profile image if one was picked,
 * then creates the moim and opens it.
 */
public class MoimCreateSettingFragment extends Fragment {

    boolean destroyed = false;
    boolean creating = false;
    /**
     * The chosen visibility mode, -1 until one is tapped.
     */
    int mode = -1;

    MoimInfo moimInfo;
    Bitmap profileImage;
    String profileImageUrl;
    String profileThumbImage;

    ScrollView scrollView;
    View titleBar;
    View statusBar;
    View titleDivider;
    View modeOneButton;
    View modeTwoButton;
    View modeThreeButton;
    View toggleButton;
    View doneButton;
    View progressBar;

    int titleRed, titleGreen, titleBlue;
    int statusBarRed, statusBarGreen, statusBarBlue;
    int dividerRed, dividerGreen, dividerBlue;

    public MoimCreateSettingFragment(MoimInfo moimInfo, Bitmap profileImage) {
        super();
        this.moimInfo = moimInfo;
        this.profileImage = profileImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        destroyed = false;
        View view = inflater.inflate(R.layout.moim_create_setting_fragment_layout, container, false);
        view.setClickable(true);

        scrollView = (ScrollView) view.findViewById(R.id.sv_moim_create_setting_scroll);
        titleBar = view.findViewById(R.id.ll_moim_create_setting_title_bar);
        statusBar = view.findViewById(R.id.view_moim_create_setting_status_bar);
        titleDivider = view.findViewById(R.id.view_moim_create_setting_title_divider);

        int titleColor = getResources().getColor(R.color.dontalk_title_bg);
        titleRed = Color.red(titleColor);
        titleGreen = Color.green(titleColor);
        titleBlue = Color.blue(titleColor);
        int statusBarColor = getResources().getColor(R.color.dontalk_statusbar_bg);
        statusBarRed = Color.red(statusBarColor);
        statusBarGreen = Color.green(statusBarColor);
        statusBarBlue = Color.blue(statusBarColor);
        dividerRed = dividerGreen = dividerBlue = 0xdd;
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ToolbarScrollListener(this));

        view.findViewById(R.id.view_dontalk_title_bar_back).setOnClickListener(new MoimCreateSettingBackClickListener(this));
        doneButton = view.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        doneButton.setOnClickListener(new MoimCreateSettingDoneClickListener(this));

        modeOneButton = view.findViewById(R.id.btn_moim_create_setting_mode_one);
        modeOneButton.setOnClickListener(new PublicModeSelectListener(this));
        modeTwoButton = view.findViewById(R.id.btn_moim_create_setting_mode_two);
        modeTwoButton.setOnClickListener(new NameOnlyModeSelectListener(this));
        modeThreeButton = view.findViewById(R.id.btn_moim_create_setting_mode_three);
        modeThreeButton.setOnClickListener(new PrivateModeSelectListener(this));
        toggleButton = view.findViewById(R.id.btn_moim_create_setting_confirm_toggle);
        toggleButton.setOnClickListener(new ToggleClickListener(this));

        progressBar = view.findViewById(R.id.custom_progressbar);
        updateModeView();
        return view;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    static void clearModeSelection(MoimCreateSettingFragment fragment) {
        fragment.modeOneButton.setSelected(false);
        fragment.modeTwoButton.setSelected(false);
        fragment.modeThreeButton.setSelected(false);
    }

    /**
     * OK shows as selected once a mode is chosen.
     */
    void updateModeView() {
        doneButton.setSelected(validateInput());
    }

    boolean validateInput() {
        return mode >= 1 && mode <= 3;
    }

    /**
     * Stores the chosen settings in moimInfo, then uploads the profile image; MoimSettingCallback
     * creates the moim once the image is stored, or at once when there is none.
     */
    static void submitMoim(MoimCreateSettingFragment fragment) {
        fragment.moimInfo.getSettingInfo().setMoimType(fragment.mode);
        fragment.moimInfo.getSettingInfo().setMoimConfirmFlag(fragment.toggleButton.isSelected() ? 1 : 0);
        fragment.progressBar.setVisibility(View.VISIBLE);

        MoimSettingCallback callback = new MoimSettingCallback(fragment);
        if (fragment.profileImage == null) {
            callback.onSuccess();
            return;
        }
        Context context = fragment.getActivity();
        String key = GeneralUtils.makeDeviceKeyName(context, (String) null);
        fragment.profileImageUrl = "mp_i_o_" + key;
        fragment.profileThumbImage = "mp_i_t_" + key;
        Uri imageUri = Uri.fromFile(ChatFileTask.getChatFile(context, fragment.profileImageUrl));
        Uri thumbUri = Uri.fromFile(ChatFileTask.getChatFile(context, fragment.profileThumbImage));
        MoimCache.getInstance().uploadMoimImage(context, fragment.profileImage, fragment.profileImageUrl, imageUri,
                fragment.profileThumbImage, thumbUri, callback);
    }

    /**
     * Tells the user the moim exists; closing the notice in any way opens the new moim.
     */
    static void onMoimCreated(MoimCreateSettingFragment fragment, long moimIdx) {
        if (fragment.getActivity() == null || fragment.destroyed) {
            return;
        }
        CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
        dialog.showWithConfirmCancelButtons(fragment.getString(R.string.wibeetalk_moim_create_requirements), null,
                null, fragment.getString(R.string.ok), new MoimCreateSettingCompleteListener(fragment, dialog, moimIdx));
        dialog.setOnCancelListener(new MoimCancelListener(fragment, moimIdx));
        dialog.show();
    }

    /**
     * The public setting screen (request 1000) opened after the first moim; then the moim opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && moimInfo != null) {
            onMoimCreated(this, moimInfo.getMoimIdx());
        }
    }
}
