/*
 * Lets the user choose between the two values of a moim's addFriendFlag setting and save the
 * choice. The saved value is read from the moim's cached settings, each radio row tap sets
 * selectedFlag, and OK sends it through MoimCache.updateMoimSetting with a callback given this
 * fragment. The fragment is its own click listener and routes taps by view id. The moim's info and
 * settings must already be in MoimCache before the view is created.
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

public class MoimSettingAddFriendSetFragment extends Fragment implements View.OnClickListener {

    View backButton;
    TextView titleText;
    TextView okButton;

    View allowModeButton;
    TextView allowModeTitle;
    View allowModeRadio;

    View rejectModeButton;
    TextView rejectModeTitle;
    View rejectModeRadio;

    View progressBar;

    boolean destroyed = false;

    /**
     * -1 until read from the arguments in onCreateView.
     */
    long moimIdx = -1;

    /**
     * savedFlag is the value last read from the cache; selectedFlag stays -1 until a row is
     * tapped, and OK is enabled only after such a tap makes them differ, so a sent value is 0 or
     * 1.
     */
    int savedFlag = -1;
    int selectedFlag = -1;

    /**
     * Set only by the two-argument constructor; the empty constructor leaves it null.
     */
    MoimSettingResultListener listener;

    /** Used when the system rebuilds the screen; the moim comes from the arguments. */
    public MoimSettingAddFriendSetFragment() {
    }

    public MoimSettingAddFriendSetFragment(long moimIdx, MoimSettingResultListener listener) {
        this.moimIdx = moimIdx;
        this.listener = listener;
        Bundle arguments = new Bundle();
        arguments.putLong("moimIdx", moimIdx);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The index is read from the arguments on every view creation, so a rebuilt screen uses
        // the same moim.
        destroyed = false;
        moimIdx = getArguments().getLong("moimIdx");

        View root = inflater.inflate(R.layout.moim_setting_view_layout_moim_add_friend_set_layout, container, false);
        root.setOnClickListener(null);

        backButton = root.findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        titleText = (TextView) root.findViewById(R.id.tv_dontalk_title_bar_text);
        titleText.setText(getString(R.string.wibeetalk_moim_member_activity_add_my_friend));

        okButton = (TextView) root.findViewById(R.id.tv_dontalk_title_bar_right_text_btn);
        okButton.setText(getString(R.string.ok));
        okButton.setVisibility(View.VISIBLE);
        okButton.setOnClickListener(this);
        okButton.setEnabled(false);

        allowModeButton = root.findViewById(R.id.ll_moim_setting_layout_add_friend_allow_mode);
        allowModeButton.setOnClickListener(this);
        allowModeTitle = (TextView) root.findViewById(R.id.tv_moim_setting_layout_add_friend_allow_title_txt);
        allowModeRadio = root.findViewById(R.id.view_moim_setting_layout_add_friend_allow_mode_radio_btn);

        rejectModeButton = root.findViewById(R.id.ll_moim_setting_layout_add_friend_reject_mode);
        rejectModeButton.setOnClickListener(this);
        rejectModeTitle = (TextView) root.findViewById(R.id.tv_moim_setting_layout_add_friend_reject_mode_title_txt);
        rejectModeRadio = root.findViewById(R.id.view_moim_setting_layout_add_friend_reject_mode_radio_btn);

        progressBar = root.findViewById(R.id.custom_progressbar);

        // The whole chain must be non-null: the moim must be cached with its settings.
        savedFlag = MoimCache.getInstance().getMoimInfo(moimIdx).getSettingInfo().getAddFriendFlag();
        // Passing the saved value makes the two flags equal, so OK starts disabled.
        updateRadioButtons(savedFlag);

        return root;
    }

    @Override
    public void onDestroy() {

        destroyed = true;
        super.onDestroy();
    }

    // 0 selects the reject mode, 1 the allow mode; OK is enabled only when the choice differs from the saved one.
    private void updateRadioButtons(int selectedFlag) {
        // Both rows are reset before one is highlighted, so any value other than 0 or 1 leaves
        // neither row highlighted.
        allowModeTitle.setTextColor(Color.parseColor("#333333"));
        allowModeRadio.setBackgroundResource(R.drawable.btn_moim_radio_off);

        rejectModeTitle.setTextColor(Color.parseColor("#333333"));
        rejectModeRadio.setBackgroundResource(R.drawable.btn_moim_radio_off);

        if (selectedFlag == 0) {
            rejectModeTitle.setTextColor(Color.parseColor("#00a8ff"));
            rejectModeRadio.setBackgroundResource(R.drawable.btn_moim_radio_on);
        } else if (selectedFlag == 1) {
            allowModeTitle.setTextColor(Color.parseColor("#00a8ff"));
            allowModeRadio.setBackgroundResource(R.drawable.btn_moim_radio_on);
        }

        if (savedFlag == selectedFlag) {
            okButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {

        // Taps after onDestroy are ignored, and so are taps that Global.canClick rejects.
        if (destroyed) {
            return;
        }

        if (!Global.canClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.view_dontalk_title_bar_back:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_dontalk_title_bar_right_text_btn:
                // The progress bar is shown before the update request is sent.
                progressBar.setVisibility(View.VISIBLE);
                MoimCache.getInstance().updateMoimSetting(getContext(), moimIdx, UserManager.getInstance().getMyUserIdx(), "addFriendFlag", selectedFlag, new MoimSettingAddFriendSetCallback(this));
                break;
            case R.id.ll_moim_setting_layout_add_friend_allow_mode:
                // Tapping the already chosen row sets the same flag again and changes nothing
                // visible.
                selectedFlag = 1;
                updateRadioButtons(selectedFlag);
                break;
            case R.id.ll_moim_setting_layout_add_friend_reject_mode:
                selectedFlag = 0;
                updateRadioButtons(selectedFlag);
                break;
        }
    }
}
