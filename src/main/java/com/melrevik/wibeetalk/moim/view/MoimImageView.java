/*
 * Shows one attached picture of a timeline post, either as a still image or as an animated GIF
 * over a still thumbnail. bind or setPostFileInfo stores the keys and the file type, then starts
 * an ImageLoader request. The imageView tag holds the current attach key, so a view reused for the
 * same file keeps its picture instead of flashing the loading placeholder. For file type 1, bind
 * loads the thumbnail into imageView, playGif loads the animation into gifView, and stopGif clears
 * it. Comparing gifView's tag with imageView's tag tells whether the running GIF still belongs to
 * this file.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MoimImageView extends RelativeLayout {
	Context context;
	PostFileInfo postFileInfo;
	int fileType = 0;

	String attachKey = null;
	String thumbKey = null;

	int width = -1;
	int height = -1;

	ImageView imageView;
	GifImageView gifView;
	View gifIcon;

	public MoimImageView(Context context) {
		this(context, null);
	}

	public MoimImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoimImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		View view = LayoutInflater.from(this.context).inflate(R.layout.moim_time_line_item_image_view_layout, this);

		imageView = (ImageView)view.findViewById(R.id.iv_moim_time_line_item_image_view_layout_image_view);
		gifView = (GifImageView)view.findViewById(R.id.gif_moim_time_line_item_image_view_layout_gif_view);

		gifIcon = view.findViewById(R.id.view_moim_time_line_item_image_view_layout_gif_icon);
	}

	public final void setPostFileInfo(PostFileInfo postFileInfo) {
		this.postFileInfo = postFileInfo;

		fileType = postFileInfo.getFileType();
		attachKey = postFileInfo.getAttachKey();
		thumbKey = postFileInfo.getAttachKeyThumb();

		// The placeholder is set only when the view was showing a different file or nothing;
		// rebinding the same key leaves the current bitmap in place.
		if(imageView.getTag() == null || !imageView.getTag().equals(attachKey)) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(R.drawable.ic_loading_pic_default);
		}

		if (fileType == 1) {
			gifView.setVisibility(View.GONE);
			gifIcon.setVisibility(View.GONE);

			imageView.setVisibility(View.VISIBLE);
			imageView.setTag(attachKey);

			ImageLoader.load(imageView, attachKey, postFileInfo.getWidth(), postFileInfo.getHeight(), true, false, new MoimImageCallback(this));
		}
		else if (fileType == 2) {
			gifIcon.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);

			imageView.setVisibility(View.VISIBLE);
			imageView.setTag(attachKey);

			ImageLoader.load(imageView, thumbKey, width, height, true, false, new MoimImageRefreshCallback(this));
		}
	}

	/**
	 * Sizes both image views to the given pixel size before loading. A null attachKey leaves the
	 * view untouched.
	 */
	public final void bind(String attachKey, String thumbKey, int width, int height, int fileType) {
		if(attachKey == null) {
			return;
		}

		this.fileType = fileType;

		this.attachKey = attachKey;
		this.thumbKey = thumbKey;

		imageView.getLayoutParams().width = width;
		imageView.getLayoutParams().height = height;

		gifView.getLayoutParams().width = width;
		gifView.getLayoutParams().height = height;

		if(imageView.getTag() == null || !imageView.getTag().equals(this.attachKey)) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(R.drawable.ic_loading_pic_default);
		}

		if (this.fileType == 0) {
			gifView.setVisibility(View.GONE);
			gifIcon.setVisibility(View.GONE);

			imageView.setVisibility(View.VISIBLE);
			imageView.setTag(this.attachKey);
			
			ImageLoader.load(imageView, this.attachKey, width, height, true, false, new MoimImageLoadCallback(this));
		}
		else if (this.fileType == 1) {
			gifIcon.setVisibility(View.VISIBLE);

			// The thumbnail path runs unless gifView already holds a playing GifDrawable loaded
			// for this same key. In that case the running animation is shown and nothing is
			// reloaded.
			if (gifView.getTag() == null
					|| !gifView.getTag().equals(imageView.getTag())
					|| gifView.getDrawable() == null
					|| !(gifView.getDrawable() instanceof GifDrawable)
					|| !((GifDrawable)gifView.getDrawable()).isPlaying()) {
				imageView.setVisibility(View.VISIBLE);
				gifView.setVisibility(View.GONE);
	
				imageView.setTag(this.attachKey);
	
				ImageLoader.load(imageView, this.thumbKey, width, height, true, false, new MoimImageRetryCallback(this));
			}
			else {
				gifView.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.GONE);
			}
		}		
	}

	public final void playGif() {
		if (fileType == 1) {
			// A tag mismatch means gifView holds an animation from another file, so it is cleared
			// before the new load.
			if (gifView.getTag() == null || !gifView.getTag().equals(imageView.getTag())) {
				gifView.setImageDrawable(null);
			}
			else {			
				if (gifView.getDrawable() != null
						&& gifView.getDrawable() instanceof GifDrawable
						&& ((GifDrawable)gifView.getDrawable()).isPlaying()) {
					gifView.setVisibility(View.VISIBLE);
					imageView.setVisibility(View.GONE);
					return;
				}
			}
			
			// The still image stays visible while the GIF loads. The request uses imageView's
			// current on-screen width and height, which are 0 if the view has not been laid out
			// yet.
			gifView.setTag(attachKey);
			gifView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
			ImageLoader.loadGif(gifView, attachKey, imageView.getWidth(), imageView.getHeight(), new MoimImageGifCallback(this));						
		}
	}
	
	public final void stopGif() {
		if (fileType == 1) {
			// Clearing the tag makes the next playGif treat gifView as stale and load the
			// animation again.
			gifView.setTag(null);
			ImageLoader.clear(gifView);
			gifView.setVisibility(View.GONE);
			imageView.setVisibility(View.VISIBLE);
		}
		
	}
}
