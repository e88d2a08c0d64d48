package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendActivity;
import com.melrevik.wibeetalk.pay.transactionHistory.PayTransaction;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserManager;
import stringprotect.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 설정 > 이용내역: the send history (tab 0) and the dutch pay history (tab 1) with their search
 * options. Every click goes through PaySettingHistoryClickListener or ButtonClickListener, and the
 * replies come back through InquiryResultListener and DutchPayResultListener.
 */
public class PaySettingTransactionHistoryFragment extends PaySecretKeyFragment {
	boolean destroyed = false;
	/** 0 or 2 shows the send history, 1 or 3 the dutch pay history. */
	int tab = 0;
	/** Hears the loading indicator's visibility (the hosting screen's progress bar). */
	FilterSelectedListener adapter;

	View sendTab, dutchTab, searchButton, dutchRequestButton;
	View searchOptionButton, searchOptionFrame, startDateButton, endDateButton;
	View todayButton, weekButton, monthButton, threeMonthButton, recentButton, pastButton;
	View kindAllButton, kindSentButton, kindRefundedButton;
	View statusAllButton, statusSentButton, statusReceivedButton, statusRefundedButton, statusErrorButton;
	View reptAllButton, rept2Button, rept0Button, toAllButton, toTalkButton, toBankButton;
	ImageView arrowIcon;
	TextView durationText, startDateText, endDateText, usedMoneyText, availableMoneyText;
	View emptyFrame;

	/** The search options, sent as they are; a null DATE_DIV (dates picked by hand) is left out. */
	String dateDiv = "0", trnOrder = "1", searchKind = "1", trnSts = "all", reptUse = "", payDiv = "all";
	/** yyyyMMdd. */
	String startDate, endDate;

	/** The rows shown, copied from the list of the current tab. */
	final ArrayList<PayTransaction> items = new ArrayList<PayTransaction>();
	final ArrayList<PayTransaction> sendItems = new ArrayList<PayTransaction>();
	final ArrayList<PayTransaction> dutchItems = new ArrayList<PayTransaction>();
	ListView listView;
	SendTransactionHistoryAdapter sendAdapter;
	DutchTransactionHistoryAdapter dutchAdapter;

	final View.OnClickListener clickListener = new PaySettingHistoryClickListener(this);
	final View.OnClickListener buttonClickListener = new ButtonClickListener(this);

	public PaySettingTransactionHistoryFragment() {
	}

	public PaySettingTransactionHistoryFragment(int position) {
		tab = position;
	}

	public final void setHelper(FilterSelectedListener helper) {
		adapter = helper;
	}

	static boolean isDestroyed(PaySettingTransactionHistoryFragment o) {
		return o.destroyed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		destroyed = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pay_setting_transaction_history_fragment, container, false);
		view.setOnClickListener(null);
		listView = (ListView) view.findViewById(R.id.ll_pay_setting_transaction_history_fragment_listview);
		sendTab = view.findViewById(R.id.tv_pay_setting_transaction_history_fragment_tab_send);
		dutchTab = view.findViewById(R.id.tv_pay_setting_transaction_history_fragment_tab_dutch);
		searchButton = view.findViewById(R.id.tv_pay_setting_transaction_history_fragment_bnt_search);
		dutchRequestButton = view.findViewById(R.id.tv_pay_setting_transaction_history_fragment_bnt_send);
		searchButton.setOnClickListener(buttonClickListener);
		dutchRequestButton.setOnClickListener(buttonClickListener);

