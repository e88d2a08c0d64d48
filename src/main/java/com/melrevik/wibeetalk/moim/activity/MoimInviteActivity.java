/*
 * Offers three ways to invite people to one moim, whose index comes from the moimIdx intent extra.
 * Picking talk friends or members of other moims starts a picker for a result with code 1313 or
 * 1801. The invite-link button sends a request to MoimCache with a callback holding this activity.
 * onActivityResult shows the friend picker's toast message, or sends the list of users picked from
 * other moims to MoimCache.inviteUsers. Each resume also records in PreferenceStore that the
 * invite screen was seen for this moim.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.PostSendFriendSelectActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class MoimInviteActivity extends BaseFragmentActivity {
	private TextView titleText;
	private View backButton;
	private View inviteTalkButton;
	private View inviteOtherMoimButton;
	private View inviteLinkButton;
	View progressBar;
	boolean destroyed = false;
	
	/**
	 * The system builds activities with the no-argument constructor. This value is then
	 * overwritten in onCreate whenever an intent is present, with -1 when the extra is missing.
	 */
	long moimIdx;
	
	public MoimInviteActivity() {
	}
	
	public MoimInviteActivity(long pIdx) {
		this.moimIdx = pIdx;
	}
	
	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(this.getIntent() != null) {
			this.moimIdx = this.getIntent().getLongExtra("moimIdx", -1);
		}
		
		this.setContentView(R.layout.moim_invite_fragment_layout);
		this.titleText = (TextView)this.findViewById(R.id.tv_dontalk_title_bar_text);
		this.titleText.setText(this.getString(R.string.wibeetalk_moim_invite_frgment_title));
		this.backButton = this.findViewById(R.id.view_dontalk_title_bar_back);
		this.backButton.setVisibility(View.VISIBLE);
		this.backButton.setOnClickListener(new MoimInviteCloseClickListener(this));
		this.inviteTalkButton = this.findViewById(R.id.rl_moim_invite_fragment_layout_invite_talk_btn);
		this.inviteTalkButton.setOnClickListener(new MoimInviteConfirmClickListener(this));
		
		this.inviteOtherMoimButton = this.findViewById(R.id.rl_moim_invite_fragment_layout_invite_other_moim);
		this.inviteOtherMoimButton.setOnClickListener(new MoimInviteOptionClickListener(this));
		
		this.inviteLinkButton = this.findViewById(R.id.rl_moim_invite_fragment_layout_invite_link);
		this.inviteLinkButton.setOnClickListener(new MoimInviteLinkClickListener(this));
		
		this.progressBar = this.findViewById(R.id.custom_progressbar);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume with the current moimIdx, which may be -1 if the extra was absent.
		PreferenceStore.getInstance().markNoMoreViewInvite(this, moimIdx);
		super.onResume();
	}
	
	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, whatever their request code.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
			// Result of the friend picker from inviteByTalk. It toasts toast_message when present
			// and keeps RESULT_OK for this screen's caller.
			case 1313:
				if(data != null) {
					String msg = data.getStringExtra("toast_message");
					if(msg != null) {
						Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
					}
					setResult(RESULT_OK);
				}
				break;
			// Result of inviteFromOtherMoim. Without data or a non-null invite_user_list, nothing
			// is sent.
			case 1801:
				if(data != null) {
					ArrayList<String> list = data.getStringArrayListExtra("invite_user_list");
					if(list != null) {
						MoimCache.getInstance().inviteUsers(this, moimIdx, UserManager.getInstance().getUserIdx(), list, 1, new MoimInviteResultCallback(this));
					}
				}
				break;
			}
		}
	}
	
	// Sends an invitation message with app-link buttons to selected talk friends
	void inviteByTalk() {
		if(this.moimIdx != -1) {
			// Needs the moim already cached with a name. Otherwise the method returns and no
			// picker opens.
			MoimInfo info = MoimCache.getInstance().getMoimInfo(this.moimIdx);
			if(info == null || info.getName() == null) {
				return;
			}
			NewTalkInfo talkInfo = new NewTalkInfo();
			String message = String.format(this.getString(R.string.wibeetalk_moim_invited_message), info.getName());
			talkInfo.setSender(UserManager.getInstance().getMyInfo().useridx());
			talkInfo.setType("combination");
			talkInfo.setmVer("1.4");
			talkInfo.setMessage(message);
			talkInfo.setContractText(message);
			
			ArrayList<HashMap<String, String>> buttons = new ArrayList<>();
			HashMap<String, String> androidButton = new HashMap<>();
			androidButton.put("os", "android");
			androidButton.put("buttonText", this.getString(R.string.wibeetalk_moim_invited_btn));
			androidButton.put("executeUrl",
					"wibeetalk://details?moveTo=22&moimIdx=" + this.moimIdx + "&inviteUserIdx="
					+ UserManager.getInstance().getUserIdx());
			buttons.add(androidButton);
			HashMap<String, String> iosButton = new HashMap<>();
			iosButton.put("os", "ios");
			iosButton.put("buttonText", this.getString(R.string.wibeetalk_moim_invited_btn));
			iosButton.put("executeUrl",
					"wibeetalk://details?moveTo=22&moimIdx=" + this.moimIdx + "&inviteUserIdx="
					+ UserManager.getInstance().getUserIdx());
			buttons.add(iosButton);
			talkInfo.setMetaData(new Gson().toJson(buttons));
			
			ArrayList<NewTalkInfo> talkInfos = new ArrayList<>();
			talkInfos.add(talkInfo);
			Intent intent = new Intent(this, PostSendFriendSelectActivity.class);
			intent.putExtra("title", this.getString(R.string.wibeetalk_moim_invite_frgment_title));
			// The limit 20 appears both in the alert text and in maxCount below, so change both
			// together.
			intent.putExtra("maxOverMessage",
					String.format(this.getString(R.string.wibeetalk_moim_invited_max_user_alret), 20));
			// single top | clear top
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("maxCount", 20);
			intent.putExtra("talk_info", talkInfos);
			intent.putExtra("moveToChatroom", false);
			intent.putExtra("needCheckInviteAble", true);
			intent.putExtra("moimIdx", this.moimIdx);
			intent.putExtra("maxEacnSendCount", 0);
			intent.putExtra("removeMeFromFriendsList", true);
			this.startActivityForResult(intent, 1313);
		}
	}
	
	void inviteFromOtherMoim() {
		Intent intent = new Intent(this, MoimMemberSelectActivity.class);
		intent.putExtra("isNeedChooseMoim", true);
		// The same limit of 20 is used for the alert text and maxSelect. The current moim is
		// passed as excludeMoimIdx.
		intent.putExtra("alertMessage",
				String.format(this.getString(R.string.wibeetalk_moim_invited_max_user_alret), 20));
		intent.putExtra("maxSelect", 20);
		intent.putExtra("title", this.getString(R.string.wibeetalk_moim_invite_frgment_title));
		intent.putExtra("excludeMoimIdx", this.moimIdx);
		intent.putExtra("isShowButtomSelectUserList", false);
		intent.putExtra("isShowCountingNumber", true);
		intent.putExtra("mode", 2);
		this.startActivityForResult(intent, 1801);
	}
	
	void requestInviteLink() {
		// The progress bar is shown before the asynchronous link request, and
		// InviteLinkLoadCallback receives this activity to handle the response.
		this.progressBar.setVisibility(View.VISIBLE);
		MoimCache.getInstance().requestInviteLink(this, this.moimIdx, UserManager.getInstance().getUserIdx(), new InviteLinkLoadCallback(this));
	}
}
