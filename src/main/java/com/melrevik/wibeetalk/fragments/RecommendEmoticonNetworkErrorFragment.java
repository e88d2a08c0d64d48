/*
 * Shows the error view for emoticon recommendations with a retry control. On a configuration
 * change it inflates the layout again inside its existing root and rebinds the retry control.
 */
package com.melrevik.wibeetalk.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrevik.wibeetalk.R;

public class RecommendEmoticonNetworkErrorFragment extends Fragment
{
	/**
	 * Stored by the host through setRetryListener.
	 */
	View.OnClickListener retryListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dontalk_chatroom_recommend_error, container, false);
		bindRetryButton(view);

		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The root must be a ViewGroup. Its children are removed and the layout is inflated into
		// it again, so the resources for the new configuration replace the old content while the
		// root view itself stays the same.
		ViewGroup container = (ViewGroup) getView();
		container.removeAllViewsInLayout();

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// When inflate is given a root but no attach flag, it attaches the new content to
		// container and returns container itself, so bindRetryButton searches the new children.
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.dontalk_chatroom_recommend_error, container);
		bindRetryButton(view);
	}

	private void bindRetryButton(View view) {
		view.findViewById(R.id.tv_dontalk_chatroom_recommend_error_retry).setOnClickListener(new RecommendEmoticonRetryClickListener(this));
	}

	public final void setRetryListener(View.OnClickListener listener) {
		this.retryListener = listener;
	}
}
