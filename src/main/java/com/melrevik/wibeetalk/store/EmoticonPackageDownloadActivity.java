/*
 * A transparent, untitled activity that hosts an EmoticonPackageDownloader dialog for the id in
 * the intent extra packageId. With a non-empty id it asks the dialog to refresh available packages
 * first and attaches download and dismiss listeners. Otherwise it only sets RESULT_CANCELED.
 */
package com.melrevik.wibeetalk.store;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.BaseFragmentActivity;

public	class EmoticonPackageDownloadActivity extends BaseFragmentActivity {
	
	boolean downloadStarted = false;
	boolean destroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		RelativeLayout contentView = new RelativeLayout(this);
        setContentView(contentView);
        
		String packageId = getIntent().getStringExtra("packageId");
		if (packageId != null && packageId.length() > 0) {
			EmoticonPackageDownloader downloader = new EmoticonPackageDownloader(packageId, new DownloadActivityListener(this));
			// Must be called before show, because the dialog reads this flag in onViewCreated.
			downloader.requireAvailablePackageUpdate();
			downloader.dismissListener = new ActivityDismissListener(this);
			downloader.show(getSupportFragmentManager(), "downloader");
		} else {
			// The activity is not finished here; only the cancel result is recorded.
			setResult(RESULT_CANCELED);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}
}
