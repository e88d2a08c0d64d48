/*
 * WebViewClient that shows the fragment's progress bar while a page loads, only while
 * MusicWebFragment.visible is set. It also intercepts musicplay URLs to set
 * MusicWebFragment.playing without navigating.
 */
package com.cyritro.music;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MusicWebViewClient extends WebViewClient
{
	final MusicWebFragment fragment;
	MusicWebViewClient(MusicWebFragment musicwebfragment)
	{
		super();
		fragment = musicwebfragment;
	}
	public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		super.onPageStarted(webview, s, bitmap);
		if (MusicWebFragment.visible)
			fragment.progressBar.setVisibility(View.VISIBLE);
	}

	public final boolean shouldOverrideUrlLoading(WebView webview, String s)

	{
		// Returning true cancels the navigation; matching is by substring, and play is checked
		// before stop.
		if (s.contains("musicplay://player=play")) {
			MusicWebFragment.playing = true;
			(new StringBuilder("call shouldOverrideUrlLoading play : "))
				.append(MusicWebFragment.playing);
			return true;
		}
		if (s.contains("musicplay://player=stop")) {
			MusicWebFragment.playing = false;
			(new StringBuilder("call shouldOverrideUrlLoading play : "))
				.append(MusicWebFragment.playing);
			return true;
		}
		// Every other url gets the default handling.
		return super.shouldOverrideUrlLoading(webview, s);
	}

     public final void onPageFinished(WebView webview, String s)
     {
    	 super.onPageFinished(webview, s);
    	 if (MusicWebFragment.visible)
    		 fragment.progressBar.setVisibility(View.GONE);
     }
}
