/*
 * Activity that only sets the multiphotofolder layout as its content, so everything it shows comes
 * from that layout.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.os.Bundle;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;

public class VideoFolderActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiphotofolder);
	}
}
