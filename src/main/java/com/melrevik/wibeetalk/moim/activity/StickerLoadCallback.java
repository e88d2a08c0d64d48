/*
 * Receives the result of loading a sticker's icon into a WebpView. Both success and failure look
 * the sticker up in EmoticonStore and store it as emoticonItem. Both also point the remove button
 * at a clearing listener, drop the sticker view's own click handler, and mark the post modified in
 * mode 1.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.DontalkEmoticonView;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PackageItemInfo;
import com.melrevik.wibeetalk.store.EmoticonStore;
import com.melrevik.wibeetalk.store.IconLoadListener;
import com.melrevik.wibeetalk.webp.WebpView;

final class StickerLoadCallback implements IconLoadListener {

	final MoimPostingActivity activity;
	final String stickerId;
	final WebpView view;
	
	StickerLoadCallback(MoimPostingActivity activity, String stickerId, WebpView view){
		this.activity = activity;
		this.stickerId = stickerId;
		this.view = view;
	}
	
	@Override
	public void onSuccess() {
		PackageItemInfo attachPackageInfo = EmoticonStore.getInstance().getPackageItemInfo(activity, stickerId);
		// Only item type "2" gets its package image drawn here and the sticker id set as the
		// view's tag; for any other type this callback leaves the view untouched.
		if(attachPackageInfo.getItemType().equals("2")){
			DontalkEmoticonView.loadPackageImage(activity, view, attachPackageInfo, null);
			view.setTag(stickerId);
		}
		
		PackageItemInfo itemInfo = EmoticonStore.getInstance().getPackageItemInfo(activity, stickerId);
		
		activity.findViewById(R.id.view_dontalk_chatting_room_sticon_remove).setOnClickListener(new StickerLoadedRemoveClickListener(this));
		activity.stickerView.setOnClickListener(null);
		
		// A null lookup keeps the previous emoticonItem here, whereas onFailure assigns the lookup
		// result even when it is null.
		if(itemInfo != null){
			activity.emoticonItem = itemInfo;
		}
		
		if(activity.mode == 1) activity.modified = true;
	}

	@Override
	public void onFailure() {
		view.setImageResource(R.drawable.icon_sticker_fail);
		
		PackageItemInfo itemInfo = EmoticonStore.getInstance().getPackageItemInfo(activity, stickerId);
		activity.findViewById(R.id.view_dontalk_chatting_room_sticon_remove).setOnClickListener(new StickerRemoveRetryClickListener(this));
		activity.stickerView.setOnClickListener(null);
		activity.emoticonItem = itemInfo;
		if(activity.mode == 1) activity.modified = true;
	}

	@Override
	public void onCancelled() {
		
	}

}
