/*
 * Fragment that shows one web page in a BrinicleWebView, with an optional title bar, an optional
 * back/forward bottom bar and an offline placeholder frame. Callers should call setUrl,
 * showTitleBar, showBottomMenu and setHost before the view is created, because onCreateView reads
 * them then; when no URL is set, the host's getUrl is used. The detached flag, set by onAttach and
 * onDetach, is read by the web view client, the script bridge tasks and their callbacks, so they
 * stop touching views once the fragment leaves its activity.
 */
package com.melrevik.wibeetalk.contentwebview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.BrinicleWebView;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

public class WibeeCommonWebFragment extends Fragment {
    View backButton;
    View bottomMenuBar;
    /**
     * When true, onResume gives the content frame a bottom margin of Global.getPixels(activity,
     * 75); otherwise onResume resets that margin to 0.
     */
    boolean bottomMarginApplied;
    View closeButton;
    View contentFrame;
    boolean detached;
    View emptyFrame;
    View forwardButton;
    Handler handler;
    /**
     * Optional. It supplies the URL when none was set and receives progress values; when it is
     * null, both steps are skipped.
     */
    FragmentHost host;
    BrinicleWebView webView;
    FriendScriptBridge scriptBridge;
    /**
     * Read in onCreateView to show the title bar, and by ContentWebViewClient to decide whether
     * the page title goes into titleText.
     */
    boolean titleBarVisible = false;
    private boolean bottomMenuVisible = false;
    TextView titleText;
    /**
     * A null or empty value means the URL is taken from the host. Once a URL is set, onResume does
     * not load it again.
     */
    private String url = null;
    View progressBar;

    public WibeeCommonWebFragment() {
        bottomMarginApplied = false;
        detached = false;
    }

