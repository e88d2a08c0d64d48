/*
 * Shows the pay cabinet page in a WebView, but only after a V3 service connection is ready.
 * onCreate wires up the title bar and the main web clients, builds the cabinet URL and registers
 * for V3 callbacks. Each onResume then reconnects to V3 and either shows an install prompt or
 * loads the page. loadCabinetUrl runs once, from whichever of onResume or onServiceConnected first
 * finds the service ready, guarded by urlLoaded. Popups are hosted in dialogs by
 * createChildWindow, and the destroyed flag set in onDestroy stops most callbacks here and in the
 * clients.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsarix.v3mobileplus.interfaces.V3ServiceClient;
import com.telsarix.v3mobileplus.interfaces.V3ServiceListener;
import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.BrinicleWebView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

/**
 * 웹뷰로 간편결제 보관함 띄우는 화면
 */
public class PayCabinetWebViewActivity extends BaseFragmentActivity implements V3ServiceListener {
	
	private static String logTag = "PayCabinetWebViewActivity";
	
	/**
	 * Visible while a V3 connect attempt in onResume is pending, and hidden once the service is
	 * ready.
	 */
	android.view.View progressBar;
	
	/**
	 * 메인 웹뷰
	 */
	BrinicleWebView webView;
	
	/**
	 * 타이틀
	 */
	TextView titleView;
	
	/**
	 * 핸들러
	 */
	Handler handler;
	
	/**
	 * 해제 여부
	 */
	boolean destroyed = false;
	
	private ValueCallback<Uri> fileChooserCallback;
		
	/*
	 * V3 관련 구문
	 */	
	/**
	 * v3 준비 여부(설치/실행/기타 등등)
	 */
	boolean v3Ready = false;
	
	/**
	 * url 로딩 여부
	 */
	private boolean urlLoaded = false;
	
	/**
	 * 보관함 페이지 경로
	 */
	private String cabinetUrl = null;
	
	boolean resultSet = false;
	
	/**
	 * 닫기 버튼
	 */
	View closeButton;
	
	/**
	 * 백버튼
	 */
	View backButton;
	
	/**
	 * v3 관리 객체
	 */
	V3ServiceClient v3Manager = null;
	
	/**
	 * V3 설치 안내 팝업
	 */
	CustomAlertDialog v3Dialog = null;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This slide-in pairs with the slide-out animation applied in finish.
		overridePendingTransition(R.anim.activity_slide_in_bottom, R.anim.stand);
		setContentView(R.layout.gs_webview);
		
		progressBar = this.findViewById(R.id.custom_progressbar);
		
