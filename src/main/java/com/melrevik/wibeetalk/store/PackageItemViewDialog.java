/*
 * A transparent dialog that previews one package item from a URL in a WebpView, with a progress
 * cover shown while loading. setItemUrl must be called before the view is created; without it the
 * dialog dismisses itself. Tapping the background dismisses it, and every dismissal notifies the
 * optional completion listener.
 */
package com.melrevik.wibeetalk.store;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatRoomActivity;
import com.melrevik.wibeetalk.webp.WebpView;

public	class PackageItemViewDialog extends DialogFragment {
	String itemUrl;
	CompletionListener dismissListener;
	public PackageItemViewDialog() {
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Transparent);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dontalk_package_item_view, container);

		view.findViewById(R.id.rl_dontalk_package_item_view_background).setOnClickListener(new DialogDismissListener(this));
		return view;
	}

	public final void setDismissListener(CompletionListener listener) {
		this.dismissListener = listener;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, including the self-dismiss when itemUrl is null.
		super.onDismiss(dialog);
		if (this.dismissListener != null) {
			this.dismissListener.onComplete();
		}
	}

	public final void setItemUrl(String url) {
		this.itemUrl = url;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// itemUrl is not saved, so after recreation it is null and the dialog closes.
		if (this.itemUrl == null) {
			this.dismiss();
			return;
		}
		WebpView previewImage = (WebpView)getView().findViewById(R.id.wv_dontalk_package_item_view_webp);
		View progressCover = getView().findViewById(R.id.progress_dontalk_package_item_view_progress);
		// The initial load and the click listener share one visibility listener, so both drive the
		// same progress cover.
		PreviewVisibilityListener visibilityListener = new PreviewVisibilityListener(this, progressCover);
		ChatRoomActivity.showWebpPreview(getActivity(), previewImage, itemUrl, null, visibilityListener);
		
		previewImage.setOnClickListener(new PreviewClickListener(this, previewImage, visibilityListener));
	}
}
