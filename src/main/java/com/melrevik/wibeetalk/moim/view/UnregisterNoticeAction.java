/*
 * Menu callback that MoreButtonClickListener adds for managers and sub-managers on a type-2 post.
 * The post and listener are read from the owner's timeline item when the entry is chosen.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * Menu entry that closes the popup and passes the post to onUnregisterNotice.
 */
final class UnregisterNoticeAction implements ItemCallback {
	final MoreButtonClickListener owner;
	final CustomAlertDialog popup;
	
	UnregisterNoticeAction(MoreButtonClickListener owner, CustomAlertDialog popup) {
		this.owner = owner;
		this.popup = popup;
	}
	
	@Override
	public void onAction() {
		if(owner.timeLineItem.getContext()==null) return;
		
		// Dismissal happens before the post check, so the popup closes even if nothing is
		// forwarded.
		if(popup!=null) popup.dismiss();
		if(owner.timeLineItem.post==null || owner.timeLineItem.itemListener==null) return;
		
		owner.timeLineItem.itemListener.onUnregisterNotice(owner.timeLineItem.post);
	}
}
