/*
 * Shows the settings screen for one moim, whose id arrives as the "moimIdx" extra, and shows or
 * hides its rows by the login user's role: manager, sub-manager or general user. onCreate binds
 * the views and sends every row click to onClick, then refreshView fills the labels from the
 * MoimInfo held in MoimCache. onResume asks MoimCache for fresh detail with the progress bar
 * shown, and MoimInfoCallback receives the reply. Each click does one of four things: starts
 * another activity with moimIdx, pushes a fragment over the whole window with a back-stack entry,
 * sends a setting or manager update through MoimCache, or shows a CustomAlertDialog. The destroyed
 * flag, set in onDestroy, makes later clicks do nothing.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainMenuActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimDropOutAlertFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimDropOutFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimSettingAddFriendSetFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimSettingPublicSetFragment;
import com.melrevik.wibeetalk.moim.fragment.MoimUsersListFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.service.DontalkService;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

public class MoimSettingActivity extends BaseFragmentActivity implements View.OnClickListener {

    TextView titleText;

    View backButton;

    View statusSetButton;
    View informationManageButton;
    View tagManageButton;
    View informationViewButton;
    View notiSetButton;
    View publicSetButton;
    View joinAcceptSetButton;
    View friendAddModeButton;
    View showMemberButton;
    View managerChangeButton;
    View subManagerButton;
    View dropOutButton;
    View deleteButton;
    View backupButton;

    TextView statusText;
    TextView publicSetStatusText;
    TextView joinFriendAddModeStatusText;
    TextView joinFriendAddModeDescriptionText;
    TextView showMemberCountText;
    TextView subManagerCountText;

    View informationManageFrame;
    View informationViewFrame;
    View publicSetFrame;

    View progressBar;

    MoimInfo moimInfo;

    /**
     * Reset in onCreate and set in onDestroy. onClick returns early while it is true.
     */
    boolean destroyed = false;

    /**
     * Role codes matched by the switch in refreshView. role starts as GENERAL_USER until onCreate
     * resolves it.
     */
    final int MANAGER = 0;
    final int SUB_MANAGER = 1;
    final int GENERAL_USER = 2;

    int role = GENERAL_USER;

    /**
     * Stays -1 when the intent has no "moimIdx" extra. The information-view click checks for -1
     * before it launches.
     */
    long moimIdx = -1;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        destroyed = false;
        setContentView(R.layout.moim_setting_view_layout);

        titleText = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);

        backButton = findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        statusSetButton = findViewById(R.id.view_moim_setting_view_layout_moim_status_set_btn);
        informationManageButton = findViewById(R.id.rl_moim_setting_view_layout_moim_information_manage_btn);
        tagManageButton = findViewById(R.id.rl_moim_setting_view_layout_moim_tag_manage_btn);
        informationViewButton = findViewById(R.id.rl_moim_setting_view_layout_moim_information_view_btn);
        notiSetButton = findViewById(R.id.rl_moim_setting_view_layout_moim_noti_set_btn);
        publicSetButton = findViewById(R.id.rl_moim_setting_view_layout_moim_public_set_btn);
        joinAcceptSetButton = findViewById(R.id.rl_moim_setting_view_layout_moim_join_accept_set_btn);
        friendAddModeButton = findViewById(R.id.rl_moim_setting_view_layout_moim_friend_add_mode_btn);
        showMemberButton = findViewById(R.id.rl_moim_setting_view_layout_moim_show_member_btn);
        managerChangeButton = findViewById(R.id.rl_moim_setting_view_layout_moim_manager_change_btn);
        subManagerButton = findViewById(R.id.rl_moim_setting_view_layout_moim_sub_manager_btn);
        dropOutButton = findViewById(R.id.rl_moim_setting_view_layout_moim_dropout_btn);
        deleteButton = findViewById(R.id.rl_moim_setting_view_layout_moim_delete_btn);
        backupButton = findViewById(R.id.rl_moim_setting_view_layout_moim_backup_btn);

        statusSetButton.setOnClickListener(this);
        informationManageButton.setOnClickListener(this);
        tagManageButton.setOnClickListener(this);
        informationViewButton.setOnClickListener(this);
        notiSetButton.setOnClickListener(this);
        publicSetButton.setOnClickListener(this);
        joinAcceptSetButton.setOnClickListener(this);
        friendAddModeButton.setOnClickListener(this);
        showMemberButton.setOnClickListener(this);
        managerChangeButton.setOnClickListener(this);
        subManagerButton.setOnClickListener(this);
        dropOutButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backupButton.setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.tv_moim_setting_view_layout_moim_status);
        publicSetStatusText = (TextView) findViewById(R.id.tv_moim_setting_view_layout_moim_public_set_status);
        joinFriendAddModeStatusText = (TextView) findViewById(R.id.tv_moim_setting_view_layout_moim_join_friend_add_mode_status);
        joinFriendAddModeDescriptionText = (TextView) findViewById(R.id.tv_moim_setting_view_layout_moim_join_friend_add_mode_description);
        showMemberCountText = (TextView) findViewById(R.id.tv_moim_setting_view_layout_moim_show_member_btn_count);
        subManagerCountText = (TextView) findViewById(R.id.tv_moim_setting_view_layout_moim_sub_manager_count);

        informationManageFrame = findViewById(R.id.ll_moim_setting_view_layout_moim_infomation_manage_frame);
        informationViewFrame = findViewById(R.id.ll_moim_setting_view_layout_information_view_frame);
        publicSetFrame = findViewById(R.id.ll_moim_setting_view_layout_moim_public_set_frame);

        progressBar = findViewById(R.id.custom_progressbar);


        moimIdx = getIntent().getLongExtra("moimIdx", -1);

        // The cache may hold nothing for this id yet. In that case moimInfo is null here, and
        // refreshView returns early, leaving the layout's default texts and visibilities.
        moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);

        String loginUserIdx = UserManager.getInstance().getLoginUser().useridx();
        // Checked in order: a manager match wins over a sub-manager match, and every other user
        // counts as a general user.
        if(MoimCache.getInstance().isManager(this, moimIdx, loginUserIdx)){
            role = MANAGER;
        }
        else if(MoimCache.getInstance().isSubManager(this, moimIdx, loginUserIdx)){
            role = SUB_MANAGER;
        }
        else{
            role = GENERAL_USER;
        }

        refreshView();
    }

    @Override protected void onResume()
    {
        super.onResume();

        // onResume also runs on return from the activities this screen starts, so the detail is
        // requested again after each of them.
        progressBar.setVisibility(View.VISIBLE);
        MoimCache.getInstance().requestMoimDetail(this, moimIdx, UserManager.getInstance().getUserIdx(), null,
                new MoimInfoCallback(this)
        );
    }

    @Override
    protected void onDestroy()
    {
        // Set before super.onDestroy() so any click that is still queued is ignored.
        destroyed = true;
        super.onDestroy();
    }

    @Override public void onClick(View view) {
        // Clicks are dropped when Global.canClick() returns false or once the activity is
        // destroyed.
        if (!Global.canClick() || destroyed) {
            return;
        }

        switch (view.getId()) {
            // Opens the same fragment class as the public-set row, but with SettingDismissCallback
            // instead of SettingDoneCallback.
            case R.id.view_moim_setting_view_layout_moim_status_set_btn:
                //모임 공개 설정.
                MoimSettingPublicSetFragment settingPublicSetFragment = new MoimSettingPublicSetFragment(moimIdx, new SettingDismissCallback(this));
                // Added over android.R.id.content, so it covers the whole window. The back-stack
                // entry lets the back key pop it. The same string is used for the tag and the
                // back-stack name.
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, settingPublicSetFragment, "MoimSettingPublicSetFragment")
                        .addToBackStack("MoimSettingPublicSetFragment")
                        .commit();
                break;

            case R.id.rl_moim_setting_view_layout_moim_information_manage_btn:
                //정보 관리.
                Intent moiInfoManageIntent = new Intent(this, MoimCreateActivity.class);
                // MoimCreateActivity is reused here with mode 1 and this moim's id.
                moiInfoManageIntent.putExtra("mode", 1);
                moiInfoManageIntent.putExtra("moimIdx", moimIdx);
                startActivity(moiInfoManageIntent);
                break;

            case R.id.rl_moim_setting_view_layout_moim_tag_manage_btn:
                //태그 관리.
                Intent moimTagManageIntent = new Intent(this, MoimTagManageActivity.class);
                moimTagManageIntent.putExtra("moimIdx", moimIdx);
                startActivity(moimTagManageIntent);
                break;

            case R.id.rl_moim_setting_view_layout_moim_information_view_btn:
                //정보 보기.
                if(moimIdx != -1){
                    Intent infoViewIntent = new Intent(this, MoimSlidingActivity.class);
                    ArrayList<Long> moimList = new ArrayList<Long>();
                    moimList.add(moimIdx);
                    infoViewIntent.putExtra("moim_list", moimList);
                    infoViewIntent.putExtra("current_moimIdx", moimIdx);
                    infoViewIntent.putExtra("MOIM_ENTRY_ROUTE", 1);
                    startActivity(infoViewIntent);
                }
                break;

            case R.id.rl_moim_setting_view_layout_moim_noti_set_btn:
                //알림 설정.
                Intent alarmSetIntent = new Intent(this, MoimAlarmSettingActivity.class);
                alarmSetIntent.putExtra("moimIdx", moimIdx);
                startActivity(alarmSetIntent);
                break;

            case R.id.rl_moim_setting_view_layout_moim_public_set_btn:
                //공개 설정.
                MoimSettingPublicSetFragment publicSetFragment = new MoimSettingPublicSetFragment(moimIdx, new SettingDoneCallback(this));
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, publicSetFragment, "MoimSettingPublicSetFragment")
                        .addToBackStack("MoimSettingPublicSetFragment")
                        .commit();
                break;

            case R.id.rl_moim_setting_view_layout_moim_join_accept_set_btn:
                //가입 승인 설정.
                int joinAcceptSetFlag = moimInfo.getSettingInfo().getMoimConfirmFlag();
                joinAcceptSetFlag = (joinAcceptSetFlag == 1) ? 0 : 1;

                // Stays visible until SettingInfoCallback handles the server reply.
                progressBar.setVisibility(View.VISIBLE);
                // Sends only the key "moimConfirmFlag" with the new value. The toggle's selected
                // state is not changed here; refreshView sets it from the cache.
                MoimCache.getInstance().updateMoimSetting(this, moimIdx, UserManager.getInstance().getUserIdx(),
                        "moimConfirmFlag", joinAcceptSetFlag,
                        new SettingInfoCallback(this)
                );

                break;

            case R.id.rl_moim_setting_view_layout_moim_friend_add_mode_btn:
                //친구 추가 모드.
                MoimSettingAddFriendSetFragment fragment = new MoimSettingAddFriendSetFragment(moimIdx, new AddFriendSetListener(this));
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "MoimSettingAddFriendSetFragment")
                        .addToBackStack("MoimSettingAddFriendSetFragment")
                        .commit();
                break;

            case R.id.rl_moim_setting_view_layout_moim_show_member_btn:
                //멤버 목록.
                Intent memberListIntent = new Intent(this, MoimMemberListActivity.class);
                memberListIntent.putExtra("moimIdx", moimIdx);
                memberListIntent.putExtra("isShowSearchBar", false);
                startActivity(memberListIntent);
                break;

            case R.id.rl_moim_setting_view_layout_moim_manager_change_btn:
                //관리자 변경.
                Intent managerChooseIntent = new Intent(this, MoimMemberSelectActivity.class);
                managerChooseIntent.putExtra("isNeedChooseMoim", false);
                managerChooseIntent.putExtra("maxSelect", 1);
                managerChooseIntent.putExtra("moimIdx", moimIdx);
                managerChooseIntent.putExtra("title", getString(R.string.wibeetalk_moim_chang_manager));
                managerChooseIntent.putExtra("isShowButtomSelectUserList", false);
                managerChooseIntent.putExtra("isShowCountingNumber", false);
                managerChooseIntent.putExtra("mode", 3);
                startActivityForResult(managerChooseIntent, 1801);
                break;

            case R.id.rl_moim_setting_view_layout_moim_sub_manager_btn:
                //부 관리자.
                MoimUsersListFragment moimUserListFragment = new MoimUsersListFragment(moimIdx, -1L, 3);
                moimUserListFragment.setDestroyListener(new SubManagerCallback(this));
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, moimUserListFragment, "MoimUsersListFragment")
                        .addToBackStack("MoimUsersListFragment")
                        .commit();
                break;

            case R.id.rl_moim_setting_view_layout_moim_dropout_btn:
                //탈퇴 하기.
                String loginUserIdx = UserManager.getInstance().getUserIdx();
                if(MoimCache.getInstance().isManager(this, moimIdx, loginUserIdx)){
                    //본인이 관리자인 경우, 다른 멤버가 있는지 확인
                    if(moimInfo.getMemberCount() > 1){
                        MoimDropOutAlertFragment outAlertFragment = new MoimDropOutAlertFragment(moimIdx, true, new DropOutAlertListener(this));
                        getSupportFragmentManager().beginTransaction().add(android.R.id.content, outAlertFragment, "MoimDropOutFragment")
                                .addToBackStack("MoimDropOutFragment")
                                .commit();
                    }
                    else{
                        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
                        alertDialog.showWithConfirmCancelButtons(
                                getString(R.string.wibeetalk_moim_setting_leave_check_alert),
                                null,
                                getString(R.string.cancel),
                                getString(R.string.ok),
                                new MoimSettingLeaveDialogListener(this, alertDialog)
                        );
                        alertDialog.show();
                    }
                }
                //관리자가 아닌 경우
                else{
                    showDropOutFragment();
                }
                break;

            case R.id.rl_moim_setting_view_layout_moim_delete_btn:
                //모임 삭제.
                if(moimInfo.getMemberCount() > 1){
                    Toast.makeText(MoimSettingActivity.this, getString(R.string.wibeetalk_moim_delete_alert_delete_can_nobody), Toast.LENGTH_SHORT).show();
                }
                else{
                    CustomAlertDialog alertDialog = new CustomAlertDialog(this);
                    // Passes null as the cancel label, unlike the leave dialog, which passes
                    // getString(R.string.cancel).
                    alertDialog.showWithConfirmCancelButtons(
                            getString(R.string.wibeetalk_moim_delete_alert),
                            null,
                            null,
                            getString(R.string.menu_delete),
                            new MoimSettingJoinDialogListener(this, alertDialog)
                    );
                    alertDialog.show();
                }
                break;

            case R.id.rl_moim_setting_view_layout_moim_backup_btn:
                //모임 백업.
                CustomAlertDialog alertDialog = new CustomAlertDialog(this);
                // Asks for an email address in a text-input dialog. EmailInputDialogListener
                // receives the dialog along with this activity.
                alertDialog.showWithTextConfirmButtons(
                        "이메일을 입력해주세요",
                        "이메일을 입력해주세요.",
                        "",
                        "",
                        new EmailInputDialogListener(this, alertDialog)
                );
                alertDialog.show();
                break;
        }
    }

    /**
     * Drop-out path for users who are not manager; SettingRefreshListener receives the fragment's result.
     */
    void showDropOutFragment(){
        // Unlike the other fragment pushes, this one commits with commitAllowingStateLoss. The
        // transaction is therefore not rejected with an exception when the activity's state has
        // already been saved.
        MoimDropOutFragment dropOutFragment = new MoimDropOutFragment(moimIdx, new SettingRefreshListener(this));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, dropOutFragment, "MoimDropOutFragment")
                .addToBackStack("MoimDropOutFragment")
                .commitAllowingStateLoss();
    }

    void openMoimList(){
        // Opens the main menu with moimListAction on MainMenuActivity.CLUB_TAB, passing null for
        // the third argument.
        DontalkService.openMainMenu(MoimSettingActivity.this, DontalkService.moimListAction, null, MainMenuActivity.CLUB_TAB);
    }

    void refreshView(){
        // Reads the cache again on every call, so the screen shows whatever the latest request
        // stored there. It also updates the moimInfo field that onClick reads.
        moimInfo = MoimCache.getInstance().getMoimInfo(moimIdx);
        if(moimInfo == null || moimInfo.getSettingInfo() == null) return;

        String loginUserIdx = UserManager.getInstance().getLoginUser().useridx();
        if(MoimCache.getInstance().isManager(this, moimIdx, loginUserIdx)){
            role = MANAGER;
        }
        else if(MoimCache.getInstance().isSubManager(this, moimIdx, loginUserIdx)){
            role = SUB_MANAGER;
        }
        else{
            role = GENERAL_USER;
        }

        titleText.setText(moimInfo.getName());
        int publicSetFlag = moimInfo.getSettingInfo().getMoimType();
        // moimType 1, 2 and 3 select the all, name-only and private texts for both labels. Any
        // other value leaves both labels unchanged.
        if(publicSetFlag == 1){
            statusText.setText(getString(R.string.wibeetalk_moim_setting_public_level_all));
            publicSetStatusText.setText(getString(R.string.wibeetalk_moim_public));
        }
        else if(publicSetFlag == 2){
            statusText.setText(getString(R.string.wibeetalk_moim_setting_public_level_nameonly));
            publicSetStatusText.setText(getString(R.string.wibeetalk_moim_only_name_public));
        }
        else if(publicSetFlag == 3){
            statusText.setText(getString(R.string.wibeetalk_moim_setting_public_level_private));
            publicSetStatusText.setText(getString(R.string.wibeetalk_moim_private));
        }

        // The toggle is selected only when the confirm flag is exactly 1.
        joinAcceptSetButton.setSelected((moimInfo.getSettingInfo().getMoimConfirmFlag() == 1) ? true : false);

        // Uses the same format string as the sub-manager count below, with the member count as its
        // argument.
        showMemberCountText.setText(String.format(getString(R.string.wibeetalk_moim_member_count), moimInfo.getMemberCount()));

        // When the sub-manager list is null, the count text keeps its previous value.
        if(moimInfo.getSubManagers() != null){
            subManagerCountText.setText(String.format(getString(R.string.wibeetalk_moim_member_count), moimInfo.getSubManagers().size()));
        }

        // addFriendFlag 1 shows the allow text in blue and 0 shows the block text in red. Any
        // other value leaves the status and description untouched.
        if(moimInfo.getSettingInfo().getAddFriendFlag() == 1){
            joinFriendAddModeStatusText.setVisibility(View.VISIBLE);
            joinFriendAddModeStatusText.setText(getString(R.string.wibeetalk_moim_allow));
            joinFriendAddModeStatusText.setTextColor(Color.parseColor("#00a8ff"));
            joinFriendAddModeDescriptionText.setText(getString(R.string.wibeetalk_moim_setting_add_friend_allow_description));
        }
        else if(moimInfo.getSettingInfo().getAddFriendFlag() == 0){
            joinFriendAddModeStatusText.setVisibility(View.VISIBLE);
            joinFriendAddModeStatusText.setText(getString(R.string.block));
            joinFriendAddModeStatusText.setTextColor(Color.parseColor("#ff5b5b"));
            joinFriendAddModeDescriptionText.setText(getString(R.string.wibeetalk_moim_setting_add_friend_reject_description));
        }

        // Managers see every row except information view. Sub-managers and general users share the
        // same rows, except that only general users see information view. All roles keep
        // informationManageButton visible, but its frame is hidden for general users. backupButton
        // is never changed here.
        switch(role){
            case MANAGER:
                statusSetButton.setVisibility(View.VISIBLE);
                informationManageButton.setVisibility(View.VISIBLE);
                tagManageButton.setVisibility(View.VISIBLE);
                informationViewButton.setVisibility(View.GONE);
                notiSetButton.setVisibility(View.VISIBLE);
                publicSetButton.setVisibility(View.VISIBLE);
                joinAcceptSetButton.setVisibility(View.VISIBLE);
                friendAddModeButton.setVisibility(View.VISIBLE);
                showMemberButton.setVisibility(View.VISIBLE);
                managerChangeButton.setVisibility(View.VISIBLE);
                subManagerButton.setVisibility(View.VISIBLE);
                dropOutButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);

                informationManageFrame.setVisibility(View.VISIBLE);
                publicSetFrame.setVisibility(View.VISIBLE);
                informationViewFrame.setVisibility(View.GONE);
                break;
            case SUB_MANAGER:
                statusSetButton.setVisibility(View.GONE);
                informationManageButton.setVisibility(View.VISIBLE);
                tagManageButton.setVisibility(View.GONE);
                informationViewButton.setVisibility(View.GONE);
                notiSetButton.setVisibility(View.VISIBLE);
                publicSetButton.setVisibility(View.GONE);
                joinAcceptSetButton.setVisibility(View.GONE);
                friendAddModeButton.setVisibility(View.VISIBLE);
                showMemberButton.setVisibility(View.VISIBLE);
                managerChangeButton.setVisibility(View.GONE);
                subManagerButton.setVisibility(View.GONE);
                dropOutButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);

                informationManageFrame.setVisibility(View.VISIBLE);
                publicSetFrame.setVisibility(View.GONE);
                informationViewFrame.setVisibility(View.GONE);
                break;
            case GENERAL_USER:
                statusSetButton.setVisibility(View.GONE);
                informationManageButton.setVisibility(View.VISIBLE);
                tagManageButton.setVisibility(View.GONE);
                informationViewButton.setVisibility(View.VISIBLE);
                notiSetButton.setVisibility(View.VISIBLE);
                publicSetButton.setVisibility(View.GONE);
                joinAcceptSetButton.setVisibility(View.GONE);
                friendAddModeButton.setVisibility(View.VISIBLE);
                showMemberButton.setVisibility(View.VISIBLE);
                managerChangeButton.setVisibility(View.GONE);
                subManagerButton.setVisibility(View.GONE);
                dropOutButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);

                informationManageFrame.setVisibility(View.GONE);
                publicSetFrame.setVisibility(View.GONE);
                informationViewFrame.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored, including a cancelled picker.
        if (resultCode != Activity.RESULT_OK) return;

        // 1801 is the request code used by the manager-change click.
        if(requestCode == 1801 && data != null) {
            // Reads the picker's "invite_user_list" extra. When it is missing, nothing is sent.
            ArrayList<String> invitedList = data.getStringArrayListExtra("invite_user_list");

            if (invitedList != null) {
                progressBar.setVisibility(View.VISIBLE);

                // The chosen users are sent with the "manager" type; MemberListUpdateCallback handles
                // the reply.
                MoimCache.getInstance().updateManagers(this, moimIdx, UserManager.getInstance().getUserIdx(),
                        invitedList, "manager",
                        new MemberListUpdateCallback(this)
                );
            }
        }
    }
}
