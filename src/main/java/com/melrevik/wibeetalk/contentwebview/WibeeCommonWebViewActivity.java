/*
 * Full-screen host for WibeeCommonWebFragment. It reads the URL from the WIBEE_COMMON_WEB_URL
 * intent extra and closes if that is missing. Otherwise it adds a fragment with a title bar and
 * bottom menu, plus an ActivityHost that drives this activity's progress bar.
 */
package com.melrevik.wibeetalk.contentwebview;

import android.os.Bundle;
import android.view.View;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;

public class WibeeCommonWebViewActivity extends BaseFragmentActivity {
    /**
     * Set in onDestroy; ActivityHost checks it so that late callbacks leave the views and the
     * intent alone.
     */
    boolean destroyed;
    FragmentHost host;
    String url;
    View progressBar;

    public WibeeCommonWebViewActivity() {
        this.destroyed = false;
        this.url = null;
        this.host = new ActivityHost(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wibee_common_webview_layout);
        this.progressBar = findViewById(R.id.custom_progressbar);
        if (getIntent() == null || getIntent().getStringExtra("WIBEE_COMMON_WEB_URL") == null) {
            finish();
            return;
        }
        this.url = getIntent().getStringExtra("WIBEE_COMMON_WEB_URL");
        WibeeCommonWebFragment fragment = new WibeeCommonWebFragment();
        fragment.setUrl(this.url);
        fragment.showTitleBar();
        fragment.showBottomMenu();
        fragment.setHost(this.host);
        // commitAllowingStateLoss lets the add go through even after state is saved. The tag is
        // how the fragment finds itself again in onResume.
        getSupportFragmentManager().beginTransaction().add(R.id.ll_wibee_common_webview_container, fragment, "WibeeCommonWebFragment").commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }
}
