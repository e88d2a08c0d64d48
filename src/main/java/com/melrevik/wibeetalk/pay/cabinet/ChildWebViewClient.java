/*
 * Routes navigation inside a popup WebView and keeps the popup's title bar in step with the page.
 * shouldOverrideUrlLoading sorts each URL three ways: tel links open the dialer; http, https and
 * javascript URLs either go to an external app, are replaced by a bundled no-network page, or load
 * normally; any other scheme is resolved as an intent, with a store search as fallback.
 * onPageFinished copies the page title into the TextView supplied by createChildWindow.
 */
package com.melrevik.wibeetalk.pay.cabinet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

final class ChildWebViewClient extends WebViewClient {
	
	final PayCabinetWebViewActivity activity;
	
	final TextView titleView;
	
	ChildWebViewClient(PayCabinetWebViewActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}

	/**
	 * Adds the BROWSABLE category and clears the explicit component and selector, so the intent
	 * can only resolve to activities that accept browsable links; null passes through unchanged.
	 */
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
		
		// The EUC-KR-decoded form is used only for the tel check, and every other test reads the
		// raw url. If decoding throws, the raw url is kept, so a bad percent escape never stops
		// routing.
		String decodedUrl = url;
		try {
			decodedUrl = URLDecoder.decode(url, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		if (decodedUrl.startsWith("tel:")) {
			// ACTION_DIAL only fills in the number in the dialer, so unlike the main client's CALL
			// it needs no phone permission.
			Intent launchIntent = new Intent("android.intent.action.DIAL", Uri.parse(decodedUrl));
			activity.startActivity(launchIntent);
			return true;
		} else if ((url.startsWith("http://")) || (url.startsWith("https://"))
				|| (url.startsWith("javascript:"))) {
			
			// Substring matches on the raw url pick out helper-app download pages and .apk files;
			// these are handed to another app rather than loaded in the popup.
			if(url.contains("http://market.android.com")
					|| url.contains("vguard") || url.contains("droidxantivirus") || url.contains("v3mobile")
					|| url.endsWith(".apk") || url.contains("ansimclick") || url.contains("http://m.telsarix.com/kr/site/download") || url.contains("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") || url.contains("mvaccine") ){
				Intent intent = null;
				
				try {
					intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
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
						
						PackageManager manager = activity.getPackageManager();
						ResolveInfo info = manager.resolveActivity(intent, 0);
				    	
						if(info == null){
							String packageName = intent.getPackage();
						    if (packageName != null) {
						    	Uri uri = Uri.parse("market://search?q=pname:" + packageName);
								Intent launchIntent = new Intent("android.intent.action.VIEW", uri);								
								activity.startActivity(launchIntent);
						    	return true;
						    }
						}
						
						Uri uri = Uri.parse(intent.getDataString());
						Intent launchIntent = new Intent("android.intent.action.VIEW", uri);								
						activity.startActivity(launchIntent);

						return true;
					} else{
						// Matched web URLs open in whatever app handles ACTION_VIEW; if none does,
						// ActivityNotFoundException is caught and the load is still consumed.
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
				view.loadUrl("file:///android_asset/noNetwork.html");
				return true;
			}
			
		} else {
			// Non-web schemes are never loaded by this WebView; they are offered to other apps as
			// intents.
			Intent intent = null;
			Uri uri = Uri.parse(url);
			if(url.startsWith("intent")){				
				try {
					// intent: URIs are parsed with URI_INTENT_SCHEME and limited to browsable
					// targets; a malformed one is logged and the load consumed.
					intent = restrictToBrowsable(Intent.parseUri(url,Intent.URI_INTENT_SCHEME));
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return true;
				}
				
				PackageManager manager = activity.getPackageManager();
				ResolveInfo info = manager.resolveActivity(intent, 0);
		    	
				// A non-null resolveActivity means some installed app can take the intent; if
				// starting it still throws, control falls through to the plain VIEW attempt below.
				if(info != null){
					try {
						activity.startActivity(intent);
						return true;
					} catch (Exception e) {
						
					}
				}else{
					String packageName = intent.getPackage();
				    if (packageName != null) {
				    	Uri marketUri = Uri.parse("market://details?id=" + packageName);
						Intent launchIntent = new Intent("android.intent.action.VIEW", marketUri);								
				    	try {
							activity.startActivity(launchIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
				    	return true;
				    }
				}
				
				
			}			
			// Generic fallback: the raw uri goes to any VIEW handler, for example an app with its
			// own custom scheme.
			Intent launchIntent = new Intent("android.intent.action.VIEW", uri);
			try {
				activity.startActivity(launchIntent);
			} catch (Exception e) {
				if(url.startsWith("ispmobile://")) {
					String mUrl = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT)
							+ "/etc/ispErrorPage";
					activity.webView.loadUrl(mUrl);
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String title = view.getTitle();
		if ((title != null) && (!title.equals(url))) {
			titleView.setText(title);
			return;
		}
		titleView.setText("");
	}
}
