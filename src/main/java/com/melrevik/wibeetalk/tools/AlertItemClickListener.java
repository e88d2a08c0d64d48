/*
 * Runs the callback of a tapped alert item: the tapped view's tag holds the item's index into the
 * layout's item list, and the layout's mode decides what happens after the callback, with modes 0
 * and 1 dismissing the alert and mode 2 leaving it open. An index outside the list, or a missing
 * callback, runs nothing.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class AlertItemClickListener implements View.OnClickListener {

	final CustomAlertLayout layout;

	AlertItemClickListener(CustomAlertLayout con)
	{
		layout = con;
	}
	
	@Override
	public void onClick(View v) {
    	if (!Global.canClick()) return;
    	if (v.getTag() == null) return;
    	// The tag must read as an integer, or Integer.valueOf throws a NumberFormatException.
    	int n = Integer.valueOf(v.getTag().toString());
    	switch (layout.mode) {
    		case 0:
    		if (layout.items != null) { if (layout.items.size() >0) {
	    		if ((n >= 0) && (n < layout.items.size())) {
	    			if (layout.items.get(n).callback != null) layout.items.get(n).callback.onAction();
	    		}
    		}}
    		layout.dismissAlert(v);
    		break;
    		case 1:
    		if (layout.items != null) { if (layout.items.size() >0) {
	    		if ((n >= 0) && (n < layout.items.size())) {
	    			if (layout.items.get(n).callback != null) layout.items.get(n).callback.onAction();
	    		}
    		}}
    		layout.dismissAlert(v);
    		break;
    		case 2:
    		if (layout.items != null) { if (layout.items.size() >0) {
	    		if ((n >= 0) && (n < layout.items.size())) {
	    			if (layout.items.get(n).callback != null) layout.items.get(n).callback.onAction();
	    		}
    		}}
    		break;
    	}
	}

}
