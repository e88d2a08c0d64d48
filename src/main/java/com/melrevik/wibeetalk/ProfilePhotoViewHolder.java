/*
 * Caches the four views of one profile photo cell, so a recycled cell's views come from its tag
 * instead of new lookups.
 */
package com.melrevik.wibeetalk;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melrevik.wibeetalk.tools.RoundedImageView;

final class ProfilePhotoViewHolder {
    RoundedImageView photoView;
    ImageView plusIcon;
    ProgressBar progressBar;
    RoundedImageView cameraIcon;
	final MyProfileFragmentActivity activity;
	
	ProfilePhotoViewHolder(MyProfileFragmentActivity activity) {
		this.activity = activity;
	}
}
