package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import java.util.ArrayList;

import stringcodec.StringDecoder;

public class PaySettingMyAccountManagementFragment extends PaySecretKeyFragment {

	private final String title;
	private String firstValue;
	private String endDate;
	private String periodFilter;
	private String typeFilter;
	ListView accountListView;
	ArrayList<PayAPIResponseData.PayAccountHistoryItem> allItems;

	TextView countText;
	TextView balanceText;
	private View emptyView;
	View contentView;
	TextView availableMoney;
	private View contentView2;
	private ImageView header_arrow_icon;

	View bankNameView, accountNumberView, nicknameView;
	View typeFilterTab, allTab;

	/**
	 * Shows both content panels, turns the header arrow down, reports success to the callback and
	 * then refreshes the summary, labels and tab highlights from the current fields.
	 */
	private void updateState() {

		contentView2.setVisibility(View.VISIBLE);
		header_arrow_icon
				.setImageResource(R.drawable.ic_pay_input_drop02_down);

		contentView.setVisibility(View.VISIBLE);

		// The callback is optional, so it is only told of the result when one is set.
		if (dataHolder != null)
			dataHolder.onResult(true);

		updateSummaryText();
		// Labels use the stored first value and end date, so these fields should be set before
		// this runs.
		setLabels(firstValue, endDate);
		// Highlight the tabs that match the current period and type filters.
		selectTab(periodFilter == StringDecoder.decode("\u3632T;&") ? accountNumberView
				: periodFilter == StringDecoder.decode("\u3153g1z") ? nicknameView : bankNameView);
		selectTab2(typeFilter == StringDecoder.decode("\u483c^s[") ? typeFilterTab : allTab);

	}

	/**
	 * Receives onResult(true) each time the state is updated.
	 */
	ResultCallback dataHolder;
	View.OnClickListener clickListener, cancelClickListener;

}
