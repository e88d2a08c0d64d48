/*
 * Search screen with two tabs selected by tabIndex: tab 0 searches users by ID through
 * UserManager, and tab 1 opens an OfficialAccountSearchFragment over the content area.
 * onViewCreated wires the title bar, search field, delete and search buttons and the two tab
 * buttons, then calls refreshMyId and shows the soft keyboard. refreshMyId redraws the my-ID row
 * and the tab highlighting from tabIndex and clears the search field; onResume calls it again.
 * search reads tabIndex to choose the path for the entered text.
 */
package com.melrevik.wibeetalk.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

public class FriendSearchFragment extends Fragment {
	
	/**
	 * Returns early when detached or before the view exists, since every step looks up views in
	 * getView().
	 */
	final void refreshMyId(){
		if(detached || getView() == null){
			return;
		}
		
		UserInfo user = UserManager.getInstance().getMyInfo();
		View wrapperView = getView().findViewById(R.id.ll_dontalk_friend_search_myid);
		TextView topText = (TextView) getView().findViewById(R.id.dontalk_friend_search_myid_upper);
		TextView bottomText = (TextView) getView().findViewById(R.id.dontalk_friend_search_myid_lower);
		View arrow = getView().findViewById(R.id.v_dontalk_friend_search_arrow);
		
		// With a search ID set, the row shows that ID and takes no action on tap; without one, the
		// row shows an arrow and opens registration through RegisterSearchIdClickListener.
		if(user.getSearchID() != null){
			// Setting even a null listener leaves the view clickable, so taps are absorbed without
			// an action.
			wrapperView.setOnClickListener(null);
			bottomText.setVisibility(View.VISIBLE);
			arrow.setVisibility(View.GONE);
			topText.setText(getString(R.string.dontalk_id_search_my_search_id));
			bottomText.setText(user.getSearchID());
		}else{
			wrapperView.setOnClickListener(new RegisterSearchIdClickListener(this));
			bottomText.setVisibility(View.GONE);
			arrow.setVisibility(View.VISIBLE);
			topText.setText(getString(R.string.dontalk_id_search_my_search_id_regist));
		}
		// Tab 0 highlights the friend tab, shows its underline and the my-ID row; tab 1 highlights
		// the official-account tab and hides the row. Any other value leaves the tab styling
		// unchanged.
		if(tabIndex == 0){
			((TextView) getView().findViewById(R.id.tv_wibeetalk_search_friend)).setTextColor(Color.parseColor("#00a8ff"));
			getView().findViewById(R.id.view_wibeetalk_search_friend).setVisibility(View.VISIBLE);
			
			((TextView) getView().findViewById(R.id.tv_wibeetalk_search_official_account)).setTextColor(Color.parseColor("#acacac"));
			getView().findViewById(R.id.view_wibeetalk_search_official_account).setVisibility(View.GONE);
			
			((TextView) getView().findViewById(R.id.tv_wibeetalk_friend_search_notice)).setText(getString(R.string.dontalk_id_search_message));
			((EditText) getView().findViewById(R.id.et_dontalk_friend_search_id)).setHint(getString(R.string.dontalk_search_id_hint));
			wrapperView.setVisibility(View.VISIBLE);
			
		}else if(tabIndex == 1){
			((TextView) getView().findViewById(R.id.tv_wibeetalk_search_friend)).setTextColor(Color.parseColor("#acacac"));
			getView().findViewById(R.id.view_wibeetalk_search_friend).setVisibility(View.GONE);
			
			((TextView) getView().findViewById(R.id.tv_wibeetalk_search_official_account)).setTextColor(Color.parseColor("#00a8ff"));
			getView().findViewById(R.id.view_wibeetalk_search_official_account).setVisibility(View.VISIBLE);
			
			((TextView) getView().findViewById(R.id.tv_wibeetalk_friend_search_notice))
					.setText(getString(R.string.wibeetalk_input_official_account_chat_name));
			((EditText) getView().findViewById(R.id.et_dontalk_friend_search_id)).setHint(getString(R.string.wibeetalk_input_chat_name));
			wrapperView.setVisibility(View.GONE);
			
		}
		
		((EditText) getView().findViewById(R.id.et_dontalk_friend_search_id)).setText("");
	}
	
