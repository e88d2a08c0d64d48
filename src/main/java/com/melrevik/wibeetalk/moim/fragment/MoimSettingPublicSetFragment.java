/*
 * Screen that lets a user switch a moim between three visibility modes and send the choice.
 * onCreateView reads the moim id from the arguments, finds the current type in MoimCache and marks
 * that row. A tap on a mode row stores selectedType and re-marks the rows. The confirm button
 * sends selectedType through MoimCache.updateMoimSetting under the key "moimType". currentMoimType
 * keeps the value read at creation, so confirm is enabled only while the picked mode differs from
 * it.
 */
package com.melrevik.wibeetalk.moim.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;

public class MoimSettingPublicSetFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onDestroy and reset on each onCreateView. onClick checks it so that taps arriving
     * after destruction do nothing.
     */
    boolean destroyed = false;

    View backButton;
    TextView titleText;
    TextView confirmButton;
    View progressBar;

    View publicModeLayout;
    TextView publicModeTitle;
    View publicModeRadio;

    View publicOnlyNameLayout;
    TextView publicOnlyNameTitle;
    View publicOnlyNameRadio;

    View privateModeLayout;
    TextView privateModeTitle;
    View privateModeRadio;

    /**
     * Holds -1 until set by the constructor or read from the arguments; the cache lookup in
     * onCreateView uses this value.
     */
    long moimIdx = -1;
    /**
     * Type read from the cache when the view is built. It stays -1 when the moim or its settings
     * are not cached, and then no row is marked.
     */
    int currentMoimType = -1;
    /**
     * Mode picked by the last tap. It is -1 until the first tap, and confirm ignores clicks while
     * it is -1.
     */
    int selectedType = -1;
    MoimMemberRemovedCallback callback;

    /** Used when the system rebuilds the screen; the moim comes from the arguments. */
    public MoimSettingPublicSetFragment() {
    }

    /**
     * Stores the id both in the field and in the arguments. An instance rebuilt through the empty
     * constructor therefore reads the same id in onCreateView. The callback is kept only in the
     * field.
     */
    public MoimSettingPublicSetFragment(long moimIdx, MoimMemberRemovedCallback callback) {
        super();
        this.moimIdx = moimIdx;
        this.callback = callback;
        Bundle arguments = new Bundle();
        arguments.putLong("moimIdx", moimIdx);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        destroyed = false;
        // The arguments always overwrite the field, so the id is the same however the fragment was
        // created.
        moimIdx = getArguments().getLong("moimIdx");
        View view = inflater.inflate(
                R.layout.moim_setting_view_layout_moim_public_set_layout, container,
                false);
        // Setting even a null listener makes the root clickable, so taps do not fall through to
        // views beneath this fragment.
        view.setOnClickListener(null);

        backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
        titleText
                .setText(getString(R.string.wibeetalk_moim_public_setting));

        confirmButton = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        confirmButton.setText(getString(R.string.ok));
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setOnClickListener(this);

        publicModeLayout = view.findViewById(R.id.ll_moim_setting_layout_public_mode);
        publicModeLayout.setOnClickListener(this);
        publicModeTitle = (TextView) view.findViewById(R.id.tv_moim_setting_layout_public_mode_title_txt);
        publicModeRadio = view.findViewById(R.id.view_moim_setting_layout_public_mode_radio_btn);

        publicOnlyNameLayout = view.findViewById(R.id.ll_moim_setting_layout_public_only_name_mode);
        publicOnlyNameLayout.setOnClickListener(this);
        publicOnlyNameTitle = (TextView) view.findViewById(R.id.tv_moim_setting_layout_public_only_name_mode_title_txt);
        publicOnlyNameRadio = view.findViewById(R.id.tv_moim_setting_layout_public_only_name_mode_radio_btn);

        privateModeLayout = view.findViewById(R.id.ll_moim_setting_layout_private_mode);
        privateModeLayout.setOnClickListener(this);
        privateModeTitle = (TextView) view.findViewById(R.id.tv_moim_setting_layout_private_mode_title_txt);
        privateModeRadio = view.findViewById(R.id.view_moim_setting_layout_private_mode_radio_btn);

        progressBar = view.findViewById(R.id.custom_progressbar);

        // A missing moim or missing settings leave currentMoimType at -1.
        if (MoimCache.getInstance().getMoimInfo(moimIdx) != null &&
                MoimCache.getInstance().getMoimInfo(moimIdx).getSettingInfo() != null) {
            currentMoimType = MoimCache.getInstance().getMoimInfo(moimIdx).getSettingInfo().getMoimType();
        }
        // Passing currentMoimType makes the comparison at the end of updateModeSelection equal, so
        // confirm starts disabled.
        updateModeSelection(currentMoimType);

        return view;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    // 1: public, 2: public with name only, 3: private
    private void updateModeSelection(int moimType) {

        // Every row is reset to grey with its radio off first. Types 1 to 3 then end with exactly
        // one highlighted row, and any other type leaves none.
        publicModeTitle.setTextColor(Color.parseColor("#333333"));
        publicOnlyNameTitle.setTextColor(Color.parseColor("#333333"));
        privateModeTitle.setTextColor(Color.parseColor("#333333"));
        publicModeRadio.setBackgroundResource(R.drawable.btn_moim_radio_off);
        publicOnlyNameRadio.setBackgroundResource(R.drawable.btn_moim_radio_off);
        privateModeRadio.setBackgroundResource(R.drawable.btn_moim_radio_off);

        switch (moimType) {
            case 1:
                publicModeTitle.setTextColor(Color.parseColor("#00a8ff"));
                publicModeRadio.setBackgroundResource(R.drawable.btn_moim_radio_on);
                break;
            case 2:
                publicOnlyNameTitle.setTextColor(Color.parseColor("#00a8ff"));
                publicOnlyNameRadio.setBackgroundResource(R.drawable.btn_moim_radio_on);
                break;
            case 3:
                privateModeTitle.setTextColor(Color.parseColor("#00a8ff"));
                privateModeRadio.setBackgroundResource(R.drawable.btn_moim_radio_on);
                break;
            default:
                break;
        }

        // Example: the current type is 2 and a tap on the private row gives 3. Since 3 != 2,
        // confirm is enabled; tapping row 2 again disables it.
        if (currentMoimType == moimType) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped after destroy, or whenever Global.canClick() returns false; this
        // includes the back button.
        if (destroyed || !Global.canClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.ll_moim_setting_layout_public_mode:
                selectedType = 1;
                updateModeSelection(selectedType);
                break;

            case R.id.ll_moim_setting_layout_public_only_name_mode:
                selectedType = 2;
                updateModeSelection(selectedType);
                break;

            case R.id.ll_moim_setting_layout_private_mode:
                selectedType = 3;
                updateModeSelection(selectedType);
                break;

            case R.id.view_dontalk_title_bar_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_dontalk_title_bar_right_text_btn:
                // With no mode tapped yet, selectedType is still -1 and nothing is sent.
                if (selectedType < 0) {
                    return;
                }
                // The spinner is shown before the request. MoimSettingPublicSetCallback is given
                // this fragment for the result.
                progressBar.setVisibility(View.VISIBLE);
                MoimCache.getInstance().updateMoimSetting(getContext(),
                        moimIdx,
                        UserManager.getInstance().getMyUserIdx(),
                        "moimType",
                        selectedType,
                        new MoimSettingPublicSetCallback(this));
                break;
        }
    }

}
