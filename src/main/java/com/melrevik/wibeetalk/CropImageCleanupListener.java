/*
 * On cleanup, reports a null crop result to the fragment's callback if one is set, then requests a
 * garbage collection.
 */
package com.melrevik.wibeetalk;

final class CropImageCleanupListener implements CropCleanupCallback
{
	final CropImageFragment fragment;

	CropImageCleanupListener(CropImageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onCleanup()
	{
		if (fragment.callback != null)
		{
			fragment.callback.onCropped(null);
		}
		System.gc();
	}
}
