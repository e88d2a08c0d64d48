/*
 * Handles an incoming moim link or shared post. onCreate reads intent extras and picks one request
 * by mode and by which key is present: a relation lookup by moimIdx, a lookup by invite link key,
 * or a shared-post fetch. The progress bar is shown before a request, and each request hands a
 * callback object a reference to this activity. Package-private helpers open the moim or a post,
 * or send a join request reported to invitationListener. The destroyed flag stops work after
 * teardown, and every exit goes through finish, which always reports RESULT_OK.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.authentication.DontalkAccountRegisterActivity;
import com.melrevik.wibeetalk.moim.fragment.MoimPopupActionListener;
import com.melrevik.wibeetalk.moim.fragment.MoimPopupFragment;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;
import com.melrevik.wibeetalk.userobject.UserManager;

public class MoimInvitationActivity extends BaseFragmentActivity {
	
	View progressBar;
	LinearLayout popupFrame;
	/**
	 * -1 means the extra was absent, because getLongExtra returns the given default -1.
	 */
	long moimIdx = -1;
	long postIdx = -1;
	MoimPopupFragment moimPopupFragment;
	String inviteCode;
	String linkKey;
	boolean destroyed = false;
	/**
	 * 0 picks the moimIdx or link-key lookup and 1 picks the shared-post fetch. Any other value
	 * finishes at once.
	 */
	int mode = 0;
	/**
	 * Not assigned in this class. openMoim returns at once for a negative index, so a 1000 result
	 * while this is still -1 opens nothing.
	 */
	long pendingMoimIdx = -1;
	
	/**
	 * Both listeners are built at field initialisation, before onCreate runs. The same
	 * invitationListener serves attendMoim and attendMoimIfActive.
	 */
	MoimPopupActionListener popupListener = new MoimInvitationCallbacks(this);
	
	MoimInfoListener invitationListener = new MoimInvitationJoinResultCallback(this);

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		destroyed = false;
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or Android throws.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.moim_invitaion_activity_layout);
		progressBar = this.findViewById(R.id.custom_progressbar);
		popupFrame = (LinearLayout)this.findViewById(R.id.ll_moim_invitation_activity_moim_popup_frame);
		if(this.getIntent() != null) {
			this.moimIdx = this.getIntent().getLongExtra(MainActivity.moimIdxKey, -1);
			this.inviteCode = this.getIntent().getStringExtra(MainActivity.inviteUserIdxKey);
			this.postIdx = this.getIntent().getLongExtra(MainActivity.postIdxKey, -1);
			this.linkKey = this.getIntent().getStringExtra("linkKey");
			this.mode = this.getIntent().getIntExtra("mode", 0);
			
			if(this.mode == 0) {
				// A positive moimIdx wins over linkKey. For example, moimIdx 0 with a linkKey
				// present takes the link branch, and with neither present the screen finishes.
				if(this.moimIdx > 0) {
					if(!destroyed) {
						progressBar.setVisibility(View.VISIBLE);
						MoimCache.getInstance().requestRelation(this, UserManager.getInstance().getUserIdx(), moimIdx, new MoimInvitationJoinCallback(this));
					}
				} else if(this.linkKey != null) {
					if(this.linkKey == null) {
						this.finish();
					}
					
					MoimCache.getInstance().requestMoimByInviteLink(this, linkKey, UserManager.getInstance().getUserIdx(), new MoimInvitationInfoCallback(this));
				} else {
					this.finish();
				}
			} else if(this.mode == 1) {
				if(this.moimIdx == -1) {
					return;
				}
				
				int useridtype = UserManager.getInstance().getMyInfo().getIdType();
				// 서브 계정은 사용 불가
				if(useridtype == 2) {
					Toast.makeText(this, this.getString(R.string.wibeetalk_moim_not_used_sub_account), Toast.LENGTH_SHORT).show();					
					this.finish();
					return;
				} 
				// 최초 이용자는 인증 필요
				if (!Global.CONFIG_SUPPORT_MOIM_USE_IDTYPE_NONE && useridtype == 3) {
					Intent intent = new Intent(this, DontalkAccountRegisterActivity.class);
					intent.putExtra("view_mode", 1);
					this.startActivity(intent);
					this.finish();
					return;
				}
				
				progressBar.setVisibility(View.VISIBLE);
				// postIdx is passed as read, so it may be -1 when the extra was missing.
				MoimCache.getInstance().requestSharePost(this, this.moimIdx, this.postIdx, new MoimInvitationSettingCallback(this));
				return;
			} else {
				this.finish();
				return;
			}
		} else {
			this.finish();
		}
	}
	
	@Override
	public void finish() {
		// Every path, including errors and the back key, reports RESULT_OK to the caller.
		setResult(RESULT_OK);
		super.finish();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(destroyed) {
			return false;
		}
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(destroyed) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the code openMoim uses, so closing the opened moim screen also closes this one.
		if(requestCode == 1000) {
			openMoim(this.pendingMoimIdx);
		} else if(requestCode == 1001) {
			// view result
			this.finish();
		}
	}
	
	final void openMoim(long pIdx) {
		if(pIdx < 0) {
			return;
		}
		
		Intent intent = new Intent(this, MoimActivity.class);
		intent.putExtra("moimIdx", pIdx);
		this.startActivityForResult(intent, 1001);
	}
	
	/**
	 * The activity finishes right after starting the detail screen, so the detail replaces this
	 * screen in the back stack.
	 */
	void openPostDetail(long pMoimIdx, long pPostIdx) {
		Intent intent = new Intent(this, MoimPostDetailActivity.class);
		intent.putExtra("postIdx", pPostIdx);
		intent.putExtra("moimIdx", pMoimIdx);
		this.startActivity(intent);
		this.finish();
	}
	
	/**
	 * No destroyed or index check here, unlike attendMoimIfActive. This one calls
	 * requestMoimAction rather than requestUserAction.
	 */
	void attendMoim(long pMoimIdx, String message) {
		progressBar.setVisibility(View.VISIBLE);
		MoimCache.getInstance().requestMoimAction(this, pMoimIdx, UserManager.getInstance().getUserIdx(), message, null, invitationListener);
	}
	
	void attendMoimIfActive(long pMoimIdx, String message) {
		if(!destroyed && pMoimIdx >= 0) {
			progressBar.setVisibility(View.VISIBLE);
			MoimCache.getInstance().requestUserAction(this, pMoimIdx, UserManager.getInstance().getUserIdx(), message, null, invitationListener);
		}
	}
}
