/*
 * Settings screen with a master beacon-notification checkbox, two agreement checkboxes and three
 * link labels, all backed by values stored through BeaconManager. When the beacon setting is off,
 * onCreate lays BeaconAgreeFragment over the screen, with SettingBeaconCallbackImpl as its
 * listener. Ticking the master box first shows a notice dialog; enableBeaconService then checks
 * requirements, switches every agreement on and starts registration, and it switches them all off
 * again if a BeaconException is thrown. Unticking the master box clears all three stored values at
 * once.
 */
package com.cyritro.pot.smart.common.beacon;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;

public class SettingBeaconActivity extends BaseFragmentActivity implements View.OnClickListener {
	private CheckBox stateCheckBox;
	private CheckBox agree1CheckBox;
	private CheckBox agree2CheckBox;
	
	private TextView detailText;
	private TextView agree1Text;
	private TextView agree2Text;
	
	/**
	 * Shown by enableBeaconService while registration runs, and cleared by dismissProgress.
	 */
	LoadingDialog progressDialog;
	
	boolean destroyed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Returns before any view is set up, so every view field stays null in this case.
		if( !ensureLoggedIn() ){
			return;
		}

		setContentView(R.layout.activity_setting_beacon);
		
		TextView tvTitle = (TextView)findViewById(R.id.tv_dontalk_title_bar_text);
		tvTitle.setText(getString(R.string.setting_beacon_state_title));
		
