/*
 * Shows a place as a static map picture, with its name and address below it. setLocation stores
 * the Location and refreshMap rebuilds the texts and reloads the map; a configuration change
 * repeats that reload. The map comes from a Google Static Maps request built from the coordinates
 * and loaded into the image through ImageLoader.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.moim.domain.Location;

public class MoimMapImageView extends LinearLayout {
	Context context;
	Location location;

	ImageView mapImage;
	TextView placeName;
	TextView addressView;

	public MoimMapImageView(Context context) {
		this(context, null);
	}

	public MoimMapImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MoimMapImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		View view = LayoutInflater.from(this.context).inflate(R.layout.moim_time_line_item_map_image_view_layout, this);

		mapImage = (ImageView)view.findViewById(R.id.iv_moim_time_line_item_map_image_view_layout_map_image);
		placeName = (TextView)view.findViewById(R.id.tv_moim_time_line_item_map_image_view_layout_place_name);
		addressView = (TextView)view.findViewById(R.id.tv_moim_time_line_item_map_image_view_layout_address);

		// No location is set yet during construction, so this call returns at once.
		refreshMap();
	}

	public final void setLocation(Location info) {
		location = info;
		refreshMap();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshMap();
	}

	private void refreshMap() {
		// Until setLocation gets a non-null Location nothing is drawn, and a later null leaves the
		// old place shown.
		if (location == null) {
			return;
		}
		
		// The address is hidden when it matches the name and shown again otherwise.
		if (location.getAddress() != null && location.getAddress().equals(location.getName())) {
			addressView.setVisibility(View.GONE);
		} else {
			addressView.setVisibility(View.VISIBLE);
		}		
		
		placeName.setText(location.getName());
		addressView.setText(location.getAddress());

		// 660 by 290 is used both as the requested map size here and as the load size in
		// loadMapImage, so the two should be changed together.
		String url = buildStaticMapUrl(location.getLat(), location.getLng(), 660, 290);
		loadMapImage(url);
	}

	void loadMapImage(String url) {
		ImageLoader.load(mapImage, url, 660, 290, new MoimMapImageCallback(this));
	}

	/**
	 * The centre and the single marker use the same coordinates at zoom 18, so the pin marks the
	 * middle of the picture.
	 */
	static String buildStaticMapUrl(double lat, double lng, int w, int h) {
		return "https://maps.googleapis.com/maps/api/staticmap?center=" + lat + "," + lng + "&zoom=18&size=" + w + "x" + h + "&markers=icon:http://static-assets.example/files/public/test/ic_moim_map_pin.png|" + lat + "," + lng;
	}
	
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new MoimMapLayoutListener(this);
}
