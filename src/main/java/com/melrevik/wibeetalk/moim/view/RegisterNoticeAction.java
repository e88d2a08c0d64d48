/*
 * Menu callback that MoreButtonClickListener adds for managers and sub-managers on posts whose
 * type is not 2. The post and listener are read from the owner's timeline item when the entry is
 * chosen.
 */
package com.melrevik.wibeetalk.moim.view;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

/**
 * Menu entry that closes the popup and passes the post to onRegisterNotice.
 */
final class RegisterNoticeAction implements ItemCallback {
	final MoreButtonClickListener owner;
	final CustomAlertDialog popup;
	
	RegisterNoticeAction(MoreButtonClickListener owner, CustomAlertDialog popup) {
		this.owner = owner;
		this.popup = popup;
	}
	
	@Override
	public void onAction() {
		if(owner.timeLineItem.getContext()==null) return;
		
		// Dismissal comes before the post check, so the popup closes even when nothing is
		// forwarded.
		if(popup!=null) popup.dismiss();
		if(owner.timeLineItem.post==null || owner.timeLineItem.itemListener==null) return;
		
		owner.timeLineItem.itemListener.onRegisterNotice(owner.timeLineItem.post);
	}
}
