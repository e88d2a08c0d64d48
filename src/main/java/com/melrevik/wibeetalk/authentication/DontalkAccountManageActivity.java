/*
 * Shows the account screen that matches the current user's id type, as a fragment added over the
 * activity content. Flags read from the launching intent in onCreate decide how the fragment is
 * set up and how results end the activity. onResume rebuilds or reuses the fragment, found by tag,
 * and binds fresh listeners to this activity instance. Static helpers push follow-up fragments
 * (email confirm, email certification, password change) and the integration-join activity. Results
 * for request codes 1000 and 1001 come back through onActivityResult.
 */
package com.melrevik.wibeetalk.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.integrationjoin.IntegrationJoinControlActivity;
import com.melrevik.wibeetalk.userobject.UserManager;

import stringguard.runtime.text.codec.core.internal.base.data.table.source.model.store.keys.cipher.block.stream.chars.buffer.input.output.format.layout.engine.loader.bridge.access.decoding.StringDecoder;

public class DontalkAccountManageActivity extends BaseFragmentActivity {
	/**
	 * Options read once in onCreate from boolean intent extras, each defaulting to false when the
	 * extra is absent; showDontalkAccountScreen and onActivityResult read them later.
	 */
	boolean showSignUpFlow = false;
	boolean finishOnResult = false;
	boolean showDeleteOption = false;
	boolean showBackOption = false;
	boolean showCertifyOption = false;
	boolean destroyed = false;
	Fragment currentFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();


