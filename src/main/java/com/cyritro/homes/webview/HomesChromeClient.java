/*
 * Lets a page in a WebView pick an image and ask for the device location, with the host activity
 * doing the work. onShowFileChooser stores the page's callback and opens an image picker. The
 * activity must then pass the picker's result to handleFileChooserResult, which delivers the URI
 * and clears the stored callback. Location requests are answered through a confirm popup.
 */
package com.cyritro.homes.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.smart.counseling.common.util.DialogButtonType;
import com.melrevik.wibeetalk.R;

public final class HomesChromeClient
extends WebChromeClient {
    private ValueCallback<Uri> fileCallback = null;
    private ValueCallback<Uri[]> filePathCallback = null;
    private Activity activity = null;

    public HomesChromeClient(Activity activity) {
        this.activity = activity;
    }

    public final boolean handleFileChooserResult(int resultCode, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.filePathCallback == null) {
                return false;
            }
            Uri[] uris = null;
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                uris = null;
                if (dataString != null) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            this.filePathCallback.onReceiveValue(uris);
            // WebView expects each chooser callback to be answered exactly once; clearing it keeps
            // a later result from being delivered twice.
            this.filePathCallback = null;
            return true;
        }
        if (this.fileCallback == null) {
            return false;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            boolean hasIntent = intent != null;
            uri = null;
            if (hasIntent) {
                uri = intent.getData();
            }
        }
        this.fileCallback.onReceiveValue(uri);
        this.fileCallback = null;
        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The page gets the location only if the user allows it; the answer is not kept.
        new AlertPopup(this.activity).showWithType(origin + "\n" + this.activity.getString(R.string.permission_location_info), DialogButtonType.CONFIRM,
                which -> callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false));
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Intent intent;
        // A request that is still pending is answered with null before it is replaced, so it is
        // not left hanging.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = valueCallback;
        intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 3840);
        // Returning true tells WebView the request was taken, so the stored callback must still be
        // answered.
        return true;
    }
}