    public final void setHost(FragmentHost host) {
        this.host = host;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.gs_webview, container, false);
        // Setting even a null click listener makes the root view clickable, so taps do not fall
        // through to views beneath the fragment.
        view.setOnClickListener(null);
        this.handler = new Handler();
        this.titleText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
        this.closeButton = view.findViewById(R.id.view_dontalk_title_bar_close);
        this.closeButton.setVisibility(View.VISIBLE);
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.progressBar = view.findViewById(R.id.custom_progressbar);
        this.bottomMenuBar = view.findViewById(R.id.ll_gs_webview_bottom_menu_bar);
        if(bottomMenuVisible)
        	this.bottomMenuBar.setVisibility(View.VISIBLE);
        else
        	this.bottomMenuBar.setVisibility(View.GONE);
        this.backButton = view.findViewById(R.id.iv_webview_browser_back);
        this.backButton.setOnClickListener(new BackClickListener(this));
        this.forwardButton = view.findViewById(R.id.iv_webview_browser_front);
        this.forwardButton.setOnClickListener(new ForwardClickListener(this));
        if(this.titleBarVisible)
        	view.findViewById(R.id.rl_dontalk_title_bar).setVisibility(View.VISIBLE);
        else
        	view.findViewById(R.id.rl_dontalk_title_bar).setVisibility(View.GONE);
        this.contentFrame = view.findViewById(R.id.rl_gs_webview_contents_frame);
        this.emptyFrame = view.findViewById(R.id.gs_webview_empty_frame);
        this.emptyFrame.setVisibility(View.GONE);
        this.webView = (BrinicleWebView) view.findViewById(R.id.wvContent);
        this.webView.setWebViewClient(new ContentWebViewClient(this));
        this.scriptBridge = new FriendScriptBridge(this);
        // Page scripts reach FriendScriptBridge under the JavaScript name wibeetalkContents.
        this.webView.addJavascriptInterface(this.scriptBridge, "wibeetalkContents");
        // On KitKat (API 19) only, the web view is switched to software rendering; 1 is
        // View.LAYER_TYPE_SOFTWARE.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            this.webView.setLayerType(1, null);
        }
        // The host URL is used only when setUrl gave nothing. For example, with no setUrl call and
        // a host that returns a page URL, the host's page is loaded.
        if (this.host != null && (this.url == null || this.url.isEmpty())) {
            this.url = this.host.getUrl();
        }
        if (this.url != null && !this.url.isEmpty()) {
            this.webView.loadUrl(this.url);
        }
        // Both calls run as soon as loading starts, so the offline frame and the nav buttons are
        // correct before any page finishes.
        updateEmptyFrame();
        updateNavButtons();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.bottomMarginApplied) {
            if (!this.detached) {
                this.bottomMarginApplied = true;
                if (this.contentFrame != null) {
                    // The cast requires the content frame's parent to be a LinearLayout.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.contentFrame.getLayoutParams();
                    params.bottomMargin = Global.getPixels(getActivity(), 75.0f);
                    this.contentFrame.setLayoutParams(params);
                }
            }
        } else if (!this.detached) {
            this.bottomMarginApplied = false;
            if (this.contentFrame != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.contentFrame.getLayoutParams();
                params.bottomMargin = 0;
                this.contentFrame.setLayoutParams(params);
            }
        }
        // Covers a fragment that had no URL when its view was created. In a
        // WibeeCommonWebViewActivity, the activity's host is copied onto the fragment tagged
        // WibeeCommonWebFragment, and then the URL is taken from this fragment's host and loaded.
        if ((this.url == null || this.url.isEmpty()) && !this.detached && this.webView != null) {
            WibeeCommonWebViewActivity activity;
            if (this.host == null && getActivity() != null && (getActivity() instanceof WibeeCommonWebViewActivity)) {
                activity = (WibeeCommonWebViewActivity) getActivity();
                // The lookup is by tag, so the host goes to whichever fragment holds that tag,
                // which can be a different instance from this one.
                if (!activity.destroyed && activity.getSupportFragmentManager().findFragmentByTag("WibeeCommonWebFragment") != null) {
                    ((WibeeCommonWebFragment) activity.getSupportFragmentManager().findFragmentByTag("WibeeCommonWebFragment")).host = activity.host;
                }
            }
            if (this.host != null && (this.url == null || this.url.isEmpty())) {
                this.url = this.host.getUrl();
            }
            if (this.url != null && !this.url.isEmpty()) {
                this.webView.loadUrl(this.url);
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.detached = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.detached = true;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void showTitleBar() {
        this.titleBarVisible = true;
    }

    public final void showBottomMenu(){
    	this.bottomMenuVisible=true;
    }
    
    /**
     * Enables each nav button only when the web view has history in that direction.
     * ContentWebViewClient calls this after each page finishes; the views must already exist, so
     * it must not run before onCreateView.
     */
    final void updateNavButtons() {
        if (!this.detached) {
            if (this.webView.canGoBack()) {
                this.backButton.setEnabled(true);
                this.backButton.setClickable(true);
            } else {
                this.backButton.setEnabled(false);
                this.backButton.setClickable(false);
            }
            if (this.webView.canGoForward()) {
                this.forwardButton.setEnabled(true);
                this.forwardButton.setClickable(true);
                return;
            }
            this.forwardButton.setEnabled(false);
            this.forwardButton.setClickable(false);
        }
    }

    /**
     * Shows the placeholder frame and the network-check text while the device is offline and hides
     * the frame otherwise. It is skipped once the fragment is detached or has no activity.
     */
    final void updateEmptyFrame() {
        if (!this.detached && getActivity() != null) {
            if (Global.isNetworkAvailable(getActivity())) {
                this.emptyFrame.setVisibility(View.GONE);
            } else {
                this.emptyFrame.setVisibility(View.VISIBLE);
                this.titleText.setText(R.string.check_network_iphone);
            }
        }
    }

    /**
     * The friend tasks pass 0 when a request starts and 8 when it ends, the values of View.VISIBLE
     * and View.GONE; nothing happens without a host.
     */
    final void notifyHostProgress(int progress) {
        if(this.host != null)
			this.host.setProgressVisibility(progress);
    }
}
