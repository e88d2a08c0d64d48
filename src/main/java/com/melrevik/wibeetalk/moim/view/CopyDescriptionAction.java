/*
 * Menu action from the post "more" popup that copies the post description to the clipboard as
 * plain text and shows a short toast confirming the copy. The description is first run through the
 * mention spannable builder with no span listener, and only its toString() text is copied.
 */
package com.melrevik.wibeetalk.moim.view;

import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.moim.tools.SpanActionListener;
import com.melrevik.wibeetalk.moim.tools.TextSpanUtils;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class CopyDescriptionAction implements ItemCallback {
	final MoreButtonClickListener owner;
	final CustomAlertDialog popup;
	
	CopyDescriptionAction(MoreButtonClickListener owner, CustomAlertDialog popup) {
		this.owner = owner;
		this.popup = popup;
	}
	
	@Override
	public void onAction() {
		// Without a context neither the popup nor the clipboard can be used, so the action stops
		// before even dismissing the popup.
		if(owner.timeLineItem.getContext()==null) return;
		
		// The popup is dismissed before the post checks, so it closes even when there is nothing
		// to copy.
		if(popup!=null) popup.dismiss();
		if(owner.timeLineItem.post==null || owner.timeLineItem.post.getDescription()==null) return;
		
		GeneralUtils.copyToClipboard(owner.timeLineItem.getContext(), TextSpanUtils.makeMentionSpannable(owner.timeLineItem.context, owner.timeLineItem.post.getDescription(), (SpanActionListener) null).toString());
		Toast.makeText(owner.timeLineItem.getContext(), owner.timeLineItem.getContext().getString(R.string.wibeetalk_moim_copy_in_clipboard), Toast.LENGTH_SHORT).show();
	}
}
