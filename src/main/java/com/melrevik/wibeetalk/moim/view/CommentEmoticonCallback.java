/*
 * Draws an emoticon package into a comment's WebpView once that package finishes loading. On
 * success it reads the package's item info from the shared EmoticonStore. Only for item type "2"
 * does it draw the package into the given WebpView and tag that view with the package id.
 * Cancellation and failure leave the view as it was.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.store.IconLoadListener;
import com.melrevik.wibeetalk.webp.WebpView;

final class CommentEmoticonCallback implements IconLoadListener {
	final MoimCommentView commentView;
	final String packageId;
	final WebpView emoticonView;
	
	CommentEmoticonCallback(MoimCommentView commentView, final String packageId, final WebpView emoticonView) {
		this.commentView = commentView;
		this.packageId = packageId;
		this.emoticonView = emoticonView;
	}
	
	@Override
	public void onSuccess() {
		EmoticonStore store = EmoticonStore.getInstance();
		PackageItemInfo packageItemInfo = store.getPackageItemInfo(commentView.getContext(), packageId);
		
		if(packageItemInfo.getItemType().equals("2")) {
			DontalkEmoticonView.loadPackageImage(commentView.getContext(), emoticonView, packageItemInfo, null);
			// The tag records which package the view now shows, and tag checks like the one in
			// StickerLoadCallback compare against it.
			emoticonView.setTag(packageId);
		}
	}
	
	@Override
	public void onCancelled() {
		
	}
	
	@Override
	public void onFailure() {
		
	}
}
