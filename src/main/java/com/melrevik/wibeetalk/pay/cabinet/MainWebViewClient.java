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

	MainWebViewClient(PayCabinetWebViewActivity paramPayCabinetWebViewActivity) {
		this.activity = paramPayCabinetWebViewActivity;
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
		
		if(activity.destroyed) {
			return false;
		}
		
		String str1 = paramString;
		try {
			str1 = URLDecoder.decode(paramString, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		if (str1.startsWith("tel:")) {
			Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse(str1));
			
			if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
				return false;
			} else {
				activity.startActivity(localIntent);
				return true;
			}
			
		} else if ((paramString.startsWith("http://")) || (paramString.startsWith("https://"))
				|| (paramString.startsWith("javascript:"))) {
			
			// 보안/결제 앱 설치 관련 URL 처리
			if(paramString.contains("http://market.android.com")
					|| paramString.contains("vguard") || paramString.contains("droidxantivirus") || paramString.contains("v3mobile")
					|| paramString.endsWith(".apk") || paramString.contains("ansimclick") || paramString.contains("http://m.telsarix.com/kr/site/download") || paramString.contains("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") || paramString.contains("mvaccine") ){
				
				try {
					Intent.parseUri(paramString,Intent.URI_INTENT_SCHEME);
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
						if(GeneralUtils.openIntentOrMarket(activity, paramString, null))
							return true;
						else
							return false;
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
				activity.webView.loadUrl("file:///android_asset/noNetwork.html");
				return true;
			}
			
			paramWebView.requestLayout();
			return false;
		} else {
			Uri localUri = Uri.parse(paramString);
			if (paramString.startsWith("intent") && GeneralUtils.openIntentOrMarket(activity, paramString, null)) {
				return true;
			}
			Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
			try {
				activity.startActivity(localIntent);
			} catch (Exception e) {
				if(paramString.startsWith("ispmobile://")) {
					String mUrl = CommonJNI.getServerStoreShop(4000)
							+ "/etc/ispErrorPage";
					activity.webView.loadUrl(mUrl);
					return true;
				}
			}
		}
		
		return true;
	}
	
	@Override
	public final void onLoadResource(WebView paramWebView, String paramString) {
		super.onLoadResource(paramWebView, paramString);
		
		if(activity.destroyed) {
			return;
		}
	}
	
	@Override
	public final void onReceivedError(WebView paramWebView, int paramInt,
			String paramString1, String paramString2) {
		super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
		
		if(activity.destroyed) {
			return;
		}
		
		if(!Global.isNetworkAvailable(activity)){
			activity.webView.loadUrl("file:///android_asset/noNetwork.html");
			return;
		}
		
		activity.findViewById(R.id.rl_dontalk_title_bar).setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onReceivedSslError(WebView paramWebView,
			SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
		
		if(activity.destroyed) {
			return;
		}
		
		paramSslErrorHandler.cancel();
	}
	
	@Override
	public final void onPageFinished(WebView paramWebView, String paramString) {
		super.onPageFinished(paramWebView, paramString);
		
		if(activity.destroyed) {
			return;
		}
	}
	
	@Override
	public final void onPageStarted(WebView paramWebView, String paramString,
			Bitmap paramBitmap) {
		super.onPageStarted(paramWebView, paramString, paramBitmap);
		activity.backButton.setVisibility(View.GONE);
	}
	
	@Override
	public final void onFormResubmission(WebView paramWebView,
			Message paramMessage1, Message paramMessage2) {
		
		if(activity.destroyed) {
			return;
		}
		
		paramMessage2.sendToTarget();
	}
}