		View header = inflater.inflate(R.layout.pay_setting_transaction_history_fragment_header_view, null);
		usedMoneyText = (TextView) header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_today_used_money);
		availableMoneyText = (TextView) header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_avliable_money);
		header.findViewById(R.id.ll_pay_setting_transaction_amount_warnning).setOnClickListener(new PaySettingAmountWarningClickListener(this));
		// The account search options belong to the my-account screen that shares this header.
		header.findViewById(R.id.ll_pay_my_account_transaction_history_fragment_header_search_option_frame).setVisibility(View.GONE);
		searchOptionButton = header.findViewById(R.id.ll_pay_setting_transaction_history_fragment_header_btn_search_option);
		searchOptionFrame = header.findViewById(R.id.ll_pay_setting_transaction_history_fragment_header_search_option_frame);
		arrowIcon = (ImageView) header.findViewById(R.id.iv_pay_setting_transcation_history_fragment_btn_drop_img);
		durationText = (TextView) header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_search_duration);
		todayButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_today);
		weekButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_week);
		monthButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_month);
		threeMonthButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_3month);
		startDateButton = header.findViewById(R.id.rl_pay_setting_transaction_history_fragment_header_search_start_date);
		endDateButton = header.findViewById(R.id.rl_pay_setting_transaction_history_fragment_header_search_end_date);
		startDateText = (TextView) header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_search_start_date);
		endDateText = (TextView) header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_search_end_date);
		recentButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_order_recent);
		pastButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_order_past);
		kindAllButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_kind_all);
		kindSentButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_kind_sent);
		kindRefundedButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_kind_refunded);
		statusAllButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_status_all);
		statusSentButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_status_sent);
		statusReceivedButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_status_received);
		statusRefundedButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_status_refunded);
		statusErrorButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_status_error);
		reptAllButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_rept_all);
		rept2Button = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_rept_2);
		rept0Button = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_rept_0);
		toAllButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_to_all);
		toTalkButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_to_talk);
		toBankButton = header.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_to_bank);
		for (View v : new View[] { sendTab, dutchTab, searchOptionButton, todayButton, weekButton, monthButton, threeMonthButton,
				startDateButton, endDateButton, recentButton, pastButton, kindAllButton, kindSentButton, kindRefundedButton,
				statusAllButton, statusSentButton, statusReceivedButton, statusRefundedButton, statusErrorButton,
				reptAllButton, rept2Button, rept0Button, toAllButton, toTalkButton, toBankButton }) {
			v.setOnClickListener(clickListener);
		}

		View footer = inflater.inflate(R.layout.pay_empty_layout, null);
		emptyFrame = footer.findViewById(R.id.ll_pay_empty_layout_empty_frame);
		((ImageView) footer.findViewById(R.id.iv_pay_empty_layout_empty_icon)).setImageResource(R.drawable.ic_moim_empty03);
		((TextView) footer.findViewById(R.id.tv_pay_empty_layout_empty_text)).setText(R.string.wibeetalk_pay_empty_text_no_transaction_history);
		listView.addHeaderView(header);
		listView.addFooterView(footer);

		sendAdapter = new SendTransactionHistoryAdapter(this, getActivity(), items);
		sendAdapter.setListener(new StartDateSelectionListener(this));
		dutchAdapter = new DutchTransactionHistoryAdapter(this, getActivity(), items);
		dutchAdapter.setListener(new EndDateSelectionListener(this));

		// The first option of every group is where a search starts.
		setPeriod("0");
		setOrder("1");
		setKind("1");
		setStatus("all");
		setReptUse("");
		setPayDiv("all");
		updateSummary();
		searchOptionFrame.setVisibility(View.GONE);
		if (tab == 1 || tab == 3) {
			loadDutchHistory();
		} else {
			loadSendHistory();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	/** The friends picked for a dutch pay request (ButtonClickListener) go on to the pay screen. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 1318 || resultCode != Activity.RESULT_OK || data == null || destroyed || getActivity() == null) {
			return;
		}
		ArrayList<String> userIds = data.getStringArrayListExtra("users");
		if (userIds == null) {
			return;
		}
		userIds.remove(UserManager.getInstance().getMyUserId());
		Intent intent = new Intent(getActivity(), PaySendActivity.class);
		intent.putExtra(StringDecoder.decode("\u4955Pj<>SFwvVx))6Xj@7u]z*W,F]CH,BY?V[") , userIds);
		intent.putExtra("wibee_pay_send_mode", data.getIntExtra("wibee_pay_send_mode", 0));
		startActivity(intent);
	}

	private void showLoading(int visibility) {
		if (adapter != null) {
			adapter.onFilterSelected(visibility);
		}
	}

	/** Shows the send tab and asks the server for its list with the current search options. */
	final void loadSendHistory() {
		if (destroyed || getActivity() == null) {
			return;
		}
		showTab(sendTab, sendAdapter);
		showLoading(View.VISIBLE);
		PayManager.getInstance().queryTransactions(getActivity(), searchKind, reptUse, startDate, endDate, dateDiv, trnOrder, trnSts, payDiv,
				new InquiryResultListener(this));
	}

	final void loadDutchHistory() {
		if (destroyed || getActivity() == null) {
			return;
		}
		showTab(dutchTab, dutchAdapter);
		showLoading(View.VISIBLE);
		PayManager.getInstance().requestDutchPayHistory(getActivity(), startDate, endDate, dateDiv, trnOrder, new DutchPayResultListener(this));
	}

	private void showTab(View tabView, ListAdapter listAdapter) {
		sendTab.setSelected(tabView == sendTab);
		dutchTab.setSelected(tabView == dutchTab);
		listView.setAdapter(listAdapter);
	}

	/** Closes the search options and shows the current tab's rows, or the empty notice. */
	final void showList() {
		searchOptionFrame.setVisibility(View.GONE);
		arrowIcon.setRotation(180);
		items.clear();
		items.addAll(tab == 1 || tab == 3 ? dutchItems : sendItems);
		emptyFrame.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
		sendAdapter.notifyDataSetChanged();
		dutchAdapter.notifyDataSetChanged();
	}

	final void toggleSearchOptions() {
		boolean open = searchOptionFrame.getVisibility() != View.VISIBLE;
		searchOptionFrame.setVisibility(open ? View.VISIBLE : View.GONE);
		arrowIcon.setRotation(open ? 0 : 180);
	}

	/** Shows the search range in the date fields and beside the search options button. */
	final void updateSummary() {
		String start = GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", startDate);
		String end = GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", endDate);
		startDateText.setText(start);
		endDateText.setText(end);
		durationText.setText(start + " ~ " + end);
	}

	private static void select(String code, String[] codes, View... buttons) {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setSelected(codes[i].equals(code));
		}
	}

	/** "0" today, "1" a week, "2" a month, "3" three months, each ending today. */
	final void setPeriod(String code) {
		dateDiv = code;
		select(code, new String[] { "0", "1", "2", "3" }, todayButton, weekButton, monthButton, threeMonthButton);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(PreferenceStore.getCurrentTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		endDate = format.format(calendar.getTime());
		if ("1".equals(code)) {
			calendar.add(Calendar.DATE, -6);
		} else if ("2".equals(code) || "3".equals(code)) {
			calendar.add(Calendar.MONTH, "2".equals(code) ? -1 : -3);
			calendar.add(Calendar.DATE, 1);
		}
		startDate = format.format(calendar.getTime());
	}

	/** A date picked by hand replaces the period. */
	final void onDatePicked() {
		dateDiv = null;
		select("", new String[] { "0", "1", "2", "3" }, todayButton, weekButton, monthButton, threeMonthButton);
		updateSummary();
	}

	final void setOrder(String code) {
		trnOrder = code;
		select(code, new String[] { "1", "2" }, recentButton, pastButton);
	}

	final void setKind(String code) {
		searchKind = code;
		select(code, new String[] { "1", "2", "3" }, kindAllButton, kindSentButton, kindRefundedButton);
	}

	final void setStatus(String code) {
		trnSts = code;
		select(code, new String[] { "all", "1", "3", "5", "ERROR" }, statusAllButton, statusSentButton, statusReceivedButton, statusRefundedButton, statusErrorButton);
	}

	final void setReptUse(String code) {
		reptUse = code;
		select(code, new String[] { "", "2", "0" }, reptAllButton, rept2Button, rept0Button);
	}

	final void setPayDiv(String code) {
		payDiv = code;
		select(code, new String[] { "all", "7", "2" }, toAllButton, toTalkButton, toBankButton);
	}

	/** Opens the date picker for the start or end date button with the given id. */
	final void showDatePicker(int id) {
		DatePickerFragment picker = new DatePickerFragment();
		picker.setListener(new DatePickedListener(this, id));
		picker.show(getFragmentManager(), "datePicker");
	}

	/** The send's status screen, opened by FragmentSendResultCallback with the send's details. */
	final void showSendStatus(PayTransaction transaction) {
		showLoading(View.VISIBLE);
		PayManager.getInstance().requestRemittance(getActivity(), transaction.getRegisterDate(), transaction.getTransactionNo(),
				transaction.getPayDivision(), transaction.getProductDivision(), new FragmentSendResultCallback(this));
	}

	/** Asks before a send is cancelled; DutchPayConfirmListener sends the money back. */
	final void showSendCancel(PayTransaction transaction) {
		CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
		dialog.showMessageWithTwoButtons(getString(R.string.wibeetalk_pay_alert_send_cancel), null, null, null,
				new DutchPayConfirmListener(this, dialog, transaction));
		dialog.show();
	}

	/** The dutch pay request's screen, opened by DutchPayInfoResultListener. */
	final void showDutchPay(PayTransaction transaction) {
		showLoading(View.VISIBLE);
		PayManager.getInstance().requestDutchPayInfo(getActivity(), transaction.getTransactionNo(), new DutchPayInfoResultListener(this));
	}

	/** Shows a send row's receive date after the divider, or neither when it has none. */
	static void bindItemView(TextView receiveDate, TextView divider, PayTransaction transaction) {
		int visibility = transaction.getReceiveDate() != null ? View.VISIBLE : View.GONE;
		divider.setVisibility(visibility);
		receiveDate.setVisibility(visibility);
		receiveDate.setTextColor(Color.parseColor("#333333"));
		if (transaction.getReceiveDate() != null) {
			receiveDate.setText(GeneralUtils.reformatDate("yyyyMMdd", "yyyy.MM.dd", transaction.getReceiveDate()));
		}
	}

	/**
	 * Date picker dialog that forwards the picked date to a DateSelectedListener; it opens on today's
	 * date.
	 */
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		private DateSelectedListener listener;

		public final void setListener(DateSelectedListener listener) {
			this.listener = listener;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			if (listener != null) {
				listener.onDateSet(year, month, dayOfMonth);
			}
		}

		@Override
		public Dialog onCreateDialog(Bundle bundle) {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			DatePickerDialog dpd = new DatePickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog), this, year, month, day);
			// On API 23 and below the picker is switched to calendar mode with spinners hidden; later
			// versions keep their default layout.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
				dpd.getDatePicker().setCalendarViewShown(true);
				dpd.getDatePicker().setSpinnersShown(false);
				// getCalendarView can return null, so the styling is applied only when a calendar view
				// exists.
				if (dpd.getDatePicker().getCalendarView() != null) {
					dpd.getDatePicker().getCalendarView().setShowWeekNumber(false);
					dpd.getDatePicker().getCalendarView().setDateTextAppearance(android.R.style.TextAppearance_Medium);
				}
			}
			dpd.setTitle(null);

			// Runs only on API 16. It reads private fields by reflection, so any failure is swallowed
			// and the dialog is returned unstyled.
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
				// Restyle the calendar's day cells through the hidden list view
				try {
					Object calendarView = dpd.getDatePicker().getCalendarView();
					Field f[] = calendarView.getClass().getDeclaredFields();
					for (Field field : f) {
						// If the calendar view holds a "mDelegate" field, the fields below are read
						// from that delegate instead of the view itself.
						if (field.getName().equals("mDelegate")) {
							field.setAccessible(true);
							calendarView = field.get(calendarView);
							break;
						}
					}
					Field mDateTextSizeField = calendarView.getClass().getDeclaredField("mDateTextSize");
					mDateTextSizeField.setAccessible(true);
					int mDateTextSize = (Integer) mDateTextSizeField.get(calendarView);
					Field mListViewField = calendarView.getClass().getDeclaredField("mListView");
					mListViewField.setAccessible(true);
					Object mListView = mListViewField.get(calendarView);
					Method method = mListView.getClass().getMethod("setOnHierarchyChangeListener", ViewGroup.OnHierarchyChangeListener.class);
					method.setAccessible(true);
					// Each day cell added to the list view is restyled with the calendar's own date
					// text size.
					method.invoke(mListView, new DatePickerTextStyler(this, mDateTextSize));
				} catch (Exception e) {
				}
			}
			return dpd;
		}
	}
}
