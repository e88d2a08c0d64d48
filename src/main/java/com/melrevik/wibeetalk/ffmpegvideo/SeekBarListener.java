/*
 * Callbacks that VideoSliceSeekBar fires on touches, range changes and near-end positions.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

public interface SeekBarListener
{
	void onSliceNearEnd();

	void onSliceTouched();

	void onSliceRangeChanged(int progressLeftValue, int progressRightValue);

}
