/*
 * Shows an id-and-password login screen whose layout depends on a mode constant, set through the
 * constructor and restored from saved state. onCreateView reads mode and phoneNumber to choose
 * visible frames, hints and whether the id field is locked, so setters must run before the view is
 * built. The click listener and text watchers get this fragment and call back into its
 * package-private login methods, which pass results to response handler objects. A pending message
 * is shown in a dialog once the view exists, and viewDestroyed guards calls made after the view is
 * gone.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Map;

import stringprotect.StringDecoder;

/**
 * 통합 회원 가입. id 와 비밀번호를 입력하고 로그인 한다
 */
public class WibeeLoginFragment extends Fragment {
	
	/**
	 * onCreateView groups these into three layouts (START, JOIN and INTEGRATION; INIT; PW_FIND,
	 * ID_FIND and EMAIL_INPUT), and requestModeLogin only sends a request for EMAIL_INPUT and
	 * INTEGRATION.
	 */
	public static int MODE_INIT=0;
	public static int MODE_START=1;
	public static int MODE_ID_FIND=2;
	public static int MODE_PW_FIND=3;
	public static int MODE_JOIN=4;
	public static int MODE_EMAIL_INPUT=5;
	public static int MODE_INTEGRATION=6;
	
	String userId=null;
	String password=null;
	String phoneNumber="";
    /**
     * Saved under "wibee_login_mode" so the chosen layout survives recreation.
     */
    int mode=MODE_INIT;
    private String pendingMessage=null;
    /**
     * The setters set this to 0, 1 or 2 alongside the pending message.
     */
    int step=0;
    
    IntegrationJoinCallback callback;
    
    private View joinFrame;
    
	View closeButton;
    EditText idEdit;
    EditText passwordEdit;
    View loginButton;
    TextView findIdButton;
    TextView findPasswordButton;
    View joinButton;
    View startIntegrationButton;
    View progressBar;

    private View forgotPasswordNotice;
    
    /**
     * Reset to false in onCreateView and set to true in onDestroyView, so view-touching paths can
     * skip work once the layout is gone.
     */
    boolean viewDestroyed;
    
    /**
     * Each helper is given this fragment so it can call the package-private methods below.
     */
    View.OnClickListener clickListener = new LoginClickListener(this);
    TextWatcher idWatcher=new LoginIdWatcher(this);
    TextWatcher passwordWatcher=new LoginPasswordWatcher(this);
    
    public WibeeLoginFragment() {
    	super();
    }
    
    // 초기 모드를 지정하는 생성자
    public WibeeLoginFragment(int mode) {
    	// onCreate may still replace this value from saved state.
    	this.mode=mode;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Only present on recreation; each lookup falls back to the current field, so a missing
    	// key keeps the constructor or setter value.
    	if(savedInstanceState!=null) {
    		mode=savedInstanceState.getInt("wibee_login_mode", mode);
    		phoneNumber=savedInstanceState.getString("wibee_login_phone_number", phoneNumber);
    	}
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putInt("wibee_login_mode", mode);
    	outState.putString("wibee_login_phone_number", phoneNumber);
    }
    
    public final void setCallback(IntegrationJoinCallback callback) {
    	this.callback=callback;
    }
    
    // 핸드폰 번호 정보
    public final void setPhoneNumber(String phoneNumber) {
    	this.phoneNumber=phoneNumber;
    }
    
    /**
     * Supplies the userId and password that requestModeLogin sends in MODE_EMAIL_INPUT.
     */
    public final void setCredentials(String pendingMessage, String userId, String password){
		this.pendingMessage=pendingMessage;
		this.userId=userId;
		this.password=password;
		this.step=1;
	}

    public final void setPassword(String password) {
    	this.password=password;
    }
    
    public final void setInitialPendingMessage(String pendingMessage) {
    	this.pendingMessage=pendingMessage;
    	this.step=0;
    }
    
    public final void setPendingMessage(String pendingMessage) {
    	this.pendingMessage=pendingMessage;
    	this.step=2;
    }
    
    /**
     * Returns the parsed string form of a map entry found under a StringDecoder key; a null map or
     * absent key gives false, and Boolean.parseBoolean gives true only for "true" in any case.
     */
    public static boolean isErrorResponse(Map<String,Object> result) {
		if (result!=null && result.containsKey(StringDecoder.decode("\u4e1d3nbeLxxe7Ycs^N"))) {
			return Boolean.parseBoolean(result.get(StringDecoder.decode("\u3440>ZJ^u1A]](NLM$6X")).toString());
		}
		return false;
	}

	/**
	 * Same pattern as isErrorResponse with its own decoded keys, so both may be false for one
	 * result.
	 */
	public static boolean isSuccessResponse(Map<String,Object> result) {
		if (result!=null && result.containsKey(StringDecoder.decode("\u4b38iuOtU$/huiTAUSrp/o"))) {
			return Boolean.parseBoolean(result.get(StringDecoder.decode("\u3d57n<eRw#6Dk0{xWQ<rq4A")).toString());
		}
		return false;
	}
    
