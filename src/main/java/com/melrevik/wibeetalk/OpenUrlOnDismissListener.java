/*
 * Handles a URL the same way as the confirm action: values starting with "http" go to
 * EmoticonStore.notifyPackageUsed, and other non-null values open through ACTION_VIEW. Unlike the
 * confirm action, it leaves the activity open.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.net.Uri;

import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.tools.ButtonCallback;

final class OpenUrlOnDismissListener implements ButtonCallback
{
	final CustomConfirmActivity activity;
	final String url;

	OpenUrlOnDismissListener(CustomConfirmActivity activity, String targetUrl)
	{
		this.activity = activity;
		this.url = targetUrl;
	}

	@Override
	public final void onAction()
	{
		if (this.url != null)
		{
			if (this.url.startsWith("http"))
			{
				EmoticonStore.getInstance().notifyPackageUsed(this.activity.getApplicationContext(), this.url);
			}
			else
			{
				// Uri.parse accepts any string; if no activity handles the intent, startActivity
				// throws ActivityNotFoundException.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
				this.activity.startActivity(intent);
			}
		}
	}
}
