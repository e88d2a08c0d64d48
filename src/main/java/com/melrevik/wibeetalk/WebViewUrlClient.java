/*
 * Decides where each link followed in the web view goes. Dial links open the dialer, and listed
 * download and security-app links go to other apps or the store. Other web links load in place, or
 * an offline page is shown instead. Every other scheme is sent out as an intent. When a page
 * finishes loading, the title view is set from the page title.
 */
package com.melrevik.wibeetalk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

final class WebViewUrlClient extends WebViewClient {
	final DontalkWebViewActivity activity;
	final TextView titleView;

	WebViewUrlClient(DontalkWebViewActivity activity, TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// If decoding fails the raw url is kept; only the dial check uses the decoded form, and
		// every later check uses the raw url.
		String decodedUrl = url;
		try {
			decodedUrl = URLDecoder.decode(url, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if(decodedUrl.startsWith("tel:")) {
			Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(decodedUrl));
			activity.startActivity(telIntent);
			return true;
		}
		// Web links: security app and store downloads are handed to other apps
		if(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:") ) {
			if( url.contains("http://market.android.com")
					|| url.contains("vguard") || url.contains("droidxantivirus")
					|| url.contains("v3mobile") || url.endsWith(".apk")
					|| url.contains("ansimclick") || url.contains("http://m.telsarix.com/kr/site/download")
					|| url.contains("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") || url.contains("mvaccine")) {
				try {
					Intent intent = null;
					try {
						intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					} catch (URISyntaxException e) {
					}
					Intent marketLaunch = null;
					if(url.startsWith("intent") && url.contains("com.telsarix.v3mobileplus")) {
						marketLaunch = Intent.parseUri(url, 0);
						view.getContext().startActivity(marketLaunch);
						return true;
					} else {
						if(url.startsWith("intent")) {
							if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
								String packagename = intent.getPackage();
								if (packagename != null) {
									Uri uri = Uri.parse("market://search?q=pname:" + packagename);
									marketLaunch = new Intent(Intent.ACTION_VIEW, uri);
									activity.startActivity(marketLaunch); 
									return true;
								}
							}
							Uri uri = Uri.parse(intent.getDataString());
							marketLaunch = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(marketLaunch);
							return true;
						} else {
							// The link is handed to whichever app handles ACTION_VIEW for it.
							Uri uri = Uri.parse(url);
							marketLaunch = new Intent(Intent.ACTION_VIEW, uri);
							activity.startActivity(marketLaunch);
							return true;
						}
					}
				} catch (URISyntaxException e) {
					return true;
				} catch (ActivityNotFoundException e) {
					return true;
				}
			}
			// Returning false lets the web view load the link normally; without a network the
			// bundled noNetwork.html asset is shown instead.
			if(Global.isNetworkAvailable(activity)) {
				return false;
			} else {
				view.loadUrl("file:///android_asset/noNetwork.html");
				return true;
			}
		}
		// Other schemes are opened by external apps; missing apps lead to the store
		Uri uri = Uri.parse(url);
		Intent m_Intent = null;
		// Component and selector are cleared and BROWSABLE is added, so the intent can only reach
		// activities that accept browsable links.
		if(url.startsWith("intent")) {
			try {
				m_Intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				m_Intent.addCategory(Intent.CATEGORY_BROWSABLE);
				m_Intent.setComponent(null);
				m_Intent.setSelector(null);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				return true;
			}
			// If an app resolves, it is started; if that start throws, control falls through to
			// the plain ACTION_VIEW attempt below. If no app resolves but the intent names a
			// package, that package's store details page is opened.
			if (activity.getPackageManager().resolveActivity(m_Intent, 0) != null) {
				try {
					activity.startActivity(m_Intent);
					return true;
				} catch (Exception e) {
				}
			} else {
				String packagename = m_Intent.getPackage();
				if (packagename != null) {
					uri = Uri.parse("market://details?id=" + packagename);
					m_Intent = new Intent(Intent.ACTION_VIEW, uri);
					try {
						activity.startActivity(m_Intent); 
					} catch(Exception e) {
						e.printStackTrace();
					}
					return true;
				}
			}
		}
		m_Intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(m_Intent);
		} catch (Exception e) {
			if(url.startsWith("ispmobile://")) {
				String ispErrorPage = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/etc/ispErrorPage";
				activity.contentWebView.loadUrl(ispErrorPage);
				return true;
			}
		}
		return true;
	}
	
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String title = view.getTitle();
		// A null title, or one equal to the url, clears the title view instead of showing the
		// address.
		if(title != null && !title.equals(url)) {
			titleView.setText(title);
		} else {
			titleView.setText("");
		}
	}
}