		View backView = findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new SettingBeaconCloseListener(this));
		
		stateCheckBox = (CheckBox)findViewById(R.id.cb_setting_beacon_state);
		agree1CheckBox = (CheckBox)findViewById(R.id.cb_setting_beacon_agree_1);
		agree2CheckBox = (CheckBox)findViewById(R.id.cb_setting_beacon_agree_2);
		
		stateCheckBox.setOnClickListener(this);
		agree1CheckBox.setOnClickListener(this);
		agree2CheckBox.setOnClickListener(this);
		
		detailText = (TextView)findViewById(R.id.tv_setting_beacon_detail);
		agree1Text = (TextView)findViewById(R.id.tv_setting_beacon_agree_1);
		agree2Text = (TextView)findViewById(R.id.tv_setting_beacon_agree_2);
		detailText.setOnClickListener(this);
		agree1Text.setOnClickListener(this);
		agree2Text.setOnClickListener(this);
		
        // Each link label is underlined and bolded over its whole text; the exclusive flags keep
        // text inserted at either edge unstyled.
        SpannableStringBuilder sb = new SpannableStringBuilder(detailText.getText());
        sb.setSpan(new UnderlineSpan(), 0, detailText.getText().length(), 
        				        		Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, detailText.getText().length(), 
				 							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        detailText.setText(sb);
        
        SpannableStringBuilder sb1 = new SpannableStringBuilder(agree1Text.getText());
        sb1.setSpan(new UnderlineSpan(), 0, agree1Text.getText().length(), 
				 							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb1.setSpan(new StyleSpan(Typeface.BOLD), 0, agree1Text.getText().length(), 
				 							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agree1Text.setText(sb1);
        
		SpannableStringBuilder sb2 = new SpannableStringBuilder(agree2Text.getText());
        sb2.setSpan(new UnderlineSpan(), 0, agree2Text.getText().length(), 
				 							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb2.setSpan(new StyleSpan(Typeface.BOLD), 0, agree2Text.getText().length(), 
				 							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agree2Text.setText(sb2);
        
        // The checkboxes start from the stored values each time the activity is created.
        stateCheckBox.setChecked(BeaconManager.getInstance().isBeaconNotificationOn(this));
        agree1CheckBox.setChecked(BeaconManager.getInstance().isBeaconLocationAgreed(this));
        agree2CheckBox.setChecked(BeaconManager.getInstance().isBeaconEventNoticeAgreed(this));
        
        // Added over android.R.id.content and put on the back stack so that the fragment's
        // popBackStack removes it; commitAllowingStateLoss lets the commit run even after state
        // has been saved, at the cost of losing it on restore.
        if( !BeaconManager.getInstance().isBeaconSettingOn(this) ){
            final FragmentManager fm = getSupportFragmentManager();
        	BeaconAgreeFragment beaconAgreeFrag = new BeaconAgreeFragment();
        	beaconAgreeFrag.listener = new SettingBeaconCallbackImpl(this);
            fm.beginTransaction()
	          .add(android.R.id.content, beaconAgreeFrag, "BeaconAgreeFragment")
	          .addToBackStack("BeaconAgreeFragment")
	          .commitAllowingStateLoss();
            
        }
	}


	@Override
	public void onBackPressed() {
		// Finishes directly instead of popping the back stack, so back closes the whole screen
		// even while the agreement page is showing.
		finish();
	}


	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}


	@Override
	protected void onResume() {
		super.onResume();
		
	}


	@Override
	public void onStart() {
		super.onStart();
	}
	

	@Override
	public void onStop() {
		super.onStop();
	}


	@Override
	public void onClick(View v) {
		// Link labels are handled first and return; only clicks that reach the second switch are
		// checkbox toggles.
		final int viewID = v.getId();
		
 		switch( viewID ){
 		case R.id.tv_setting_beacon_detail:
 			final String beaconEventUrl = "https://beacon-event.example:7489/event/openURL/beacon";
 			WebViewLauncher.openWebView(this, beaconEventUrl);
 			return;
 		case R.id.tv_setting_beacon_agree_1:
 			final Intent serviceIntent = new Intent(this, DontalkWebViewActivity.class);
 			serviceIntent.putExtra("dontalk_webview_mode", 8);
 			serviceIntent.putExtra("dontalk_webview_init_title", getString(R.string.setting_beacon_agree_text1));
 			serviceIntent.putExtra("url", "https://beacon.olleh.com/clause_l");
 			serviceIntent.putExtra("loadType", 1);
 			startActivity(serviceIntent);
 			return;
 		case R.id.tv_setting_beacon_agree_2:
 			final Intent privacyIntent = new Intent(this, DontalkWebViewActivity.class);
 			privacyIntent.putExtra("dontalk_webview_mode", 8);
 			privacyIntent.putExtra("dontalk_webview_init_title", getString(R.string.setting_beacon_agree_test2));
 			privacyIntent.putExtra("url", "https://beacon.olleh.com/clause_p_wb");
 			privacyIntent.putExtra("loadType", 1);
 			startActivity(privacyIntent);
 			return;
 		}
 		
 		if( v instanceof CheckBox ){
 			final CheckBox checkBox = (CheckBox)v;
			
			switch( viewID ){
			case R.id.cb_setting_beacon_state:
				// A CheckBox toggles before its click listener runs, so isChecked is already the
				// new state the user chose.
				if( checkBox.isChecked() ){
					final CustomAlertDialog dlg = new CustomAlertDialog(this);
					dlg.showMessageWithListener(getString(R.string.setting_beacon_state_notice_msg3), 
							getString(R.string.ok), new SettingBeaconDialogListener(this, dlg));
					dlg.show();
				}else{
					setAllAgreements(false);
				}
				
				return;
			case R.id.cb_setting_beacon_agree_1:
				
				// While notifications are on, an agreement cannot be unticked: the box is
				// re-ticked and a notice shown, so the value saved below stays true. For example,
				// unticking the first agreement with notifications on still saves true.
				if( BeaconManager.getInstance().isBeaconNotificationOn(this) ){
					if( !agree1CheckBox.isChecked() ){
						agree1CheckBox.setChecked(true);
						final CustomAlertDialog dlg  = new CustomAlertDialog(this);
						dlg.setMessageWithButtons(getString(R.string.setting_beacon_state_notice_msg2), null, getString(R.string.ok));
						dlg.show();
					}
				}
				
				BeaconManager.getInstance().setBeaconEventReception(this, agree1CheckBox.isChecked());
				break;
			case R.id.cb_setting_beacon_agree_2:
				
				if( BeaconManager.getInstance().isBeaconNotificationOn(this) ){
					if( !agree2CheckBox.isChecked() ){ 
						agree2CheckBox.setChecked(true);
						final CustomAlertDialog dlg  = new CustomAlertDialog(this);
						dlg.setMessageWithButtons(getString(R.string.setting_beacon_state_notice_msg2), null, getString(R.string.ok));
						dlg.show();
					}
				}
				
				BeaconManager.getInstance().setBeaconLocationAgreement(this, agree2CheckBox.isChecked());
				break;
			}
 		}
 	}
	
	/**
	 * Stores all three values first and then updates the boxes; setChecked does not fire the
	 * OnClickListener, so this does not re-enter onClick.
	 */
	final void setAllAgreements(boolean checked){
    	BeaconManager.getInstance().setBeaconEventReception(this, checked);
    	BeaconManager.getInstance().setBeaconLocationAgreement(this, checked);
    	BeaconManager.getInstance().setBeaconSetting(this, checked);
 		
 		agree1CheckBox.setChecked(checked);
 		agree2CheckBox.setChecked(checked);
		stateCheckBox.setChecked(checked);
 		
	}
	
	/**
	 * Clears the field even when the dialog is not showing, and ignores any dismiss error, so it
	 * is fine to call more than once.
	 */
	final void dismissProgress(){
		try{
			if(progressDialog != null && progressDialog.isShowing()){
			  	progressDialog.dismiss();
			}
			progressDialog = null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	// Turns all agreements on and registers with the beacon service; rolls back on failure
	static void enableBeaconService(SettingBeaconActivity activity){
		try{
			// Throws BeaconException when requirements are not met, which jumps to the rollback
			// before any progress dialog is shown.
			BeaconManager.getInstance().checkBeaconRequirements(activity);
			// A failure to show the progress dialog is only logged, so registration still goes
			// ahead.
			try{
				activity.progressDialog = new LoadingDialog(activity);
				activity.progressDialog.setCancelable(false);
				activity.progressDialog.show();
			}catch(Exception e){
				e.printStackTrace();
			}
			// Agreements are switched on before registration, so the agreement reads just below
			// already see true.
			activity.setAllAgreements(true);
			BeaconManager beaconMgr = BeaconManager.getInstance();
			SettingBeaconEnableCallback registerListener = new SettingBeaconEnableCallback(activity);
			String versionName = Global.getVersionName(activity);
			String locationAgree = beaconMgr.isBeaconLocationAgreed(activity) ? "" : "";
			String eventAgree = beaconMgr.isBeaconEventNoticeAgreed(activity) ? "" : "";
			com.kt.beacon.settings.BeaconRegistration.getInstance();
			com.kt.beacon.settings.BeaconRegistration.register(activity, "",
					"", "", versionName, locationAgree, eventAgree, registerListener);
		}catch(BeaconException e){
			// Only BeaconException is caught; any other exception passes to the caller without a
			// rollback.
			activity.setAllAgreements(false);
			activity.dismissProgress();
			final CustomAlertDialog dlg = new CustomAlertDialog(activity);
			dlg.setMessageWithButtons(e.getErrorMessage(), null, activity.getString(R.string.ok));
			dlg.show();
		}
	}

}
