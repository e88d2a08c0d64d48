/*
 * Confirm action for a URL. A value starting with "http" is reported to
 * EmoticonStore.notifyPackageUsed, and any other non-null value is opened with an ACTION_VIEW
 * intent. Afterwards the activity finishes only if it is cancelable.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.net.Uri;

import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class OpenUrlAndFinishListener implements SimpleActionCallback
{
	final CustomConfirmActivity activity;
	final String url;

	OpenUrlAndFinishListener(CustomConfirmActivity activity, String targetUrl)
	{
		this.activity = activity;
		this.url = targetUrl;
	}

	@Override
	public final void onAction()
	{
		if (this.url != null)
		{
			// This is a plain prefix test, so "https" values take this branch as well.
			if (this.url.startsWith("http"))
			{
				EmoticonStore.getInstance().notifyPackageUsed(this.activity.getApplicationContext(), this.url);
			}

			else
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
				this.activity.startActivity(intent);
			}
		}

		if (this.activity.cancelable)
		{
			this.activity.finish();
		}
	}
}
