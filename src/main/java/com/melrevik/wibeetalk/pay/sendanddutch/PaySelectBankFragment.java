/*
 * Shows the pay bank choices as a grid split into two tabs, one filled from the bank items and one
 * from the stock list, both taken from PayManager when the view is built. The fields shownBanks,
 * tabIndex, bankList and stockList are shared: refreshBankList copies the list chosen by tabIndex
 * into shownBanks, which backs the grid adapter. Tapping a cell passes its code and name to the
 * listener set through setSelectListener and then closes the host activity.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.WibeePayInfoResponse.BankItem;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

import java.util.ArrayList;
import java.util.List;

public class PaySelectBankFragment extends PaySecretKeyFragment{
	BankItemAdapter bankAdapter;
	
	GridView bankGrid;
	View bankTab;
	TextView bankTabText;
	View bankTabFocus;
	View stockTab;
	TextView stockTabText;
	View stockTabFocus;
		
	BankSelectListener selectListener;
	/**
	 * Selects the source list in refreshBankList: 0 means bankList, 1 means stockList, and any
	 * other value leaves the grid empty.
	 */
	int tabIndex = 0;
	/**
	 * This list object is handed to the adapter, so it is refilled in place and never reassigned.
	 */
	List<BankItem> shownBanks = new ArrayList<BankItem>();
	List<BankItem> bankList = new ArrayList<BankItem>();
	List<BankItem> stockList = new ArrayList<BankItem>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.pay_select_bank_fragment, container, false);

		((TextView)root.findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_select_bank_title);
		// The title bar shows a close button instead of back, and close finishes the host activity
		// without reporting a choice.
		root.findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
		View closeView = root.findViewById(R.id.view_dontalk_title_bar_close);
		closeView.setVisibility(View.VISIBLE);
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(getActivity() != null) {
					getActivity().finish();
				}				
			}
		});
		this.bankGrid = (GridView) root.findViewById(R.id.gv_pay_select_bank_fragment_grid);
		
		this.bankTab = root.findViewById(R.id.rl_pay_select_bank_fragment_tab_bank);
		this.bankTabText = (TextView) root.findViewById(R.id.tv_pay_select_bank_fragment_tab_bank);
		this.bankTabFocus = root.findViewById(R.id.view_pay_select_bank_fragment_tab_bank_focus);
		this.stockTab = root.findViewById(R.id.rl_pay_select_bank_fragment_tab_stock);
		this.stockTabText = (TextView) root.findViewById(R.id.tv_pay_select_bank_fragment_tab_stock);
		this.stockTabFocus = root.findViewById(R.id.view_pay_select_bank_fragment_tab_stock_focus);

		this.bankTab.setOnClickListener(bankTabClickListener);
		this.stockTab.setOnClickListener(stockTabClickListener);
		
		
		// The adapter must exist before refreshBankList runs, because that method calls
		// notifyDataSetChanged on it.
		bankAdapter = new BankItemAdapter(this, getActivity(), shownBanks);
		bankGrid.setOnItemClickListener(new GridView.OnItemClickListener() {
			// 뭔가 선택되었을 때는 처리를 해준다
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// Guards against a position beyond the current list, for example position 3 when
				// shownBanks holds 3 items.
				if(position >= shownBanks.size()) return;
				
				BankItem item = shownBanks.get(position);
				// Without a listener the tap is only logged and the screen stays open.
				if(selectListener != null) {
					selectListener.onBankSelected(item.code, item.name);
					if (getActivity() != null) {
						getActivity().finish();
					}
				}else {
					Log.e("SelectBank", "Select listener is null");
				}
			}
		});
		bankGrid.setAdapter(bankAdapter);
		
		if(getActivity() != null) {
			Global.hideSoftKeyboard(getActivity());
		}
		
		// The lists are fetched only while attached; otherwise bankList and stockList stay empty
		// and so does the grid.
		if(getActivity() != null) {
			bankList = PayManager.getInstance().getBankItems();
			// The second tab is filled from getStockList while the first uses getBankItems.
			stockList = PayManager.getInstance().getStockList();
			// tabIndex is still 0 here, so the grid first shows the bank tab.
			refreshBankList();
		}
		
		return root;
	}
	
	
	final void refreshBankList() {
		// Clearing before addAll keeps the entries of the other tab from piling up on each switch.
		shownBanks.clear();
		if(tabIndex == 0) {
			shownBanks.addAll(bankList);
		}else if(tabIndex == 1){
			shownBanks.addAll(stockList);
		}
		bankAdapter.notifyDataSetChanged();
	}
	
	class BankItemAdapter extends WibeeArrayAdapter<BankItem> {
		public BankItemAdapter(PaySelectBankFragment paySelectBankFragment, Context context, List<BankItem> objects) {
			super(context, objects);
		}
		
		@Override
		protected void onBindView(View v, String itemId, BankItem item) {
			// A null item leaves the view untouched.
			if (item != null) {
				AQuery aq = new AQuery(v);
				aq.id(R.id.iv_pay_select_bank_list_icon).image(item.smallIconURL);
				aq.id(R.id.tv_pay_select_bank_list_text).text(item.name);
				aq.id(R.id.tv_pay_select_bank_list_tag).text(item.tag);
				
				// An empty or null tag hides its label so the row does not show a blank tag; any
				// text of length one or more makes it visible again.
				if(item.tag == null || item.tag.length() <= 0) {
					aq.id(R.id.tv_pay_select_bank_list_tag).gone();
				}else {
					aq.id(R.id.tv_pay_select_bank_list_tag).visible();
				}
			}
		}
		
		@Override
		protected int getLayoutId(Context context, String itemId, BankItem item, int position) {
			return R.layout.pay_select_bank_list_item_view;
		}

		@Override
		protected String getItemId(BankItem item) {
			// The bank code serves as each row's item id.
			return item.code;
		}
		
		
		@Override
		public void onLoadNext() {
			// 다음 로딩이 없다.
		}
		@Override
		public boolean hasNext() {
			// Returning false with an empty onLoadNext means every item is given at once and no
			// further page is requested.
			return false;
		}
	}
	
	/**
	 * Must be called before the user taps a cell, or the selection is dropped.
	 */
	public final void	setSelectListener(BankSelectListener listener) {
		selectListener = listener;
	}
	
	View.OnClickListener bankTabClickListener = new View.OnClickListener() {// bank select tab button
		
		@Override
		public void onClick(View v) {
			// Setting the index before refreshing decides which list fills the grid; the colour
			// and focus changes below mirror those in stockTabClickListener.
			tabIndex = 0;
			refreshBankList();
			
			bankTabText.setTextColor(getResources().getColor(R.color.setting_profile_symbol_color));
			bankTabFocus.setVisibility(View.VISIBLE);
			
			stockTabText.setTextColor(getResources().getColor(R.color.setting_setting_txt_color));
			stockTabFocus.setVisibility(View.GONE);
		}
	};
	
	View.OnClickListener stockTabClickListener = new View.OnClickListener() {// stock select tab button
		
		@Override
		public void onClick(View v) {
			// Same steps as the bank tab, with the highlight swapped to the stock side.
			tabIndex = 1;
			refreshBankList();
			
			bankTabText.setTextColor(getResources().getColor(R.color.setting_setting_txt_color));
			bankTabFocus.setVisibility(View.GONE);
			
			stockTabText.setTextColor(getResources().getColor(R.color.setting_profile_symbol_color));
			stockTabFocus.setVisibility(View.VISIBLE);
		}
	};
}
