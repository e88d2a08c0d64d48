/*
 * Shows a video attachment's thumbnail with a start button over it. Every constructor inflates the
 * same layout. bind uses the thumbnail's tag as the key of the image it shows, so a placeholder
 * replaces the old image only when the key changes. ImageLoader then loads the thumbnail at the
 * file's width and height.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.PostFileInfo;

public class MoimVideoImageView extends LinearLayout {
	
	Context context;
	
	ImageView thumbnailView;
	View startButton;
	
	PostFileInfo fileInfo;
	
	
	public MoimVideoImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MoimVideoImageView(Context context) {
		this(context, null);
	}
	
	/**
	 * Both shorter constructors end here, so the layout is inflated once however the view is
	 * created.
	 */
	public MoimVideoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		
		View view = LayoutInflater.from(this.context).inflate(R.layout.moim_time_line_item_video_view_layout, this);
		
		thumbnailView = (ImageView)view.findViewById(R.id.iv_moim_time_line_item_video_view_layout_thumbnail);
		startButton = view.findViewById(R.id.view_moim_time_line_item_video_view_start_btn);
	}

	public final void bind(PostFileInfo info) {
		fileInfo = info;
		
		String thumbKey = fileInfo.getAttachKeyThumb();
		// Rebinding the same key keeps the current image and avoids a placeholder flash. A null
		// tag or a null key always shows the placeholder.
		if (thumbnailView.getTag() == null || !thumbnailView.getTag().equals(thumbKey)) {
			thumbnailView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			thumbnailView.setImageResource(R.drawable.ic_loading_video_default);
		}
		
		if (thumbKey != null) {
			thumbnailView.setTag(thumbKey);
			// The callback gets the key this load was started for.
			ImageLoader.loadThumbnail(thumbnailView, thumbKey, fileInfo.getWidth(), fileInfo.getHeight(), true, false, new MoimVideoImageCallback(this, thumbKey));
		} else {
			// With the tag cleared, the next bind shows the placeholder before any load.
			thumbnailView.setTag(null);
		}
	}
}
