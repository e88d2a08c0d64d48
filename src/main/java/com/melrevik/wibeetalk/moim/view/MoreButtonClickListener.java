/*
 * Builds and shows the options popup for one timeline post. Each menu action receives this
 * listener and the popup, so it can read the item's current post and listener and dismiss the
 * popup itself. Which entries appear depends on the viewer's role in the moim and on whether they
 * wrote the post.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.AlertListItem;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

final class MoreButtonClickListener implements View.OnClickListener {
	final MoimTimeLineItemView timeLineItem;
	
	MoreButtonClickListener(MoimTimeLineItemView timeLineItem) {
		this.timeLineItem = timeLineItem;
	}
	
	@Override
	public void onClick(View v) {
		if(timeLineItem.getContext()==null) return;
		if(timeLineItem.post==null || timeLineItem.post.getMoimIdx()<0) return;
		// Only viewers whose cached relation status is exactly "join" get a menu. A missing moim
		// entry or a null status returns without showing anything.
		if(MoimCache.getInstance().getMoimInfo(timeLineItem.post.getMoimIdx())==null || MoimCache.getInstance().getMoimInfo(timeLineItem.post.getMoimIdx()).getRelationStatus()==null || !MoimCache.getInstance().getMoimInfo(timeLineItem.post.getMoimIdx()).getRelationStatus().equals("join")) return;
		
		final CustomAlertDialog popup = new CustomAlertDialog(timeLineItem.getContext());
		ArrayList<AlertListItem> itemList = new ArrayList<AlertListItem>();
		
		// All five entries are built up front, but only those added to itemList below are shown.
		final AlertListItem registerNotice = new AlertListItem(timeLineItem.getContext().getString(R.string.wibeetalk_moim_post_detial_more_btn_regist_notice),null,false,new RegisterNoticeAction(this,popup));
		final AlertListItem unregisterNotice = new AlertListItem(timeLineItem.getContext().getString(R.string.wibeetalk_moim_post_detial_more_btn_unregist_notice),null,false,new UnregisterNoticeAction(this,popup));
		final AlertListItem copyDescription = new AlertListItem(timeLineItem.getContext().getString(R.string.wibeetalk_moim_post_detial_more_btn_copy_description),null,false,new CopyDescriptionAction(this,popup));
		final AlertListItem deletePost = new AlertListItem(timeLineItem.getContext().getString(R.string.wibeetalk_moim_post_detial_more_btn_delete_post),null,false,new DeletePostAction(this,popup));
		final AlertListItem redbellPost = new AlertListItem(timeLineItem.getContext().getString(R.string.wibeetalk_moim_post_detial_more_btn_redbell_post),null,false,new RedbellPostAction(this,popup));
		
		if(timeLineItem.post==null || timeLineItem.getContext()==null) return;
		
		// Managers and sub-managers get a notice toggle. A postType of 2 is offered for
		// unregistering, and any other type for registering.
		if(MoimCache.getInstance().isManager(timeLineItem.getContext(), timeLineItem.post.getMoimIdx(), UserManager.getInstance().getUseridx()) || MoimCache.getInstance().isSubManager(timeLineItem.getContext(), timeLineItem.post.getMoimIdx(), UserManager.getInstance().getUseridx())) {
			if(timeLineItem.post.getPostType()==2) {
				itemList.add(unregisterNotice);
			} else {
				itemList.add(registerNotice);
			}
		}
		
		if(timeLineItem.post.getDescription()!=null && !timeLineItem.post.getDescription().isEmpty()) {
			itemList.add(copyDescription);
		}
		
		// Authors and managers may delete, but sub-managers may not, and everyone else gets the
		// report entry. Example: a sub-manager opening someone else's type-2 post that has text
		// sees unregister, copy and report.
		if(timeLineItem.post.getUseridx().equals(UserManager.getInstance().getUseridx())) {
			itemList.add(deletePost);
		} else if(MoimCache.getInstance().isManager(timeLineItem.getContext(), timeLineItem.post.getMoimIdx(), UserManager.getInstance().getUseridx())) {
			itemList.add(deletePost);
		} else {
			itemList.add(redbellPost);
		}
		
		popup.addItemList(itemList);
		popup.show();
	}
}
