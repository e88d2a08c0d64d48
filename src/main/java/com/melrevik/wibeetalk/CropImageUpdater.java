/*
 * Copies a CropImageFragment's bitmap, crop mode, display size and angle into its crop view, then
 * recomputes the crop rectangle from those values.
 */
package com.melrevik.wibeetalk;

final class CropImageUpdater implements Runnable
{
	final CropImageFragment fragment;

	CropImageUpdater(CropImageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		fragment.cropView.setSourceBitmap(fragment.bitmap);
		fragment.cropView.cropMode = fragment.mode;
		fragment.cropView.viewWidth = fragment.getDisplayWidth();
		fragment.cropView.viewHeight = fragment.getDisplayHeight();
		fragment.cropView.setScale(fragment.getAngle());
		// Runs last, so the rectangle is computed from the values set above.
		fragment.cropView.updateCropRect();
	}
}
