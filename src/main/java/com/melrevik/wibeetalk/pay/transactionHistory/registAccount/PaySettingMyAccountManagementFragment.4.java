package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;
import android.widget.ListView;

import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import protect.guard.encoded.resource.mask.cipher.obscure.unseal.reveal.inner.middle.vault.reserve.data.crypt.bytes.chars.index.offset.hidden.outer.layer.holder.value.block.unpack.verify.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PaySettingMyAccountManagementFragment extends
		PaySecretKeyFragment {
	View contentView;
	AccountHistoryAdapter adapter;
	ListView accountListView;

	View.OnClickListener clickListener;
	ArrayList<PayAPIResponseData.PayAccountHistoryItem> allItems;
	private ArrayList<PayAPIResponseData.PayAccountHistoryItem> historyItems;
	View accountView;
	View confirmView;
	View cancelView;
	private View contentView2;
	private View emptyFrame;
	View confirmView2;

	private String firstValue;
	private String endDate;

	final void refreshList() {
		historyItems.clear();
		emptyFrame.setVisibility(View.GONE);
		// The list is filled only while contentView2 is hidden; otherwise it stays cleared, and
		// the empty frame stays hidden.
		if (contentView2.getVisibility() == View.GONE) {
			historyItems.addAll(allItems);
			if (allItems.size() <= 0)
				emptyFrame.setVisibility(View.VISIBLE);
		}

		adapter.notifyDataSetChanged();
	}

	// Computes the start date from the selected period and today's synced time as the end date.
	final void updateDateRange() {
		Calendar firstDate = Calendar.getInstance();
		PreferenceStore.getInstance();
		// The synced time, not the device clock, decides today, so the range follows the server's
		// date.
		firstDate.setTimeInMillis(PreferenceStore.getSyncedTime());
		Date today = firstDate.getTime();
		endDate = new SimpleDateFormat(StringDecoder.decode("\u380bd{o+}apF[zFA^")).format(today);
		if (accountView.isSelected()) {
			firstValue = new SimpleDateFormat(StringDecoder.decode("\u5221DFI&yST??jdu")).format(today);
		} else if (confirmView.isSelected()) {
			// Minus 6 gives a seven-day range counting today, e.g. today the 10th starts on the
			// 4th.
			firstDate.add(Calendar.DATE, -6);
			Date firstDay = firstDate.getTime();
			firstValue = new SimpleDateFormat(StringDecoder.decode("\u3112gy$($JuO)Q7q5")).format(firstDay);
		} else if (cancelView.isSelected()) {
			// Going back one month and then one more day makes the range inclusive of both ends,
			// matching the week branch: seven days back is today minus 6.
			firstDate.add(Calendar.MONTH,-1);
			firstDate.add(Calendar.DATE,-1);
			Date firstDay = firstDate.getTime();
			firstValue = new SimpleDateFormat(StringDecoder.decode("\u5a34xl*0o1jlG6r")).format(firstDay);
		} else if (confirmView2.isSelected()) {
			firstDate.add(Calendar.MONTH,-3);
			firstDate.add(Calendar.DATE,-1);
			Date firstDay = firstDate.getTime();
			firstValue = new SimpleDateFormat(StringDecoder.decode("\u4e0ak!nEG0)WnaI[")).format(firstDay);
		}

		// Only the branch of the selected view sets firstValue; with none selected, the value from
		// the previous call is passed unchanged.
		setLabels(firstValue, endDate);
	}
}
