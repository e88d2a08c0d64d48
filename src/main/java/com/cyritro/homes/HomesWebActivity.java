package com.cyritro.homes;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.cyritro.homes.webview.WBHomesMainView;

/**
 * 위비 홈스 웹 화면. 호출한 쪽이 넘긴 플랫폼(wibee_platform)을 앱 ID로,
 * CI 키(wibee_user_ci_key)를 세션으로 하여 홈스 웹뷰를 띄운다.
 */
public class HomesWebActivity extends BaseFragmentActivity {
	/**
	 * 홈스 첫 페이지 (오류 페이지와 같은 앱 내 홈스 웹 자원)
	 */
	static final String HOME_URL = "file:///android_asset/homes/www/index.html";

	/**
	 * 웹 요청 중 표시하는 로딩 뷰
	 */
	public View loadingView;

	WBHomesMainView mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!ensureLoggedIn()) {
			return;
		}

		FrameLayout content = new FrameLayout(this);
		mainView = new WBHomesMainView(this);
		content.addView(mainView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		loadingView = new ProgressBar(this);
		loadingView.setVisibility(View.GONE);
		content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(content);

		Intent intent = getIntent();
		mainView.init(this, intent.getStringExtra("wibee_platform"), HOME_URL, intent.getStringExtra("wibee_user_ci_key"));
		mainView.loadUrl(HOME_URL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mainView != null) {
			mainView.handleActivityResult(requestCode, resultCode, data);
		}
	}
}
