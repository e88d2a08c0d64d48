/*
 * Lists registered PCs, given through setPcList, in a ListView with a back button and a count
 * label. onViewCreated looks up the views and calls updateList, which creates the adapter on first
 * use and refills it on later calls. setListener only stores the callback.
 */
package com.melrevik.wibeetalk.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.PCInfo;

import java.util.ArrayList;
import java.util.List;

public class PCAuthManageFragment extends Fragment {

	List<PCInfo> pcList;
	
	ListView listView;
	PCAuthManageAdapter adapter;
	PCInfoListCallback listener;
	
	View progressBar;
	
	boolean detached = false;
	
	public final void setListener(PCInfoListCallback l) {
		this.listener = l;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.dontalk_pcauthmanage_view, container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		((TextView)this.getView().findViewById(R.id.tv_dontalk_title_bar_text)).setText(this.getString(R.string.dontalk_settings_pc_management_unverify));
		View backButton = this.getView().findViewById(R.id.view_dontalk_title_bar_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new PCAuthManageBackClickListener(this));
		
		// A null or empty list is replaced by a fresh empty list, so the first updateList finds a
		// list and shows "0/5" instead of closing.
		if (pcList == null || pcList.size() == 0) {
			pcList = new ArrayList<PCInfo>();
		}
		
		progressBar = this.getView().findViewById(R.id.custom_progressbar);
		listView = (ListView) this.getView().findViewById(R.id.lv_dontalk_pcauthmanage_listview);
		
		updateList();
	}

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

	public final void setPcList(List<PCInfo> list) {
		this.pcList = list;
	}
	
	final void updateList() {
		if (pcList == null) {
			// A null list closes the screen by popping it off the back stack; onViewCreated never
			// passes one here.
			this.getFragmentManager().popBackStack();
		} else {
			if (adapter == null) {
				// The adapter is built once and reused; later calls clear it and add the current
				// list.
				adapter = new PCAuthManageAdapter(this, this.getActivity(), pcList);
				listView.setAdapter(adapter);
			} else {
				adapter.clear();
				adapter.addAll(pcList);
			}
			TextView tagCount = (TextView) this.getView().findViewById(R.id.tv_dontalk_pcauthmanage_tag_count);
			// The label is the list size followed by "/5", so three PCs show "3/5".
			tagCount.setText(pcList.size() + "/5");
		}
	}
}