		backButton = this.findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.GONE);
		
		closeButton = this.findViewById(R.id.view_dontalk_title_bar_close);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new CloseButtonListener(this));
		
		handler = new Handler();
		
		titleView = (TextView) findViewById(R.id.tv_dontalk_title_bar_text);
		// This text is never replaced by page titles; only popup dialogs update their own title
		// views.
		titleView.setText(this.getString(R.string.wibeetalk_pay_cabinet));
		
		webView = (BrinicleWebView)findViewById(R.id.wvContent);
		
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {			
			// 4.4 (KitKat)에서는 소프트웨어 레이어로 렌더링
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);					
		}
		
		webView.setWebChromeClient(new MainChromeClient(this));
		webView.setWebViewClient(new MainWebViewClient(this));
		
		// CommonJNI.getPayCabinetURL(7000) gives the base URL. An optional payCabinet extra is
		// joined with & as a LockNm query parameter.
		cabinetUrl = CommonJNI.getPayCabinetURL(7000);
		
		String cabinet = getIntent().getStringExtra("payCabinet");
		if(cabinet != null) {
			cabinetUrl += ("&LockNm=" + cabinet);
		}
		
		// The activity registers as a listener before checkStatus so the V3 callbacks can reach
		// it. The page is not loaded here but later, from onResume or onServiceConnected.
		v3Manager = V3ServiceClient.getInstance(getApplicationContext());
		v3Manager.addListener((V3ServiceListener) this);
		v3Manager.checkStatus();
	}
	
	@Override
	public void finish() {
		// Unless resultSet is already true, finishing reports RESULT_OK, so the caller gets OK
		// even on a plain close. The slide-out animation must follow super.finish.
		if (!resultSet) {
			setResult(RESULT_OK);
		}
		super.finish();
		overridePendingTransition(R.anim.stand, R.anim.slide_out_bottom);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		if(isFinishing()) {
			if(fileChooserCallback != null) {
				try {
					fileChooserCallback.onReceiveValue(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			fileChooserCallback = null;
			
			// Only when finishing is the main WebView destroyed and its reference dropped, before
			// onDestroy sets destroyed; a stop for backgrounding keeps the page alive.
			if(webView != null){
				webView.destroy();
			}
			webView = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		destroyed = true;
		// On teardown the V3 client receives connect(2, serial), and the listener is removed so
		// later V3 callbacks no longer reach this activity.
		if(v3Manager != null) {
			v3Manager.connect(2, CommonJNI.getV3SerialNumber());
			v3Manager.removeListener(this);
		}
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		
		if(destroyed) {
			return;
		}
		
		// Monitoring stops on each pause and restarts at the end of onResume.
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().stopMonitoring();
	}
	
    @Override
    protected void onResume(){
        super.onResume();
        
        if(destroyed) {
			return;
		}
        
        // v3Ready is reset on each resume, so onPackageAdded and onServiceConnected act again
        // until the install prompt's confirm sets it.
        v3Ready = false;
        if (!destroyed && v3Manager != null) {
			progressBar.setVisibility(View.VISIBLE);
			v3Manager.setFlag();
			// setFlag is called before connect(1, serial), and the returned code picks the branch.
			// 101 shows the install prompt; 106 or 0 hides the progress bar and loads the page if
			// connected. Any other code leaves the bar showing and waits for onServiceConnected.
			int result = v3Manager.connect(1, CommonJNI.getV3SerialNumber());
			if (101 == result) {
				// The prompt is built once and reused on later resumes. It cannot be dismissed by
				// an outside touch, so it ends only through V3Callback.
				if (null == v3Dialog) {
					v3Dialog = new CustomAlertDialog(PayCabinetWebViewActivity.this);
					String message = getString(R.string.wibeetalk_plz_install_v3);
					v3Dialog.showWithConfirmCancelButtons(
							message,
							null,
							getString(R.string.close),
							getString(R.string.dontalk_chattingroom_app_link_btn_install),
							new V3Callback(this));
					v3Dialog.setCanceledOnTouchOutside(false);
					v3Dialog.setDismissable(false);
				}
				v3Dialog.show();					
			} else if (106 == result || 0 == result) {
				progressBar.setVisibility(View.GONE);
				CommonJNI.getV3SerialNumber();
				// The page loads at most once per activity, because urlLoaded stays true after the
				// first call.
				if (v3Manager.isConnected() && !urlLoaded) {
					loadCabinetUrl();
				}
			}
        }
        kr.co.zalvevik.eversafe.EversafeManager.getInstance().ensureMinDelay();
		kr.co.zalvevik.eversafe.EversafeManager.getInstance().startMonitoring();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After destruction, every key is consumed and ignored.
		if (destroyed) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@SuppressLint("ResourceType")
	public final WebView createChildWindow(boolean closeOnCancel) {
		// Builds a dialog-hosted WebView for a popup request and returns it to the chrome client
		// that hands it to the WebView transport. closeOnCancel is true for popups from the main
		// page and false for nested ones, and decides whether cancelling the dialog finishes the
		// activity.
		WebView childWebView = new BrinicleWebView(PayCabinetWebViewActivity.this);
		
		final Dialog dialog = new CabinetDialog(PayCabinetWebViewActivity.this,PayCabinetWebViewActivity.this);
		
		dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
		
		// requestWindowFeature must be called before setContentView, which happens further down.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new CancelListener(this, 
				childWebView, closeOnCancel));
		dialog.setOnDismissListener(new DismissListener(this));
		
		View dialogContentView = this.getLayoutInflater().inflate(R.layout.dontalk_webview_child_window, null);

		View closeButton = dialogContentView.findViewById(R.id.view_dontalk_title_bar_close);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new DialogCloseListener(this, dialog));

		TextView titleView = (TextView) dialogContentView.findViewById(R.id.tv_dontalk_title_bar_text);
		
		LinearLayout mainView = (LinearLayout)dialogContentView.findViewById(R.id.ll_dontalk_webview_child_window_main);
		mainView.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		childWebView.setLayoutParams(params);
		
		childWebView.setId(6);
		childWebView.getSettings().setLoadWithOverviewMode(true);
		childWebView.getSettings().setUseWideViewPort(true);
		childWebView.requestFocus();
		childWebView.requestFocusFromTouch();
		childWebView.setWebChromeClient(new ChildChromeClient(this));
		childWebView.setWebViewClient(new ChildWebViewClient(this, titleView));
		mainView.addView(childWebView);
		
		// The current window attributes are copied, widened to MATCH_PARENT in both directions,
		// and applied after show().
		WindowManager.LayoutParams dialogParams = new WindowManager.LayoutParams();
		dialogParams.copyFrom(dialog.getWindow().getAttributes());
		dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		
		dialog.setContentView(dialogContentView);
		dialog.show();
		dialog.getWindow().setAttributes(dialogParams);
		// Tagging the view with its dialog lets ChildChromeClient.onCloseWindow find and dismiss
		// it when the page closes its window.
		childWebView.setTag(dialog);
		return childWebView;
	}


	/**
	 * 보관함 페이지 로딩
	 */
	private void loadCabinetUrl() {
		// urlLoaded is set before the network check, so an offline first attempt still counts as
		// the single load and shows the no-network page.
		urlLoaded = true;
	
		if(Global.isNetworkAvailable(this)) {
		
			webView.loadUrl(cabinetUrl);
		} else {
			webView.loadUrl("file:///android_asset/noNetwork.html");
		}
	}
	
	/**
	 * V3 callback: V3 연결 재시도
	 */
	@Override
	public final void onPackageAdded() {
		// When a package is added while V3 is not yet marked ready, the connect is retried with
		// the serial number; once confirm sets v3Ready, this does nothing.
		if (!destroyed && !v3Ready) {
			if(v3Manager != null) {
		        String serialNumber = CommonJNI.getV3SerialNumber();
		        v3Manager.connect(1, serialNumber);
			}
		}
	}
	
	/**
	 * V3 callback: 보관함 페이지 로딩
	 */
	@Override
	public final void onServiceConnected() {
		// Hides the progress bar and loads the page on connection unless confirm has already set
		// v3Ready; urlLoaded limits this to one load.
		if (!destroyed && !v3Ready) {
			progressBar.setVisibility(View.GONE);
			if (!urlLoaded) {	
				loadCabinetUrl();
			}
		}
	}
}
