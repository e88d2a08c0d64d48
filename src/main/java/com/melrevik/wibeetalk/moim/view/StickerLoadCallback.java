/*
 * Finishes a sticker icon load for a timeline item by looking up the package in EmoticonStore and
 * drawing it into the given WebpView. The view's tag holds the package id it currently shows, so a
 * result for a package the view no longer displays is skipped. A failure clears the tag.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.store.IconLoadListener;
import com.melrevik.wibeetalk.webp.WebpView;

final class StickerLoadCallback implements IconLoadListener {
	final MoimTimeLineItemView timeLineItem;
	final String packageId;
	final WebpView emoticonView;
	
	StickerLoadCallback(MoimTimeLineItemView timeLineItem, final String packageId, final WebpView emoticonView) {
		this.timeLineItem = timeLineItem;
		this.packageId = packageId;
		this.emoticonView = emoticonView;
	}
	
	@Override
	public void onSuccess() {
		if(timeLineItem.getContext()==null) return;
		
		EmoticonStore store = EmoticonStore.getInstance();
		PackageItemInfo packageItemInfo = store.getPackageItemInfo(timeLineItem.getContext(), packageId);
		
		// Only packages of item type "2" are drawn; other types leave the view untouched.
		if(packageItemInfo.getItemType().equals("2")) {
			// only draw if the view still shows the package this callback was made for
			if(emoticonView.getTag()!=null && emoticonView.getTag().equals(packageId)) {
				DontalkEmoticonView.loadPackageImage(timeLineItem.getContext(), emoticonView, packageItemInfo, null);
				emoticonView.setTag(packageId);
			} else if(emoticonView.getTag()==null) {
				DontalkEmoticonView.releaseImage(emoticonView);
				emoticonView.setTag(null);
			}
		}
	}
	
	@Override
	public void onFailure() {
		if(timeLineItem.getContext()==null) return;
		
		emoticonView.setImageResource(R.drawable.icon_sticker_fail);
		emoticonView.setTag(null);
	}
	
	@Override
	public void onCancelled() {
		
	}
}
