/*
 * Compound view for the iris camera area that inflates its layout into itself. BioAuthActivity
 * shows it and passes its inner preview view to BioAuthManager.
 */
package com.cyritro.bio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class IrisPreview extends LinearLayout {
	private static final String TAG = IrisPreview.class.getSimpleName();

	private Context context;
	private View areaView;
	private ProgressBar progressBar;

	public IrisPreview(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		LayoutInflater li = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		View v = li.inflate(com.melrevik.wibeetalk.R.layout.iris_preview, this, false);

		this.areaView = v.findViewById(com.melrevik.wibeetalk.R.id.ll_bio_iris_area);
		this.progressBar = ((ProgressBar) findViewById(com.melrevik.wibeetalk.R.id.pb_loading));

		addView(v);
	}

	/**
	 * The container and the area are shown or hidden together; GONE also frees their layout space.
	 */
	public final void setPreviewVisible(boolean visible) {
		if (visible) {
			setVisibility(View.VISIBLE);
			this.areaView.setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
			this.areaView.setVisibility(View.GONE);
		}
	}

	/**
	 * The preview view is looked up inside the area on every call rather than cached.
	 */
	public final View getPreviewView() {
		return this.areaView
				.findViewById(com.melrevik.wibeetalk.R.id.irisPreview_view);
	}
}
