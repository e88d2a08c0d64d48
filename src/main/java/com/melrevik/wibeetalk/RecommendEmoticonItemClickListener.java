/*
 * Click handler for a recommended emoticon package that starts EmoticonPackageDownloadActivity
 * with the package's emoticon ID.
 */
package com.melrevik.wibeetalk;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.domains.RecommendEmoticonItemInfo;
import com.melrevik.wibeetalk.store.EmoticonPackageDownloadActivity;

/**
 * A recommended emoticon package in the emoticon panel opens its download screen.
 */
final class RecommendEmoticonItemClickListener implements View.OnClickListener {
	final DontalkEmoticonView view;
	final RecommendEmoticonItemInfo item;

	RecommendEmoticonItemClickListener(DontalkEmoticonView view, RecommendEmoticonItemInfo item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Returns without opening anything while Global.canClick() is false.
		if (!Global.canClick()) {
			return;
		}
		Intent intent = new Intent(v.getContext(), EmoticonPackageDownloadActivity.class);
		// The ID travels under the extra key "packageId", so the download screen must read that
		// same key.
		intent.putExtra("packageId", item.getEmoticonID());
		v.getContext().startActivity(intent);
	}
}
