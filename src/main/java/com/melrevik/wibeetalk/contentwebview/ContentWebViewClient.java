/*
 * Routes the fragment's web view navigation and mirrors page state into the fragment's views. Link
 * loads go through shouldOverrideUrlLoading, which dials tel: links, hands non-web schemes to
 * other apps and stops navigation while offline. A finished page updates the title, the offline
 * frame and the back/forward buttons, and a load error shows the offline frame when there is no
 * network.
 */
package com.melrevik.wibeetalk.contentwebview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class ContentWebViewClient extends WebViewClient {
    final WibeeCommonWebFragment fragment;

    ContentWebViewClient(WibeeCommonWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// Returning false lets the WebView load the URL itself once the fragment can no longer act
    	// on it.
    	if(this.fragment.detached || fragment.getActivity() == null)
    		return false;
        String tmp = url;
        try {
            // The decoded copy is only used to detect and dial tel: links; a malformed percent
            // escape throws IllegalArgumentException and leaves tmp as the raw URL.
            tmp = URLDecoder.decode(url, "EUC-KR");
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
        }
        if (tmp.startsWith("tel:")) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(tmp));
            this.fragment.startActivity(intent);
            return true;
        }
        // Any scheme other than http, https and javascript is treated as a link for another app,
        // and returning true keeps the WebView from loading it.
        if(!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript:")) {
            Uri uri = Uri.parse(url);
            // Links starting with intent go to GeneralUtils.openIntentOrMarket first; if that
            // returns false, the code falls through to a plain ACTION_VIEW intent.
            if (url.startsWith("intent") && GeneralUtils.openIntentOrMarket(fragment.getActivity(), url, null)) {
                return true;
            }
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                this.fragment.startActivity(intent);
            } catch (Exception e) {
                if (url.startsWith("ispmobile://")) {
                    this.fragment.webView.loadUrl(CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/etc/ispErrorPage");
                    return false;
                }
            }
            return true;
        }
        // While offline, web navigation is cancelled, the empty frame is shown and the title shows
        // the network-check text.
        if(!Global.isNetworkAvailable(fragment.getActivity())){
            this.fragment.emptyFrame.setVisibility(View.VISIBLE);
            this.fragment.titleText.setText(R.string.check_network_iphone);
            return true;
        }
        view.requestLayout();
        return false;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (!this.fragment.detached) {
            if (fragment.getActivity() == null)
            return;
            if (!Global.isNetworkAvailable(fragment.getActivity())) {
	            fragment.emptyFrame.setVisibility(View.VISIBLE);
	            fragment.titleText.setText(R.string.check_network_iphone);
	        }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!this.fragment.detached) {
            if (this.fragment.titleBarVisible) {
                String title = view.getTitle();
                // A null title, or one equal to the URL, clears the title text.
                if (title == null || title.equals(url)) {
                    this.fragment.titleText.setText("");
                } else {
                    this.fragment.titleText.setText(title);
                }
            }
            if (this.fragment.host != null) {
                FragmentHost host = this.fragment.host;
            }
            this.fragment.updateEmptyFrame();
            this.fragment.updateNavButtons();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(this.fragment.host != null) {
            FragmentHost host = this.fragment.host;
        }
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Sending the resend message lets a form resubmission go ahead instead of being cancelled.
        resend.sendToTarget();
    }
}
