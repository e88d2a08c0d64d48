/*
 * Decides, for each URL the content WebView tries to open, whether the app handles it or WebView
 * loads it, and keeps the activity's title bar and back state in step with page loads. tel: links
 * open the dialer, and iwebaction: links update the invite button. Other non-web schemes and
 * matching store or download links go to other apps, and with no network a bundled offline page is
 * shown; only the remaining web URLs return false. Every handler except onPageStarted checks the
 * activity's destroyed flag first.
 */
package com.melrevik.wibeetalk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

final class DontalkWebViewClient extends WebViewClient {
    final DontalkWebViewActivity activity;


    DontalkWebViewClient(DontalkWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.destroyed)
            return false;
        // The EUC-KR decoded form is used only for the tel: check; every later branch tests the
        // raw url. If decoding throws, the raw url is kept.
        String result = url;
        try {
            result = URLDecoder.decode(url, "EUC-KR");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The bar is hidden again on each navigation and resource load while hideTitleBar is set,
        // because onReceivedError can make it visible.
        if (activity.hideTitleBar)
            activity.findViewById(R.id.rl_dontalk_title_bar).setVisibility(View.GONE);
        if (result.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(result));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("iwebaction:")) {
            // 11 is the length of "iwebaction:", so "iwebaction:share" passes "share".
            activity.updateInviteButton(url.substring(11));
            return true;
        } else if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("javascript:")) {
            Uri uri = Uri.parse(url);
            if (url.startsWith("intent")) {
                // If openIntentOrMarket returns false, the same URL is still tried below as a
                // plain ACTION_VIEW intent.
                if (GeneralUtils.openIntentOrMarket(activity, url, null))
                    return true;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                if (url.startsWith("ispmobile://")) {
                    url = CommonJNI.getServerStoreShop(Global.DONTALK_BUILD_SERVER_CURRENT) + "/etc/ispErrorPage";
                    activity.contentWebView.loadUrl(url);
                    return true;
                }
            }
            return true;
        } else if (url.contains("http://market.android.com") || url.contains("vguard") || url.contains("droidxantivirus") || url.contains("v3mobile") || url.endsWith(".apk") || url.contains("ansimclick") || url.contains("http://m.telsarix.com/kr/site/download") || url.contains("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp") || url.contains("mvaccine")) { // 안드로이드 마켓 이동 
            try {
                // This first parse result is discarded. A URISyntaxException falls through to the
                // branches below.
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ex) {
                // 파싱 실패 시에도 아래에서 계속 처리
            } catch (ActivityNotFoundException e) {
                return true;
            }

            try {
                if (url.startsWith("intent") && url.contains("com.telsarix.v3mobileplus")) {
                    Intent intent = Intent.parseUri(url, 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // The parsed intent is limited to browsable targets, with no fixed component
                    // or selector, so the URL alone cannot choose a specific component.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    view.getContext().startActivity(intent);
                    return true;
                } else if (url.startsWith("intent")) {
                    return GeneralUtils.openIntentOrMarket(activity, url, null);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent2);
                    return true;
                }
            } catch (URISyntaxException ex) {
                return true;
            } catch (ActivityNotFoundException e) { // 폰에 설치되지 않음
                return true;
            }
        } else if (!Global.isNetworkAvailable(activity)) {
            // This runs only after every app-handled case, so only web loads made while offline
            // are replaced with the bundled page.
            activity.contentWebView.loadUrl("file:///android_asset/noNetwork.html");
            return true;
        } else {
            view.requestLayout();
            // Returning false lets WebView load the URL itself.
            return false;
        }
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (activity.destroyed)
            return;
        if (activity.hideTitleBar)
            activity.findViewById(R.id.rl_dontalk_title_bar).setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity.destroyed)
            return;
        if (!Global.isNetworkAvailable(activity))
            activity.contentWebView.loadUrl("file:///android_asset/noNetwork.html");
        else
            activity.findViewById(R.id.rl_dontalk_title_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.destroyed)
            return;
        // The first finished page while isStarted is true clears history, so back cannot return to
        // earlier pages. The flag is then dropped, so later pages keep their history.
        if (activity.isStarted) {
            view.clearHistory();
            activity.isStarted = false;
        }
        activity.updateTitleBarBack();
        activity.updateNavigationButtons();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each new page starts without back handling and with the title back button hidden, until
        // the page calls setHistoryControl and setHistoryBackVisible again.
        activity.webPageHandlesBack = false;
        activity.btnTitleBack.setVisibility(View.GONE);
    }

    @Override
    public final void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (activity.destroyed)
            return;
        // Form resubmission is approved without asking the user. After destroy, neither message is
        // sent.
        resend.sendToTarget();
    }
}