		// The intent is only read here, so a later intent delivered to the same instance does not
		// change these flags.
		showSignUpFlow = intent.getBooleanExtra(StringDecoder.decode("\u4109^;Pz$0KnKQ0f_Z7#mh65"), false);
		finishOnResult = getIntent().getBooleanExtra(StringDecoder.decode("\u5103Wl[|rVTV_-CIFfFE:|9Y[OwSO/afu^6-=O;,"), false);
		showDeleteOption = getIntent().getBooleanExtra(StringDecoder.decode("\u3e34tDVdTtE_7_M0ZR])At_wPH?DbQQY0&.L7fy"), false);
		showBackOption = getIntent().getBooleanExtra(StringDecoder.decode("\u421b_*g%Y43Y_>5U4E/yP&O+*V_^kEbJ%b1]Dc<|V"), false);
		showCertifyOption = getIntent().getBooleanExtra(StringDecoder.decode("\u5817$q}_n(/@!_5te7Q#/?"), false);

	}



	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every resume, so showDontalkAccountScreen has to reuse an already added fragment
		// instead of stacking a second copy.
		showDontalkAccountScreen();
	}

	/**
	 * Reads the id type from the current user; showDontalkAccountScreen maps 0 to 2 to the
	 * management fragment, 3 to the login or register path, and any other value to nothing.
	 */
	private static int getTalkidType(){
		return UserManager.getInstance().getCurrentUser().getIdType();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		destroyed = true;
	}

	@Override
	public void onBackPressed(){
		// With two or more entries only the top fragment is popped. With one or none the activity
		// finishes instead of popping the first screen.
		if(getSupportFragmentManager().getBackStackEntryCount()>1){
			getSupportFragmentManager().popBackStack();
			return;
		}else{
			finish();
		}

	}

	/**
	 * 계정 등록 화면을 띄운다
	 */
	final void startDontalkAccountRegister() {
		Intent intent = new Intent(DontalkAccountManageActivity.this, DontalkAccountRegisterActivity.class);
		intent.putExtra(StringDecoder.decode("\u4d3egL!Fm%Vwt+YmO"), 1);
		// Request code 1000 is handled in onActivityResult, which finishes this activity only when
		// finishOnResult is set.
		this.startActivityForResult(intent, 1000);
	}
	/** 아이디 유형에 따라 계정 화면 Fragment를 띄운다 */
	final void showDontalkAccountScreen() {
        String targetView;
        switch (getTalkidType()) {
            case 0:
            case 1:
            case 2:
        			// A fragment found by tag, for example one restored after recreation, keeps
        			// its state. Its listeners are re-created so they point at this activity
        			// instance.
        			Fragment existing = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u4515/w!-[~Gz>?4LJ[QSxd;[d:]:Mi;MwLH-rLz-7x"));
        			if (existing!=null){
        				/** 이미 생성된 Fragment를 사용한다. **/
        				currentFragment = existing;
        				((DontalkAccountManageFragment) currentFragment).statusListener = new ActivityExitListener(this);
        				((DontalkAccountManageFragment) currentFragment).joinResultListener = new ActivityResultListener(this);
        				if (showSignUpFlow) {
        					((DontalkAccountManageFragment) currentFragment).destroyTask = new ActivityFinishListener(this);
        				}
        				return;
        			}
        			// If the fragment under this other tag exists, one entry is popped from that
        			// fragment's own manager before the new fragment is added.
        			if (getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u4e02tY|=%iQY1x&_HsQ!tnm:~RKvmKM;j~,.Uwb3J+sFw$?s]bBV6>3y"))!=null){
        				getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u442dcbi3,Hc=[m[fS7eO3^i(f4MzMy.$X#b=n(UHb[[Qdj*fve|XjeR+e/")).getFragmentManager().popBackStack();
        			}
        			currentFragment = new DontalkAccountManageFragment();
        			
        			((DontalkAccountManageFragment)currentFragment).statusListener = new ActivityExitListener(this);
                    ((DontalkAccountManageFragment) currentFragment).joinResultListener = new ActivityResultListener(this);
                    // In the sign-up flow the fragment hides its actions and gets a finish
                    // listener. emailCheckPending is set only when the delete option is also on.
                    if (showSignUpFlow) {
                        ((DontalkAccountManageFragment) currentFragment).hideActions = showSignUpFlow;
                        if (showDeleteOption) {
                            ((DontalkAccountManageFragment) currentFragment).emailCheckPending = showDeleteOption;
                        }
                        ((DontalkAccountManageFragment) currentFragment).destroyTask = new ActivityFinishListener(this);
                    }
                    if (showBackOption) {
                        ((DontalkAccountManageFragment) currentFragment).joinPending = showBackOption;
                    }
                    // This string is used both as the fragment tag and as the back-stack entry
                    // name in the transaction below.
                    targetView = StringDecoder.decode("\u5738a8[gioq1PvJ4Cf*A~gt?{XCY.@+Rzx.kW.sY");
                    break;
                case 3:
                    // With finishOnResult the register activity is started and no fragment tag is
                    // chosen; the activity then waits for request 1000 to finish.
                    if (finishOnResult) {
                        startDontalkAccountRegister();
                        targetView = null;
                        break;
                    }
                    Fragment existingLogin = getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u393aY?fe7F>nf88C1_|fAt0EACZ{$Z>CCPt[A?B}]iXEYuu{$uvRmdt}8Z4?"));
                    if (existingLogin != null) {
                        currentFragment = existingLogin;
                        ((DontalkSignUpDontalkAccountLoginFragment) currentFragment).listener = new AccountManageActivityListener(this);
                        return;
                    }
                    if (getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u3739sVZH{lzuo7z#PSc^G!jUtwU|V6qzV2jAftPSf:>S")) != null) {
                        getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u5733g|o-MA0sv%my)32+_-VQ4[)nCG^bLPC6HCSn")).getFragmentManager().popBackStack();
                    }
                    currentFragment = new DontalkSignUpDontalkAccountLoginFragment();
                    ((DontalkSignUpDontalkAccountLoginFragment) currentFragment).mode = 1;
                    if (showSignUpFlow) {
                        ((DontalkSignUpDontalkAccountLoginFragment) currentFragment).state = 8;
                    }
                    ((DontalkSignUpDontalkAccountLoginFragment) currentFragment).listener = new AccountManageActivityListener(this);
                    targetView = StringDecoder.decode("\u5737.c}Jy?BbP%{gI{N|m~XXv3q8C}jK=*-:5^)V[|2+~^1JdB:TX.Z");
                    break;
                default:
                    targetView = null;
        			break;
        	}
            // commitAllowingStateLoss lets the add go through even when called after state was
            // saved, without throwing; the added fragment may then be lost if the activity is
            // restored.
            if (currentFragment != null) {
        		  getSupportFragmentManager().beginTransaction().add(android.R.id.content, this.currentFragment, targetView).addToBackStack(targetView).commitAllowingStateLoss();
        	}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1000 finishes only when finishOnResult is true. Code 1001 finishes in all cases,
        // but reports RESULT_OK only when the child did. Any other code returns without finishing.
        if(requestCode == 1000){
            if(finishOnResult == false){
                return;
            }
        }else if (requestCode == 1001){
            if (resultCode==Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
            }
        } else {
            return;
        }
        finish();
	}

	/** 계정 화면이 떠 있을 때 통합 가입 화면을 띄운다 */
	static void startIntegrationJoin(DontalkAccountManageActivity activity) {
		// Nothing starts unless an account fragment has been set up; the result returns as request
		// 1001.
		if (activity.currentFragment != null) {
			activity.startActivityForResult(new Intent(activity, IntegrationJoinControlActivity.class), 1001);
		}
	}

	/** 이메일 확인 Fragment를 띄운다 */
	static void showEmailConfirm(DontalkAccountManageActivity activity, String email) {
		// A null or empty email does nothing.
		if (email != null && !email.isEmpty()) {
			// The transaction uses currentFragment's fragment manager when one is set, else the
			// activity's support manager, and adds the fragment to the back stack so back returns
			// to the previous screen.
			DontalkSignUpEmailConfirmFragment fragment = new DontalkSignUpEmailConfirmFragment();
			fragment.setEmail(email);
			fragment.setMode(0);
			fragment.listener = new StatusCallback(activity);
			(activity.currentFragment != null ? activity.currentFragment.getFragmentManager() : activity.getSupportFragmentManager()).beginTransaction()
					.add(android.R.id.content, fragment,
					StringDecoder.decode("\u4b45dO?ztC04Wq]?uWR-KBFpbfFp!W}gkcCq9)P+>pgm_2ql"))
					.addToBackStack("DontalkSignUpEmailConfirmFragment").commitAllowingStateLoss();
		}
	}

	/** 이메일 인증 Fragment를 띄운다 */
	static void showEmailCerti(DontalkAccountManageActivity activity, String email, int certiType) {
		if (email != null && !email.isEmpty()) {
			DontalkSignUpEmailCertiFragment fragment = new DontalkSignUpEmailCertiFragment();
			fragment.email = email;
			// The caller's certiType becomes the fragment's mode; the callback also gets the
			// fragment itself.
			fragment.mode = certiType;
			fragment.listener = new CertificationCallback(activity, fragment);
			(activity.currentFragment != null ? activity.currentFragment.getFragmentManager() : activity.getSupportFragmentManager()).beginTransaction()
					.add(android.R.id.content, fragment, "DontalkSignUpEmailCertiFragment")
					.addToBackStack("DontalkSignUpEmailCertiFragment").commitAllowingStateLoss();
		}
	}

	/** 비밀번호 변경 Fragment를 띄운다 */
	static void showPasswordChange(DontalkAccountManageActivity activity, String account) {
		// A null or empty account id does nothing. Otherwise the fragment gets a listener built
		// from the activity, and the push follows the same manager choice as showEmailConfirm.
		if (account != null && !account.isEmpty()) {
			DontalkSignUpPasswordChangeFragment fragment = new DontalkSignUpPasswordChangeFragment();
			fragment.accountId = account;
			fragment.listener = new BackStackClearListener(activity);
			(activity.currentFragment != null ? activity.currentFragment.getFragmentManager() : activity.getSupportFragmentManager()).beginTransaction()
					.add(android.R.id.content, fragment,
					StringDecoder.decode("\u4d10C#[4%dE-3KXL3.a32Kzr)po8xR7.yq%Ig5y,nVRPv?&[it"))
					.addToBackStack("DontalkSignUpPasswordChangeFragment").commitAllowingStateLoss();
		}
	}

}