    // 현재 모드에 맞는 로그인 요청을 보내고, 해당하는 모드가 아니면 바로 실패를 알린다
    void requestModeLogin(ApiResponseCallback responseCallback) {
    	// Sends the stored userId and password from setCredentials; if a guard fails it returns
    	// without calling responseCallback at all.
    	if(mode==MODE_EMAIL_INPUT) {
    		if(!viewDestroyed && getActivity()!=null && userId!=null && password!=null) {
    			progressBar.setVisibility(View.VISIBLE);
    			UserManager.getInstance().loginWithEmail(getActivity(), userId, password, responseCallback);
    		}
    		return;
    	}
    	// Uses the typed id together with the stored password field, not the password box.
    	if(mode==MODE_INTEGRATION) {
    		if(!viewDestroyed && getActivity()!=null && idEdit.getText().toString()!=null && password!=null) {
    			progressBar.setVisibility(View.VISIBLE);
    			UserManager.getInstance().loginIntegrationWithEmail(getActivity(), idEdit.getText().toString(), password, responseCallback);
    		}
    		return;
    	}
    	// Any other mode reports failure at once with a null result.
    	responseCallback.onResponse(false, null);
    }
    
    // 전화번호가 있으면 입력된 id 대신 전화번호로 로그인한다
    void startWibeeLogin() {
    	// Unlike startIntegratedAccountLogin this has no viewDestroyed or activity check before
    	// touching the views.
    	progressBar.setVisibility(View.VISIBLE);
    	String id=idEdit.getText().toString();
    	// For example, typed "abc" with phoneNumber "01012345678" logs in as "01012345678"; an
    	// empty phoneNumber keeps "abc".
    	if(phoneNumber!=null && !phoneNumber.isEmpty()) {
    		id=phoneNumber;
    	}
    	String inputPassword=passwordEdit.getText().toString();
    	UserManager.getInstance();
    	FragmentActivity activity=getActivity();
    	UserManager.loginWibee(activity, id, inputPassword, null, new LoginResponseHandler(this));
    }
    
    void startIntegrationJoin() {
    	if(getActivity()!=null) {
    		UserManager.getInstance().logEvent(getActivity(), StringDecoder.decode("\u3722RQGs/1f8}1^"));
    		Intent intent =new Intent(getActivity(), IntegrationJoinControlActivity.class);
    		// The result comes back to the host activity's onActivityResult with request code
    		// 1309, so that handler must test for the same number.
    		getActivity().startActivityForResult(intent, 1309);
    	}
    }
    
    // id 와 비밀번호가 모두 입력되어야 로그인 버튼을 활성화한다
    void updateLoginButtonState() {
    	// For example, id "a" with an empty password disables the button; if either getText() is
    	// null the state is left unchanged.
    	if(idEdit.getText()!=null && passwordEdit.getText()!=null) {
    		if(!idEdit.getText().toString().isEmpty() && !passwordEdit.getText().toString().isEmpty()) {
    			loginButton.setEnabled(true);
    			return;
    		}
    		loginButton.setEnabled(false);
    	}
    }
    
