package com.melrevik.wibeetalk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the app's web screens (layouts name it for R.id.wvContent).
 */
public class BrinicleWebView extends WebView {

	public BrinicleWebView(Context context) {
		super(context);
	}

	public BrinicleWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BrinicleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
