/*
 * Hosts the app's web pages in a WebView and turns requests from those pages into native actions
 * such as camera capture, dialing, mail, location checks, popups, speech input and an external
 * service connection. init must run first: it stores the activity, configures settings and
 * installs the clients that onKeyDown and handleActivityResult read. Loaded URLs reach handleUrl,
 * which sends tel, mailto and unknown schemes to intents and posts iwebaction URLs as a
 * UrlLoadRunnable on the view's Handler. handleNativeRequest strips the iwebaction prefix, parses
 * the JSON and switches on ACTION_CODE. Results go back through callJs as javascript: URLs naming
 * a callback the page supplied, while fields such as photoUri, imageCallback, popupView and
 * speechView carry state from a request to its later completion.
 */
package com.cyritro.homes.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.homes.HomesWebActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class HomesMainView extends WebView implements UrlHandler {
	private static final String TAG = HomesMainView.class.getSimpleName();
	
	/**
	 * Set by init; nearly every action starts intents or dialogs through it, so using the view
	 * before init throws a NullPointerException.
	 */
	protected HomesWebActivity activity = null;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view, so runnables
	 * posted from handleUrl run on that thread.
	 */
	private final Handler handler = new Handler();
	
	private HomesChromeClient chromeClient = null;
	/**
	 * Its getPageError result decides in onKeyDown whether the back key is handed to the page.
	 */
	private PageTimingWebViewClient webViewClient = null;
	HomesSpeechView speechView = null;
	
	/**
	 * Appended to the user agent in init so the server can read it from each request.
	 */
	protected String appId = null;
	private String homeUrl = null;
	@SuppressWarnings("unused")
	private String sessionId = null;
	
	/**
	 * A file: string for the photo the camera was asked to write in ACT1002; read and cleared when
	 * result 3940 arrives.
	 */
	private String photoUri = null;
	/**
	 * Name of the page function that receives 1 or 0 once a camera capture ends.
	 */
	private String imageCallback = null;
	private String gpsCallback = null;
	
	private Intent dialIntent = null;
	
	/**
	 * Fetched on the first ACT1011 and reused afterwards.
	 */
	private LocationManager locationManager = null;
	
	/**
	 * Non-null while a popup child view is attached; the back key closes it before anything else.
	 */
	HomesPopupView popupView = null;

	/**
	 * Obtained on the first ACT4001 and cleared by release.
	 */
	com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Interface = null;
	
	/**
	 * Built on the first connect result of 101 and shown again on later ones.
	 */
	CustomAlertDialog installDialog = null;
		
	/**
	 * At most one listener is registered: each ACT4001 removes the previous one before adding its
	 * own.
	 */
	com.telsarix.v3mobileplus.interfaces.V3ServiceListener v3Listener = null;
	
	public HomesMainView(Context context) {
		super(context);
	}
	
	public HomesMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HomesMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    /**
     * Stores the arguments, clears history, then configures the settings: JavaScript on, no cache,
     * DOM storage and databases on, windows opened by script, zoom off and file access allowed.
     * Finally it creates the chrome and web clients from this activity and view and installs them.
     */
    @SuppressLint("SetJavaScriptEnabled") 
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void init(HomesWebActivity activity, String appId,
    		String url, String sessionId) {
    	this.activity = activity;
    	this.appId = appId;
    	this.homeUrl = url;
    	this.sessionId = sessionId;
    	
    	reset();
    	
    	WebSettings settings = getSettings();
    	
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        
		// setMixedContentMode exists only from API 21, so older devices skip it.
		if (21 <= Build.VERSION.SDK_INT) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		settings.setAllowFileAccess(true);
		// The file-URL access setters exist only from API 16.
		if (16 <= Build.VERSION.SDK_INT) {
			settings.setAllowFileAccessFromFileURLs(true);
			settings.setAllowUniversalAccessFromFileURLs(true);
		}
		
        settings.setGeolocationEnabled(true);    
        // Geolocation permissions are kept in a database named Geo-Locations under the app's
        // database directory.
        settings.setGeolocationDatabasePath(activity
        		.getApplicationContext().getDatabasePath("Geo-Locations")
        		.getAbsolutePath());
        
        String userAgent = settings.getUserAgentString();
		// With appId "A1", a user agent ending in "Mobile Safari" becomes "...Mobile
		// Safari;appId=A1"; a null or empty appId leaves it unchanged.
		if(!TextUtils.isEmpty(appId)) {
			userAgent += (";appId=" + appId);
			settings.setUserAgentString(userAgent);
		}
		
        chromeClient = new HomesChromeClient(activity);
        webViewClient = new PageTimingWebViewClient(this);
        
        setWebViewClient(webViewClient);
        setWebChromeClient(chromeClient);
    }

    /**
     * Besides clearing history and the view, closes an open speech view; that removal is queued
     * through closeSpeechView.
     */
    public final void reset() {
		clearHistory();
		clearView();
		
		if(null != speechView) {
			closeSpeechView();
		}
    }
    
    /**
     * The back key is handled in a fixed order: popup first, then speech view, then the page. The
     * page gets Browser.onBackPress only when the WebView has history and the web client reports
     * no page error. In every other case the default WebView handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(KeyEvent.KEYCODE_BACK == keyCode) {
    		if(null != popupView) {
    			closePopup();
    			return true;
    		}
    		
    		if(null != speechView) {
    			closeSpeechView();
    			return true;
    		}
    		
        	if(canGoBack() && !webViewClient.getPageError()) {
        		// Navigation is left to the page script; the view does not call goBack itself.
        		callJs("Browser.onBackPress()");
        		return true;
        	}
    	}
        
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs popupView to be non-null. removeAllViews detaches every child view of this WebView,
     * and the popup's title is then called as a function with no arguments: a title "onClose" runs
     * "onClose();". Clearing popupView lets the next back press go on to the speech view or the
     * page.
     */
    final void closePopup() {
    	removeAllViews();
    	
    	String javascriptFunction = popupView.getTitle();
    	if(!TextUtils.isEmpty(javascriptFunction)) {
    		callJs(String.format("%s();", javascriptFunction));
    	}
    	
    	popupView = null;
    }
    
	/**
	 * Runs the script in the current page; callJs("cb(1);") loads "javascript:cb(1);".
	 */
	public final void callJs(String js) {
		loadUrl("javascript:" + js);
	}

    /**
     * Returns true when the request code belongs to this view. 3840 is passed to the chrome
     * client's file chooser, and 3940 is the code ACT1002 uses to start the camera.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// file chooser result
		if (requestCode == 3840) {
			return chromeClient.handleFileChooserResult(resultCode, data);
		}
		
		// camera capture result
		if(requestCode == 3940) {
			String js = "";
			
			if(resultCode == Activity.RESULT_OK) {
				if(photoUri != null) {
					// Parsing "file:/storage/x.jpg" gives the path "/storage/x.jpg", which is the
					// form the media scanner takes, so the new photo gets indexed.
					Uri photoURIFromResult = Uri.parse(photoUri);
					
					MediaScannerConnection.scanFile(activity,
							new String[] {photoURIFromResult.getPath()}, null,
							new MediaScanListener(this));
				}
				
				// Cleared before the callback so a later result cannot scan the same file again.
				photoUri = null;
				js = String.format("%s(1);", imageCallback);
		    	
			}
			else {
				js = String.format("%s(0);", imageCallback);
			}
			
			callJs(js);
			
			return true;
		}
		
		return false;
	}
    
	/**
	 * Returns true when the URL is handled natively and false when the WebView should load it
	 * itself. Checks run in order: tel, mailto, iwebaction, file or http, then anything else.
	 * Because startsWith is used, "https" also matches the http check.
	 */
	@Override
	public final boolean handleUrl(Uri uri) {
		String scheme = uri.getScheme();
        if(scheme.startsWith("tel")) {
        	Intent intent = new Intent(Intent.ACTION_DIAL, 
        			Uri.parse(uri.toString()));
        	activity.startActivity(intent);
        	return true; 
        }
		
        if(scheme.startsWith("mailto")) {
        	Intent intent = new Intent(Intent.ACTION_SENDTO, 
        			Uri.parse(uri.toString()));
        	activity.startActivity(intent);
        	return true; 
        }
        
        if(scheme.equals("iwebaction")) {
        	// Decoding turns escaped JSON such as "%7B" back into "{" before it is parsed.
        	String url = Uri.decode(uri.toString());

        	// The request is posted to the Handler and runs after handleUrl returns.
        	handler.post(new UrlLoadRunnable(this, url));
            
            return true;
        }
        
		if(scheme.startsWith("file")
				|| scheme.startsWith("http")) {
			return false;
		}
        
    	// Any other scheme goes to an external app; when none can handle it, the exception is
    	// logged and the URL still counts as handled.
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	try {
    		activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
    	
    	return true;
	}
	    
	/**
	 * Expects "iwebaction:" followed by JSON with a required ACTION_CODE and optional
	 * ACTION_PARAM, ACTION_URL and ACTION_CALLBACK_FUNC. Malformed JSON or a missing ACTION_CODE
	 * is logged and ignored, and unmatched codes do nothing. Example:
	 * {"ACTION_CODE":"ACT1011","ACTION_CALLBACK_FUNC":"gps"} runs gps(1) when GPS is on.
	 */
	protected void handleNativeRequest(String url) {
    	String jsonString = url.replace("iwebaction:", "");
    	
    	JSONObject jsonObject = null;
    	JSONObject actionParam = null;
    	
    	String actionCode = "";
    	String actionURL = null;
    	String callbackFunction = null;
    	
    	try {
			jsonObject = new JSONObject(jsonString);
			actionCode = jsonObject.getString("ACTION_CODE");
			
			if(jsonObject.has("ACTION_PARAM")) {
				actionParam = jsonObject.getJSONObject("ACTION_PARAM");
			}
			
			if(jsonObject.has("ACTION_URL")) {
				actionURL = jsonObject.getString("ACTION_URL");
			}
			
			if(jsonObject.has("ACTION_CALLBACK_FUNC")) {
				callbackFunction = jsonObject.getString("ACTION_CALLBACK_FUNC");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		if(actionCode.equals("ACT1001")) {
			activity.runOnUiThread(new BackPressRunnable(this));
			return;
		}
		
		// If no app can take pictures, the callback gets 0 at once and photoUri stays unchanged.
		if(actionCode.equals("ACT1002")) {
			imageCallback = callbackFunction;
			Intent takePictureIntent = 
					new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (takePictureIntent.resolveActivity(activity.getPackageManager()) == null) {
				if(imageCallback != null) {
					String js = String.format("%s(0);", imageCallback);
					callJs(js);
				}
				
				return;
			}

			String imageFileName = "IMG_"
					+ new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.KOREA).format(new Date())
					+ ".jpg";
			File storageDir = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					"Camera");
			if(!storageDir.exists()) {
				// DCIM/Camera is created if absent so the camera app has a place to write.
				storageDir.mkdirs();
			}
			File imgFile = new File(storageDir, imageFileName);

			// Kept as a file: string for the scan in handleActivityResult, whichever URI the
			// camera receives.
			photoUri = "file:" + imgFile.getAbsolutePath(); //with filename

			Uri photoURI;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				photoURI = Uri.fromFile(imgFile);
			}
			else {
				photoURI = FileProvider.getUriForFile(activity,
						activity.getApplicationContext()
						.getPackageName()+".fileprovider", imgFile);
			}
			
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			activity.startActivityForResult(takePictureIntent, 3940);
			
			return;
		}
		
		// Opens the dialer with ACTION_PARAM.number filled in; ACTION_DIAL does not place the
		// call.
		if(actionCode.equals("ACT1003")) {
			try {
				String phoneNumber = actionParam.getString("number");
				dialIntent = new Intent(Intent.ACTION_DIAL, 
						Uri.parse("tel:"+phoneNumber));
				
				activity.startActivity(dialIntent);
				dialIntent = null;
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			
			return;
		}
		
		if(actionCode.equals("ACT1004")) {
			try {
				String email = actionParam.getString("email");
				Intent intent = new Intent(Intent.ACTION_SENDTO, 
						Uri.parse("mailto:"+email));
				activity.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			
			return;
		}
		
		if(actionCode.equals("ACT1011")) {
			// Reports whether the GPS provider is enabled by calling the callback with 1 or 0.
			gpsCallback = callbackFunction;
			if(null == locationManager) {
				locationManager = (LocationManager)
						activity.getSystemService(Context.LOCATION_SERVICE);
			}
			
			boolean enabled 
				= locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			
			String js = String.format("%s(%s);", gpsCallback, enabled ? "1" : "0");
			callJs(js);
			
			return;
		}
		
		// Opens the system location settings; no result is reported back to the page.
		if(actionCode.equals("ACT1012")) {
			Intent onGPS = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			onGPS.addCategory(Intent.CATEGORY_DEFAULT);
			activity.startActivity(onGPS);
			return;
		}
		
		// Opens ACTION_PARAM.url in an external app; if no app matches, the error is logged and
		// nothing happens.
		if(actionCode.equals("ACT1021")) {
			try {
				String urlValue = actionParam.getString("url");
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(urlValue));
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			
			return;
		}
		
		if(actionCode.equals("ACT1022")) {
			try {
				String urlValue = actionParam.getString("url");
				
	    		// Shown as a child view; closePopup later calls the function named by
	    		// popupView.getTitle().
	    		popupView = HomesPopupView.create(activity,
	    				callbackFunction, new PopupEventHandler(this));
	    		popupView.loadUrl(urlValue);
	    		addView(popupView);
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			
			return;
		}
		
		// The next codes sit inside this block, so for ACT2002 they are all skipped, and no later
		// check matches it either: ACT2002 does nothing.
		if(!actionCode.equals("ACT2002")) {
			if(actionCode.equals("ACT2011")) {
				boolean install = false;
				PackageManager packageManager = activity.getPackageManager();
				try {
					//retrieves native wibeetalk app. information
					PackageInfo pi = packageManager.getPackageInfo("com.melrevik.wibeetalk", PackageManager.GET_SIGNATURES);
					// getPackageInfo throws NameNotFoundException when the package is absent,
					// leaving install false.
					if(pi != null) {
						install = true;
					}
				}
				
				catch(PackageManager.NameNotFoundException e) {
					install = false;
				}
				
				// These install checks pass the literal true or false, as in "cb(true);", unlike
				// the 1 and 0 used elsewhere.
				String js = String.format("%s(" + install + ");", callbackFunction);
				callJs(js);
				
				return;
			}

			if(actionCode.equals("ACT2012")) {
				boolean install = false;
				PackageManager packageManager = activity.getPackageManager();
				try {
					//retrieves native smartbanking app. information
					PackageInfo pi = packageManager.getPackageInfo("com.cyritro.smart.mwib", PackageManager.GET_SIGNATURES);
					if(pi != null) {
						install = true;
					}
				} 
				
				catch(PackageManager.NameNotFoundException e) {
					install = false;
				}
				
				String js = String.format("%s(" + install + ");", callbackFunction);
				callJs(js);
				
				return;
			}
			
			if(actionCode.equals("ACT2013")) {
				boolean install = false;
				PackageManager packageManager = activity.getPackageManager();
				try {
					PackageInfo pi = packageManager.getPackageInfo("com.cyritro.smart.wwms", PackageManager.GET_SIGNATURES);
					if(pi != null) {
						install = true;
					}
				} catch(PackageManager.NameNotFoundException e) {
					install = false;
				}
				
				String js = String.format("%s(" + install + ");", callbackFunction);
				callJs(js);
				
				return;
			}
			
			if(actionCode.equals("ACT1009")) {
				// The callback is called with no arguments.
				String js = String.format("%s();", callbackFunction);
				callJs(js);
				
				return;
			}
			
	    	if(actionCode.equals("ACT3001")) {
	    		// Only one speech view exists at a time; repeated requests are ignored while it is
	    		// open.
	    		if(null == speechView) {
		    		speechView = HomesSpeechView.create(activity);
		    		speechView.startRecognition(callbackFunction, new JsCallbackInvoker(this));
		    		addView(speechView);
	    		}
	    		
	    		return;
	    	}
		}
		
    	// Accepted, but nothing is done.
    	if(actionCode.equals("ACT2030")) {
    		return;
    	}
    	
    	// Requires userCIKey and exprVal in ACTION_PARAM. A new PaymentVerifyCallback replaces any
    	// earlier listener, the status is checked, and the manager singleton's launch and
    	// monitoring are started. The loading view is shown before connect is called.
    	if(actionCode.equals("ACT4001")) {
    		try {
				String userCIKey = actionParam.getString("userCIKey");
				String exprVal = actionParam.getString("exprVal");
				
	    		if(null == v3Interface) {
	    			v3Interface = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(activity.getApplicationContext());
	    		}
	    		if(null != v3Listener) {
	    			v3Interface.removeListener(v3Listener);
	    		}
	    		v3Listener = new PaymentVerifyCallback(this, callbackFunction, userCIKey, exprVal);
	    		v3Interface.addListener(v3Listener);

	    		v3Interface.checkStatus();
	    		kr.co.zalvevik.eversafe.EversafeManager.getInstance().launchIfReady();
				kr.co.zalvevik.eversafe.EversafeManager.getInstance().startMonitoring();
				
	    		activity.loadingView.setVisibility(View.VISIBLE);
	    		
				int nRet = v3Interface.connect(1,
						CommonJNI.getV3SerialNumber());
	    		// Only a connect result of 101 shows the install dialog; other values show nothing
	    		// here.
	    		if(101 == nRet) {
	    			// Built once and reused; it cannot be dismissed by touching outside it.
	    			if(null == installDialog) {
	    				installDialog = new CustomAlertDialog(activity);
	    				String message =
	    						activity.getString(R.string.wibeetalk_mortgage_loan_plz_install_v3);
	    				installDialog.showMessageWithTwoButtons(
	    						message,
	    						null, 
	    						activity.getString(R.string.close),
	    						activity.getString(R.string.dontalk_chattingroom_app_link_btn_install),
	    						new DismissCallback(this));
	    				installDialog.setOnDismissListener(new PopupDismissListener(this));
	    				installDialog.setCanceledOnTouchOutside(false);
	    				installDialog.setDismissable(false);
	    			}
	    			
    				installDialog.show();
	    		}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
    		
    		return;
    	}
	}

	/**
	 * Clears only the references; the next ACT4001 obtains the client again and registers a new
	 * listener.
	 */
	final void release() {
		v3Interface = null;
		v3Listener = null;
	}

	final void closeSpeechView() {
		// runOnUiThread runs the cleanup at once when already on the UI thread and queues it
		// otherwise, so speechView may still be set right after this returns.
		activity.runOnUiThread(new ViewCleanupRunnable(this));
	}
}
