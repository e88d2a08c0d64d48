/*
 * Follows the music page's loading and navigation: it shows the fragment's progress bar when a
 * page starts, hides it when the page finishes, and turns musicplay play and stop links into the
 * shared playing flag.
 */
package com.cyritro.music;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MusicWebViewClient extends WebViewClient
{
	final MusicWebFragment fragment;
	MusicWebViewClient(MusicWebFragment fragment)
	{
		super();
		this.fragment = fragment;
	}
	public final void onPageStarted(WebView webview, String url, Bitmap bitmap)
	{
		super.onPageStarted(webview, url, bitmap);
		// The bar is touched only while the fragment is visible, so a hidden fragment leaves it
		// unchanged.
		if (MusicWebFragment.visible)
			fragment.progressBar.setVisibility(View.VISIBLE);
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String url)

	{
		// Returning true consumes these links, so the WebView never navigates to them; they only
		// update playing.
		if (url.contains("musicplay://player=play")) {
			MusicWebFragment.playing = true;
			(new StringBuilder("call shouldOverrideUrlLoading play : "))
				.append(MusicWebFragment.playing);
			return true;
		}
		if (url.contains("musicplay://player=stop")) {
			MusicWebFragment.playing = false;
			(new StringBuilder("call shouldOverrideUrlLoading play : "))
				.append(MusicWebFragment.playing);
			return true;
		}
		return super.shouldOverrideUrlLoading(webview, url);
	}

     public final void onPageFinished(WebView webview, String url)
     {
    	 super.onPageFinished(webview, url);
    	 if (MusicWebFragment.visible)
    		 fragment.progressBar.setVisibility(View.GONE);
     }
}
