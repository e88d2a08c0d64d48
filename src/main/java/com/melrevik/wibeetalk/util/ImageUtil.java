package com.melrevik.wibeetalk.util;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.image.DrawableLoader;

/**
 * Sets a picture of the app's drawables by name, as DrawableLoader does.
 */
public final class ImageUtil {
	private ImageUtil() {
	}

	public static void setImageView(Context context, View target, String fileName) {
		DrawableLoader.setImageView(context, target, fileName);
	}
}
