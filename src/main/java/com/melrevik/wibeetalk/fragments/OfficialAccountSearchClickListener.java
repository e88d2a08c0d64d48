/*
 * Handles clicks on the official-account search screen. The delete button clears the query, and
 * the search button resets paging and then starts a search, or shows an alert when the query is
 * empty.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class OfficialAccountSearchClickListener implements View.OnClickListener
{
	final OfficialAccountSearchFragment fragment;
	
	OfficialAccountSearchClickListener(final OfficialAccountSearchFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(final View view) {
		if (fragment.detached || !Global.canClick()) {
			return;
		}
		
		final int id = view.getId();
		
		if (id == fragment.deleteButton.getId()) {
			fragment.searchEdit.setText("");
		}
		
		if (id == fragment.searchButton.getId()) {
			// Paging is reset before the empty check, so an empty query still runs resetSearchPage
			// before the alert appears.
			OfficialAccountSearchFragment.resetSearchPage(fragment);
			
			if (fragment.searchEdit.getText() == null || fragment.searchEdit.getText().toString().isEmpty()) {
				final CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
				dialog.setMessageWithButtons(fragment.getString(R.string.wibeetalk_plz_input_official_account_chat_name), (String) null, (String) null);
				dialog.show();
				return;
			}
			
			fragment.search(fragment.searchEdit.getText().toString());
		}
	}
}
