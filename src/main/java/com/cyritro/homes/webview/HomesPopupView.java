/*
 * Builds a popup panel with a title bar, a close button and its own WebView, inflated from a
 * layout and sized from the top of the window's visible frame. Only create fills the title,
 * listener and WebView fields, so loadUrl needs a view made by create. The main view passes a page
 * callback name as the title and calls it when the popup closes. Close-button clicks go to a
 * PopupClickListener holding the popup and its listener.
 */
package com.cyritro.homes.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

public class HomesPopupView extends RelativeLayout {
	static final String TAG = HomesPopupView.class.getSimpleName();
	public HomesPopupView(Context context) {
		super(context);
	}
	
	public HomesPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HomesPopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Returned by getTitle. The main view treats it as a page function name.
	 */
	private String title = null;
	
	private WebView webView = null;
	
	TextView titleLabel = null;
	PopupCallback listener = null;
	
	/**
	 * Inflates with no parent, so the root's layout params apply only once the caller adds the
	 * view. The cast requires the layout's root element to be this class.
	 */
	@SuppressLint("InflateParams") 
    public static HomesPopupView create(Activity activity, String title,
					PopupCallback listener) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);                                     
		
	    HomesPopupView popupView = (HomesPopupView)inflater
	    		.inflate(R.layout.layout_homes_popup, null);
	    popupView.title = title;
    	popupView.listener = listener;
   		
	    Rect rectgle = new Rect();
	    Window window = activity.getWindow();
	    View rootView = window.getDecorView();
	    rootView.getWindowVisibleDisplayFrame(rectgle);
        
    	RelativeLayout.LayoutParams params = null;
	    RelativeLayout titleLayout = (RelativeLayout) popupView
	    		.findViewById(R.id.layout_popup_title);
	    params = (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
	    // rectgle.top is the height above the visible frame. The title bar is 1.2 times that
	    // height, and the close button is a square 0.8 times it. Example: top 75 gives a 90-pixel
	    // bar and a 60-pixel button. A top of 0 makes both zero.
	    params.height = (int) (((float) rectgle.top) * 1.2F);
	    titleLayout.setLayoutParams(params);

	    ImageButton closeButton = (ImageButton) popupView
	    		.findViewById(R.id.btn_popup_close);
	    params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
	    params.width = params.height = (int) (((float) rectgle.top) * 0.8F);
	    closeButton.setLayoutParams(params);

	    popupView.titleLabel = (TextView) popupView
	    		.findViewById(R.id.label_popup_title); 
        popupView.webView = (WebView) popupView
        		.findViewById(R.id.popup_webview);
	    
	    closeButton.setOnClickListener(new PopupClickListener(popupView, listener));
	    
    	// Mostly mirrors the main view's settings, and also enables the app cache. It does not set
    	// the mixed-content mode or change the user agent.
    	WebSettings settings = popupView.webView.getSettings();
        
        popupView.webView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        
		settings.setAllowFileAccess(true);
		if (16 <= Build.VERSION.SDK_INT) {
			settings.setAllowFileAccessFromFileURLs(true);
			settings.setAllowUniversalAccessFromFileURLs(true);
		}
		
        settings.setGeolocationEnabled(true);    
        settings.setGeolocationDatabasePath(activity
        		.getApplicationContext().getDatabasePath("Geo-Locations")
        		.getAbsolutePath());
        
        // The popup uses its own clients, not the main view's. They are given this popup.
        popupView.webView.setWebViewClient(new PopupWebViewClient(popupView));
        popupView.webView.setWebChromeClient(new PopupWebChromeClient(popupView));
	    
	    return popupView;
	}
	
	/**
	 * Delegates to the inner WebView, which exists only after create.
	 */
	public final void loadUrl(String url) {
		webView.loadUrl(url);
	}
	
	public final String getTitle() {
		return title;
	}
	
}
