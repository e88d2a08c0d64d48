/*
 * Receives the result of a link preview load and, while the activity is alive, stores it and
 * redraws the link section.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.LinkInfo;
import com.melrevik.wibeetalk.tools.LinkPreviewListener;

final class LinkInfoCallback implements LinkPreviewListener {

	final MoimPostingActivity activity;
	
	LinkInfoCallback(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLinkInfoLoaded(LinkInfo linkInfo) {

		if(activity.destroyed){
			return;
		}
		
		// The searching flag is cleared even when the result is null, and a null result keeps any
		// earlier link info in place.
		activity.mentionSearching = false;
		
		if (linkInfo != null) {
			
			activity.linkInfo = linkInfo;
			activity.updateLinkSection();
			
		} 
		
	}

}
