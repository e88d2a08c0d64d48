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
	
	ChildWebViewClient(PayCabinetWebViewActivity paramPayCabinetWebViewActivity1, TextView paramTextView) {
		activity = paramPayCabinetWebViewActivity1;
		titleView = paramTextView;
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
	public final boolean shouldOverrideUrlLoading(WebView paramWebView,
			String paramString) {
		
		String str1 = paramString;
		try {
			str1 = URLDecoder.decode(paramString, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		if (str1.startsWith("tel:")) {
			Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse(str1));
			activity.startActivity(localIntent);
			return true;
		} else if ((paramString.startsWith("http://")) || (paramString.startsWith("https://"))
				|| (paramString.startsWith("javascript:"))) {
			
			if(paramString.contains("http://market.android.com")
					|| paramString.contains("vguard") || paramString.contains("droidxantivirus") || paramString.contains("v3mobile")
					|| paramString.endsWith(".apk") || paramString.contains("ansimclick") || paramString.contains("http://m.telsarix.com/kr/site/download") || paramString.contains("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") || paramString.contains("mvaccine") ){
				Intent intent = null;
				
				try {
					intent = Intent.parseUri(paramString,Intent.URI_INTENT_SCHEME);
				} catch (URISyntaxException e1) {
				} catch (ActivityNotFoundException e) {
					return true;
				}
				try {
					if (paramString.startsWith("intent") && paramString.contains("com.telsarix.v3mobileplus")){
						Intent onDownload = restrictToBrowsable(Intent.parseUri(paramString, 0));
						paramWebView.getContext().startActivity(onDownload);
						return true;
					}else if(paramString.startsWith("intent")){
						
						PackageManager manager = activity.getPackageManager();
						ResolveInfo info = manager.resolveActivity(intent, 0);
				    	
						if(info == null){
							String packageName = intent.getPackage();
						    if (packageName != null) {
						    	Uri localUri = Uri.parse("market://search?q=pname:" + packageName);
								Intent localIntent = new Intent("android.intent.action.VIEW", localUri);								
								activity.startActivity(localIntent);
						    	return true;
						    }
						}
						
						Uri localUri = Uri.parse(intent.getDataString());
						Intent localIntent = new Intent("android.intent.action.VIEW", localUri);								
						activity.startActivity(localIntent);

						return true;
					} else{
						Uri localUri = Uri.parse(paramString);
						Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
						activity.startActivity(localIntent);
					}
				} catch (ActivityNotFoundException e) {
					return true;
				} catch (URISyntaxException e1) {
					return true;
				}
				return true;
			}else if(!Global.isNetworkAvailable(activity)){
				paramWebView.loadUrl("file:///android_asset/noNetwork.html");
				return true;
			}
			
		} else {
			Intent intent = null;
			Uri localUri = Uri.parse(paramString);
			if(paramString.startsWith("intent")){				
				try {
					intent = restrictToBrowsable(Intent.parseUri(paramString,Intent.URI_INTENT_SCHEME));
				} catch (URISyntaxException e) {
					e.printStackTrace();
					return true;
				}
				
				PackageManager manager = activity.getPackageManager();
				ResolveInfo info = manager.resolveActivity(intent, 0);
		    	
				if(info != null){
					try {
						activity.startActivity(intent);
						return true;
					} catch (Exception e) {
						
					}
				}else{
					String packageName = intent.getPackage();
				    if (packageName != null) {
				    	Uri localUri1 = Uri.parse("market://details?id=" + packageName);
						Intent localIntent = new Intent("android.intent.action.VIEW", localUri1);								
				    	try {
							activity.startActivity(localIntent);
						} catch (Exception e) {
							e.printStackTrace();
						}
				    	return true;
				    }
				}
				
				
			}			
			Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
			try {
				activity.startActivity(localIntent);
			} catch (Exception e) {
				if(paramString.startsWith("ispmobile://")) {
					String mUrl = CommonJNI.getServerStoreShop(4000)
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
	public final void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);
		String str = paramWebView.getTitle();
		if ((str != null) && (!str.equals(paramString))) {
			titleView.setText(str);
			return;
		}
		titleView.setText("");
	}
}
