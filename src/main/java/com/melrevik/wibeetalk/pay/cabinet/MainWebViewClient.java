/*
 * Navigation and error handling for the main cabinet WebView, following the child client's routing
 * with a few differences. shouldOverrideUrlLoading places a direct call for tel links when
 * CALL_PHONE is granted, passes helper-app download URLs to external apps, shows a bundled page
 * when offline, lets other web URLs load, and hands other schemes to
 * GeneralUtils.openIntentOrMarket or a VIEW intent. Most callbacks return early once the
 * activity's destroyed flag is set. SSL errors cancel the load, and form resubmissions are resent
 * while the activity lives.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

/**
 * 웹뷰 클라이언트
 */
final class MainWebViewClient extends WebViewClient {
	final PayCabinetWebViewActivity activity;

	MainWebViewClient(PayCabinetWebViewActivity activity) {
		this.activity = activity;
	}

	private static Intent restrictToBrowsable(Intent intent) {
		if (intent != null) {
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
		}
		return intent;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		
		// After onDestroy, returning false leaves the url to the WebView without starting any
		// intent.
		if(activity.destroyed) {
			return false;
		}
		
		String decodedUrl = url;
		try {
			decodedUrl = URLDecoder.decode(url, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		// The tel check reads the EUC-KR-decoded url so percent-encoded digits reach the call
		// intent; if decoding fails, the raw url is kept.
		if (decodedUrl.startsWith("tel:")) {
			Intent launchIntent = new Intent("android.intent.action.CALL", Uri.parse(decodedUrl));
			
			// Without CALL_PHONE the method returns false, leaving the tel: url to the WebView; no
			// permission request is made here.
			if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
				return false;
			} else {
				activity.startActivity(launchIntent);
				return true;
			}
			
		} else if ((url.startsWith("http://")) || (url.startsWith("https://"))
				|| (url.startsWith("javascript:"))) {
			
			// 보안/결제 앱 설치 관련 URL 처리
			if(url.contains("http://market.android.com")
					|| url.contains("vguard") || url.contains("droidxantivirus") || url.contains("v3mobile")
					|| url.endsWith(".apk") || url.contains("ansimclick") || url.contains("http://m.telsarix.com/kr/site/download") || url.contains("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") || url.contains("mvaccine") ){
				
				try {
					Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
				} catch (URISyntaxException e1) {
				} catch (ActivityNotFoundException e) {
					return true;
				}
				try {
					if (url.startsWith("intent") && url.contains("com.telsarix.v3mobileplus")){
						Intent onDownload = restrictToBrowsable(Intent.parseUri(url, 0));
						view.getContext().startActivity(onDownload);
						return true;
					}else if(url.startsWith("intent")){
						// The boolean from openIntentOrMarket decides whether the load is
						// consumed; false hands the url back to the WebView.
						if(GeneralUtils.openIntentOrMarket(activity, url, null))
							return true;
						else
							return false;
					} else{
						Uri uri = Uri.parse(url);
						Intent launchIntent = new Intent("android.intent.action.VIEW", uri);
						activity.startActivity(launchIntent);
					}
				} catch (ActivityNotFoundException e) {
					return true;
				} catch (URISyntaxException e1) {
					return true;
				}
				return true;
			}else if(!Global.isNetworkAvailable(activity)){
				activity.webView.loadUrl("file:///android_asset/noNetwork.html");
				return true;
			}
			
			// Ordinary web URLs return false so the WebView loads them itself, after a layout pass
			// has been requested.
			view.requestLayout();
			return false;
		} else {
			Uri uri = Uri.parse(url);
			// openIntentOrMarket gets the first try at intent: URLs. If it returns false, or the
			// url has another scheme, the uri goes to a plain VIEW intent.
			if (url.startsWith("intent") && GeneralUtils.openIntentOrMarket(activity, url, null)) {
				return true;
			}
			Intent launchIntent = new Intent("android.intent.action.VIEW", uri);
			try {
				activity.startActivity(launchIntent);
			} catch (Exception e) {
				if(url.startsWith("ispmobile://")) {
					String mUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT)
							+ "/etc/ispErrorPage";
					activity.webView.loadUrl(mUrl);
					return true;
				}
			}
		}
		
		return true;
	}
	
	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		
		if(activity.destroyed) {
			return;
		}
	}
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		
		if(activity.destroyed) {
			return;
		}
		
		if(!Global.isNetworkAvailable(activity)){
			activity.webView.loadUrl("file:///android_asset/noNetwork.html");
			return;
		}
		
		// For errors while online, the title bar is made visible over the failed page.
		activity.findViewById(R.id.rl_dontalk_title_bar).setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		
		if(activity.destroyed) {
			return;
		}
		
		// Every SSL error cancels the load; no path proceeds past a certificate error.
		handler.cancel();
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		if(activity.destroyed) {
			return;
		}
	}
	
	@Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Each page start hides the back button again, keeping the state set in onCreate.
		activity.backButton.setVisibility(View.GONE);
	}
	
	@Override
	public final void onFormResubmission(WebView view,
			Message dontResend, Message resend) {
		
		if(activity.destroyed) {
			return;
		}
		
		// resend re-posts the form data without asking the user.
		resend.sendToTarget();
	}
}
