/*
 * Hosts a web music player page: onCreateView wires the WebView, a JavaScript bridge, a close
 * button and a title, then onViewCreated shows the fragment and loads the page. The URL is the
 * custom URL if one is set, else a server address from a system property plus a hashed guest id.
 * The static flags visible and playing are shared with MusicWebViewClient, which sets playing from
 * page links and reads visible to toggle the progress bar.
 */
package com.cyritro.music;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;

public class MusicWebFragment extends Fragment {
    /**
     * Static, so it outlives fragment instances; a new WebView still loads because loadPageUrl
     * also checks webView.getUrl().
     */
    private static String lastUrl = null;
    protected WebView webView = null;
    View progressBar;
    private TextView titleText;
    private MusicPlayerBridge musicInterface = null;
    private MusicCallback callback = null;
    private String customUrl = null;
    static boolean visible = false;
    static boolean playing = false;

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.music_web_layout, null);
        webView = (WebView)view.findViewById(R.id.webview);
        webView.setWebViewClient(new MusicWebViewClient(this));

        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        websettings.setDatabaseEnabled(true);
        musicInterface = new MusicPlayerBridge(getActivity().getApplicationContext());
        // Page scripts reach the player bridge under the name WebMusicInterface.
        webView.addJavascriptInterface(musicInterface, "WebMusicInterface");
        View closeView = view.findViewById(R.id.view_dontalk_title_bar_close);
        closeView.setOnClickListener(new CloseClickListener(this));
        closeView.setVisibility(View.VISIBLE);
        progressBar = view.findViewById(R.id.custom_progressbar);
        titleText = (TextView)view.findViewById(R.id.tv_dontalk_title_bar_text);
        titleText.setText(getString(R.string.wibee_radio_title));
        return view;
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        reloadPage();
    }

    /**
     * The URL loads immediately, not at commit; commitAllowingStateLoss lets this run even after
     * the activity has saved its state.
     */
    public final void reloadPage() {
		FragmentTransaction fragmenttransaction =
			getActivity().getSupportFragmentManager().beginTransaction();
		fragmenttransaction.show(this);
        loadPageUrl();
		fragmenttransaction.commitAllowingStateLoss();
    }

    private void loadPageUrl() {
        String url;
        if(webView == null) {
            return;
        }

        url = getPageUrl();
        // Skips loading when the URL equals the last one and the WebView already holds a page; a
        // null URL never loads.
        if(url == null || lastUrl != null && lastUrl.equals(url) && webView.getUrl() != null) {
            return;
        } else {
            lastUrl = url;
            (new StringBuilder("webview, url=")).append(lastUrl);
            webView.loadUrl(lastUrl);
            return;
        }
    }

    private String getPageUrl() {
        if(customUrl != null)
            return customUrl;
        else
            return (new StringBuilder(System.getProperty("wibeetalk.server", "http://127.0.0.1:8080") + "/mobile/partner/music.php?entityid=partner&uno=")).append(String.valueOf(GeneralUtils.sha256Hex("guest"))).toString();
    }

    public void onDestroy() {
        if(webView != null) {
            (new StringBuilder("callJavascript, url=javascript:")).append("AppPauseSong()").append(";");
            // Asks the page to pause through its AppPauseSong script and clears playing without
            // waiting for the page to confirm.
            webView.loadUrl((new StringBuilder("javascript:")).append("AppPauseSong()").append(";").toString());
            playing = false;
        }
        super.onDestroy();
    }

    public void onHiddenChanged(boolean hidden) {
        // Becoming visible again asks the bridge for audio focus.
        visible = !hidden;
        if(visible && musicInterface != null)
            musicInterface.requestAudioFocus();
        super.onHiddenChanged(hidden);
    }

    public final void setCustomUrl(String url) {
        customUrl = url;
    }
}
