/*
 * When clicked, opens an EmoticonPackageDownloader dialog for one package, with an
 * EmoticonDownloadCallback that refers back to this listener.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melrevik.wibeetalk.store.EmoticonPackageDownloader;

final class EmoticonDownloadClickListener implements View.OnClickListener
{
	final DontalkEmoticonView view;
	final String packageId;

	EmoticonDownloadClickListener(DontalkEmoticonView view, String packageId)
	{
		this.view = view;
		this.packageId = packageId;
	}

	@Override
	public final void onClick(View v)
	{
		Context context = this.view.context;
		String packageId = this.packageId;
		EmoticonDownloadCallback callback = new EmoticonDownloadCallback(this);
		EmoticonPackageDownloader downloader = new EmoticonPackageDownloader(packageId, callback);
		// The view's context must be a FragmentActivity, or the cast throws ClassCastException.
		// The dialog is shown under the tag "downloader".
		downloader.show(((FragmentActivity) this.view.context).getSupportFragmentManager(), "downloader");
	}
}
