/*
 * Completes ChatListManager.loadGalleries by rebuilding galleryChats from the loaded talks,
 * expanding each listchat into its inner chats, and then notifying the listener.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

final class GalleryLoadCallback implements TalkListListener {
	final ChatListManager owner;
	final GalleriesLoadListener listener;

	GalleryLoadCallback(ChatListManager owner, GalleriesLoadListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onTalkListLoaded(ArrayList<NewTalkInfo> talks, boolean remain) {
		this.owner.setGalleryLoaded(true);
		// Entries held before the rebuild are saved here and reapplied through updateGalleries,
		// which keeps only those newer than the rebuilt list's last entry.
		ArrayList<NewTalkInfo> nChats = (ArrayList<NewTalkInfo>) this.owner.galleryChats.clone();
		this.owner.galleryChats.clear();

		// Walking backward and adding each item at the front keeps load order: talks a, b, c end
		// up as [a, b, c].
		for (int i = talks.size() - 1; i >= 0; i--) {
			NewTalkInfo info = talks.get(i);
			if ("listchat".equals(info.getType())) {
				ArrayList<NewTalkInfo> listChats = info.getListChat();
				for (int j = listChats.size() - 1; j >= 0; j--) {
					this.owner.updateGallery(listChats.get(j), true);
				}
			} else {
				this.owner.updateGallery(info, true);
			}
		}
		if ((nChats != null) && (nChats.size() > 0)) {
			this.owner.updateGalleries(nChats);
		}
		if (this.listener != null) {
			this.listener.onGalleriesLoaded();
		}
	}
}