    void startIntegratedAccountLogin() {
    	if(!viewDestroyed && getActivity()!=null) {
    		progressBar.setVisibility(View.VISIBLE);
    		String id=idEdit.getText().toString();
    		// Same phone-over-typed-id rule as startWibeeLogin, but the reply goes to
    		// JoinResponseHandler.
    		String loginId=phoneNumber!=null && !phoneNumber.isEmpty() ? phoneNumber : id;
    		String inputPassword=passwordEdit.getText().toString();
    		UserManager controller=UserManager.getInstance();
    		FragmentActivity activity=getActivity();
    		controller.loginIntegratedAccount(activity, loginId, inputPassword, null, new JoinResponseHandler(this));
    	}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        // The fragment's view can be rebuilt after onDestroyView, so the flag must be cleared each
        // time.
        viewDestroyed=false;
        View mainView= inflater.inflate(R.layout.wibee_login_layout, container, false);
 
        // Setting any click listener marks the root clickable, so taps don't fall through to views
        // behind the fragment.
        mainView.setOnClickListener(null);
        
		if(getActivity()!=null) {
			// Pans the window so the focused field stays visible above the soft keyboard.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
        closeButton=mainView.findViewById(R.id.view_dontalk_title_bar_close); closeButton.setVisibility(View.VISIBLE); closeButton.setOnClickListener(clickListener);
        
        idEdit=(EditText) mainView.findViewById(R.id.et_wibee_login_layout_id_edit);
        passwordEdit=(EditText) mainView.findViewById(R.id.et_wibee_login_layout_password_edit);
        idEdit.addTextChangedListener(idWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        
        loginButton =  mainView.findViewById(R.id.tv_wibee_login_layout_btn_login); loginButton.setOnClickListener(clickListener);
        // Starts disabled; the text watchers enable it through updateLoginButtonState.
        loginButton.setEnabled(false);
        findIdButton = (TextView) mainView.findViewById(R.id.tv_wibee_login_layout_btn_find_id);
        findIdButton.setOnClickListener(clickListener);
        SpannableString idContent = new SpannableString(getString(R.string.wibeetalk_integration_join_find_wibee_id));
        // Underlines the whole text so the label reads as a link.
        idContent.setSpan(new UnderlineSpan(), 0, idContent.length(), 0);
        findIdButton.setText(idContent);
        findPasswordButton = (TextView) mainView.findViewById(R.id.tv_wibee_login_layout_btn_find_pw);
        findPasswordButton.setOnClickListener(clickListener);
        SpannableString spanContent = new SpannableString(getString(R.string.dontalk_dontalk_account_login_forgot_password));
        spanContent.setSpan(new UnderlineSpan(), 0, spanContent.length(), 0);
        findPasswordButton.setText(spanContent);
        
        joinFrame=mainView.findViewById(R.id.rl_wibee_login_layout_join_frame);
        
        joinButton = mainView.findViewById(R.id.tv_wibee_login_layout_btn_join);
        joinButton.setOnClickListener(clickListener);

        startIntegrationButton = mainView.findViewById(R.id.tv_wibee_login_layout_btn_start_integration_account);
        startIntegrationButton.setOnClickListener(clickListener);
        progressBar = mainView.findViewById(R.id.pb_wibee_login_layout_progressbar);
        
        forgotPasswordNotice = mainView.findViewById(R.id.tv_wibee_login_layout_forgot_password_notice);

    	int mode=this.mode;
    	// Join-type modes show the join frame with the start-integration button instead of the
    	// join button.
    	if(mode==MODE_START || mode==MODE_JOIN || mode==MODE_INTEGRATION) {

    		joinFrame.setVisibility(View.VISIBLE);
    		joinButton.setVisibility(View.GONE);
    		startIntegrationButton.setVisibility(View.VISIBLE);
            forgotPasswordNotice.setVisibility(View.GONE);
    		
	    	if(mode==MODE_INTEGRATION) {
	    		idEdit.setHint( getString( R.string.wibeetalk_integration_join_you_should_input_email ));
	    	}
    	}else if(mode==MODE_INIT) {
    		
    		joinFrame.setVisibility(View.VISIBLE);
    		joinButton.setVisibility(View.VISIBLE);
    		startIntegrationButton.setVisibility(View.GONE);
            forgotPasswordNotice.setVisibility(View.GONE);
        }else if(mode==MODE_PW_FIND || mode==MODE_ID_FIND || mode==MODE_EMAIL_INPUT) {

    		joinFrame.setVisibility(View.GONE);
    		joinButton.setVisibility(View.GONE);
    		startIntegrationButton.setVisibility(View.GONE);
            forgotPasswordNotice.setVisibility(View.VISIBLE);

            if(mode==MODE_EMAIL_INPUT) {
        		idEdit.setHint( getString( R.string.wibeetalk_integration_join_you_should_input_email ));
        	}
        }

        // The phone number is shown in national form, e.g. "01012345678" parsed as KR becomes
        // "010-1234-5678", and a successful parse locks the id field and hides find-id.
        if(phoneNumber!=null && !phoneNumber.isEmpty()) {
        	
        	String phone="";
        	PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
            	// PhoneNumberFormat.NATIONAL 로 하면 0을 붙혀주고 .INTERNATIONAL 로 하면 +82 를 붙힌다
                PhoneNumber proto = phoneUtil.parse(phoneNumber, "KR");
                phone = phoneUtil.format(proto , PhoneNumberFormat.NATIONAL);
            } catch (NumberParseException e) {
                e.printStackTrace();
                // On a parse failure the id field stays editable and is cleared.
                phone="";
            }
            if(phone!=null && phone.length()>0) {

                idEdit.setEnabled(false); // 값이 있다면 idEdit 는 수정 못하게 한다
                findIdButton.setVisibility(View.GONE);
            }
        	idEdit.setText(phone);
        }

        return mainView;
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	viewDestroyed=true;
    }
    
    // 화면이 생성되었을때 pendingMessage 가 있으면 보여준다
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
 		// Guards the pending-message dialog so it never opens without a live view and an attached
 		// activity.
 		if(viewDestroyed || getActivity()==null) {
 			return;
 		}
 		
    	if(pendingMessage!=null && !pendingMessage.isEmpty()) {
    		final String message=pendingMessage;
			if(getActivity()==null || viewDestroyed) {
        		return;
        	}
        	CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        	// The confirm handler gets both this fragment and the dialog.
        	dialog.showMessageWithListener(message, null, new LoginDialogConfirmCallback(this,dialog));
        	dialog.show();
    	}
    }
 
    /**
     * Opens a two-button cancel confirmation handled by PasswordPopupHandler, and does nothing
     * once the view is destroyed or the fragment is detached.
     */
    public final void showCancelAlert() {
    	if(!viewDestroyed && getActivity()!=null) {
    		
			CustomAlertDialog dlg=new CustomAlertDialog(getActivity());
			String message =getString(R.string.wibeetalk_integration_join_cancel_alert); 
			dlg.showMessageWithTwoButtons(message, null, null, null,new PasswordPopupHandler(this,dlg));

			dlg.show();
    	}
    	
    }
}
