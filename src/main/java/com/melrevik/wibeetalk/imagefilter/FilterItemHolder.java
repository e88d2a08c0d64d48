/*
 * Holds the thumbnail, label and wrapper views of one filter in the strip.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FilterItemHolder {
	ImageView imageView;
	TextView nameView;
	LinearLayout container;
}
