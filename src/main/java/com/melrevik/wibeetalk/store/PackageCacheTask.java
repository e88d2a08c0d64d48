/*
 * AsyncTask whose doInBackground walks the package's item list and hands each item, with the
 * context, to saveDownloadedPackageItemInfo. It returns null and has no post-execute step.
 */
package com.melrevik.wibeetalk.store;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.domains.PackageInfo;
import com.melrevik.wibeetalk.domains.PackageItemInfo;

/**
 * 패키지에 포함된 각 항목을 백그라운드에서 저장한다.
 */
final class PackageCacheTask extends AsyncTask {

	final PackageInfo packageInfo;
	final Context context;
	final EmoticonStore store;

	PackageCacheTask(EmoticonStore store, PackageInfo packageInfo, Context context) {
		super();
		this.store = store;
		this.packageInfo = packageInfo;
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// An empty list saves nothing; items are saved in list order.
		for (PackageItemInfo item : packageInfo.getItemList()) {
            store.saveDownloadedPackageItemInfo(context, item);
		}
		return null;
	}
}
