/*
 * Shows one account history item full screen. onCreateView inflates the layout, wires the OK
 * button to a listener that pops the back stack, and copies four fields of the item into text
 * views.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

public class PayAccountItemDetailFragment extends PaySecretKeyFragment {

	private TextView idText;
	private TextView bankText;
	private TextView storeText;
	private TextView amountText;
	private View okButton;
	/**
	 * Only the one-argument constructor sets this. After the no-argument constructor it stays
	 * null, and every text view keeps its layout text.
	 */
	private PayAPIResponseData.PayAccountHistoryItem item;
	
	public PayAccountItemDetailFragment() {

	}
	
	public PayAccountItemDetailFragment(PayAPIResponseData.PayAccountHistoryItem item) {
		this.item = item;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View convertView = inflater.inflate(R.layout.pay_setting_my_account_management_item_detail, container, false);
		// Setting a listener makes the root clickable even when the listener is null. The root
		// therefore consumes taps, so they do not reach the screen under this fragment, which is
		// added over android.R.id.content.
		convertView.setOnClickListener(null);
		
		idText = (TextView) convertView.findViewById(R.id.tv_pay_setting_my_account_management_item_id);
		bankText = (TextView) convertView.findViewById(R.id.tv_pay_setting_my_account_management_item_bank);
		storeText = (TextView) convertView.findViewById(R.id.tv_pay_setting_my_account_management_item_store);
		amountText = (TextView) convertView.findViewById(R.id.tv_pay_setting_my_account_management_item_amount);
		okButton = convertView.findViewById(R.id.tv_pay_setting_my_account_management_item_btn_ok);
		okButton.setOnClickListener(new PayAccountItemDetailBackListener(this));
		
		// Each field is written only if it is non-null, so a missing field leaves that view
		// unchanged.
		if(item != null) {
			if(item.TRNO_5 != null)
				idText.setText(item.TRNO_5);
			if(item.TRN_BK_GIRO_CD_7 != null)
				bankText.setText(item.TRN_BK_GIRO_CD_7);
			if(item.RQPE_NM_16 != null)
				storeText.setText(item.RQPE_NM_16);
			// The amount has the won string resource appended directly, with no separator or
			// number formatting.
			if(item.OBR_AM_16 != null)
				amountText.setText(item.OBR_AM_16+this.getString(R.string.wibeetalk_pay_won));
		}
		
		return convertView;
	}
}
