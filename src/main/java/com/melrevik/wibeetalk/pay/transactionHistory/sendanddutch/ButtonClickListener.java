/*
 * Handles clicks on the history fragment's search and dutch-pay-request buttons, and tells them
 * apart by comparing the clicked view's id with each button's id. Search reloads the list for the
 * active tab. The request button starts a friend picker whose result comes back to the fragment.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.FriendSelectActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

class ButtonClickListener implements View.OnClickListener {
    final PaySettingTransactionHistoryFragment fragment;
    
	ButtonClickListener(PaySettingTransactionHistoryFragment fragment) {
	    this.fragment = fragment;
    }
	
	@Override
	public final void onClick(View view) {
	    if (PaySettingTransactionHistoryFragment.isDestroyed(fragment)) return;
        // The click is dropped when Global.canClick() is false or the fragment has no activity to
        // start intents from.
        if (!Global.canClick()) return;
        if (fragment.getActivity() == null) return;
        
        int i = view.getId();
        if (i == fragment.searchButton.getId()) {
            // Tab 0 reloads send history and tab 1 reloads dutch history; any other tab value
            // loads nothing.
            if (fragment.tab == 0) {
                fragment.loadSendHistory();
            } else if (fragment.tab == 1) {
                fragment.loadDutchHistory();
            }
        } else if (i == fragment.dutchRequestButton.getId()) {
            Intent intent = new Intent(fragment.getActivity(), FriendSelectActivity.class);
            intent.putExtra("selectMode", 2);
            intent.putExtra("maxOverMessage", fragment.getString(R.string.wibeetalk_dutch_pay_select_user_already_max));
            intent.putExtra("maxCount", 10);
            intent.putExtra("removeMeFromFriendsList", true);
            // Request code 1318 identifies this friend pick when the result is delivered to the
            // fragment.
            fragment.startActivityForResult(intent, 1318);
        }
        
        // Runs after either button, and also for any other view id that passed the guards.
        fragment.showList();
    }
}
