/*
 * Handles a loaded package item for one view. Unless the view's tag has changed, it starts the
 * item download and hands the result to PackageDownloadCheck, which reads this object's fields for
 * the final load.
 */
package com.melrevik.wibeetalk.store;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageItemInfo;

final class PackageDownloadCallback implements PackageItemListener {
	final EmoticonStore store;
	final View view;
	final String tag;
	final IconLoadListener callback;
	final Context context;

	PackageDownloadCallback(EmoticonStore store, View view, String tag, IconLoadListener callback, Context context) {
		this.store = store;
	    this.view = view;
	    this.tag = tag;
	    this.callback = callback;
	    this.context = context;
    }

	@Override
	public final void onItemLoaded(final PackageItemInfo info) {
		
		// A null tag on the view passes this check; only a different non-null tag cancels, for
		// example "a" requested and "b" now set.
		if(view.getTag(R.string.sticon_drawble_tag) != null && !view.getTag(R.string.sticon_drawble_tag).equals(tag)) {
			if(callback != null)
				callback.onCancelled();
			return;
		}

	    // Start time of the item download, passed to PackageDownloadCheck.
	    long starttime = System.currentTimeMillis();

	    EmoticonPackageDownloader.startItemDownload(context, info, new PackageDownloadCheck(this, info, starttime));
    }

    @Override
    public final void onCancelled() {
	if (callback != null) {
		callback.onCancelled();
	}
    }
}