	boolean detached = false;
	
	@Override
	public void onDetach() {
		detached = true;
		super.onDetach();
	}
	
	@Override
	public void onAttach(Activity activity) {
		detached = false;
		super.onAttach(activity);
	}
	
	
	OnDoneListener listener;
	/**
	 * Only 0 and 1 are handled; other values make search do nothing.
	 */
	int tabIndex= 0;
	public final void setListener(OnDoneListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		

		// Setting a listener, even null, makes this area clickable, so taps on it are consumed
		// instead of reaching views behind the fragment.
		getView().findViewById(R.id.ll_dontalk_friend_search_outside).setOnClickListener(null);
	
		progressView = getView().findViewById(R.id.pb_dontalk_friend_search_view_progressBar);
		
		((TextView) getView().findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.wibeetalk_search_friend));
		View backBtn = getView().findViewById(R.id.view_dontalk_title_bar_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new SearchBackClickListener(this));
		
		TextView whiteSearchButton = (TextView) getView().findViewById(R.id.tv_dontalk_friend_search_search);
		EditText searchText = (EditText) getView().findViewById(R.id.et_dontalk_friend_search_id);
		whiteSearchButton.setOnClickListener(new SearchButtonClickListener(this, searchText));
        // Starts disabled with a muted text color; SearchTextWatcher receives this button together
        // with the delete button.
        whiteSearchButton.setEnabled(false);
		whiteSearchButton.setTextColor(Color.parseColor("#c2c2c2"));
		
		searchText.setOnEditorActionListener(new SearchEditorActionListener(this, searchText));
		
		View deleteButton = getView().findViewById(R.id.view_dontalk_friend_search_id_delete);
		deleteButton.setOnClickListener(new SearchClearClickListener(this, searchText));
		// The delete button starts hidden and is handed to SearchTextWatcher.
		deleteButton.setVisibility(View.GONE);
		searchText.addTextChangedListener(new SearchTextWatcher(this, searchText, deleteButton, whiteSearchButton));
		
		getView().findViewById(R.id.rl_wibeetalk_btn_search_friend).setOnClickListener(new SearchFilterAllClickListener(this));
		getView().findViewById(R.id.rl_wibeetalk_search_official_account).setOnClickListener(new SearchFilterOnlyClickListener(this));
		
		refreshMyId();
		
		// Focuses the field and requests the keyboard implicitly, which the system may decline.
		searchText.requestFocus();
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.dontalk_friend_search_view, container, false);
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		refreshMyId();
	}
	
	View progressView;
	
	/**
	 * Empty or null input is ignored. On tab 0 the ID is lowercased before the search, and the
	 * progress bar is shown while SearchResultCallback waits. On tab 1 the keyword goes to a new
	 * OfficialAccountSearchFragment added over android.R.id.content and pushed on the back stack,
	 * so Back returns to this screen.
	 */
	final void search(String targetID){
		if(targetID == null || targetID.length() <= 0){
			return;
		}
		
		if(tabIndex == 0){
			targetID = targetID.toLowerCase();
			progressView.setVisibility(View.VISIBLE);
			UserManager.getInstance().searchById(getActivity(), targetID, new SearchResultCallback(this));
			
		}else if(tabIndex == 1){
			OfficialAccountSearchFragment frag = new OfficialAccountSearchFragment();
			Bundle b = new Bundle();
			b.putInt("OPEN_MODE", 1);
			b.putString("SEARCH_KEYWORD", targetID);
			frag.setArguments(b);
			frag.listener = new SearchCallbackListener(this);
			getFragmentManager().beginTransaction().add(android.R.id.content, frag, "OfficialAccountSearchFragment")
					.addToBackStack("OfficialAccountSearchFragment").commit();
		}
	}
	
}
