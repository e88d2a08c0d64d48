/*
 * Shows account transaction history in a list whose header holds the search options: a period row,
 * start and end date fields, a content-type row and an ordering row. onCreateView binds the header
 * controls, selects the first period button and computes its range with updateDateRange, then
 * closes the option frame with toggleList and starts the first request with loadHistory.
 * loadHistory reads both dates back from the label text, turns the selected tabs into filter
 * values and passes them to PayManager with a response handler built on this fragment. Results are
 * kept in allItems; historyItems is the list the adapter shows, and refreshList copies one into
 * the other only while the option frame is hidden.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.pay.PayAPIResponseData.PayAccountHistoryItem;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import java.util.ArrayList;
import strings.StringDecoder;

import com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch.PaySettingTransactionHistoryFragment;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
/**
 * 설정 > 내 계좌 관리 뷰
 */
public class PaySettingMyAccountManagementFragment extends PaySecretKeyFragment {
	View typeFilterTab, allTab;
	View accountView, confirmView, cancelView, confirmView2;
	View periodView, filterView, searchView;
	TextView primaryInput, endDateText;
	View endDateLayout;
	TextView availableMoney;
	View amountView;
	TextView balanceText;
	ListView accountListView;
	TextView countText;
	View nicknameView, bankNameView;
	/**
	 * Start and end of the search range as text; updateDateRange writes them from the calendar,
	 * and loadHistory rebuilds them from the two date labels.
	 */
	private String firstValue = null;
	private String endDate = null;
	/**
	 * Decoded defaults only; loadHistory overwrites both filters on every call.
	 */
	private String typeFilter = StringDecoder.decode("\u4e0bjZ+");
	private String periodFilter = StringDecoder.decode("\u400fF+6");

	/**
	 * The list the adapter was built on; it only changes through clear, addAll or the static
	 * accessor, followed by notifyDataSetChanged.
	 */
	private ArrayList<PayAccountHistoryItem> historyItems = new ArrayList<PayAccountHistoryItem>();
	/**
	 * Every item from the last response, kept apart so refreshList can hide or restore the visible
	 * list without a new request.
	 */
	ArrayList<PayAccountHistoryItem> allItems = new ArrayList<PayAccountHistoryItem>();
	AccountHistoryAdapter adapter;
	/**
	 * Progress listener from setLoadingListener; may stay null, so every use is null-checked.
	 */
	ProgressCallback accountAdapter = null;
	private ResultCallback dataHolder = null;
	/**
	 * While true, loadHistory returns without sending a request.
	 */
	boolean loading = false;
	private final String requestKeyOne = StringDecoder.decode("\u412f::m");
	private final String requestKeyTwo = StringDecoder.decode("\u4248E3$");
	private final String requestKeyThree = StringDecoder.decode("\u4210Vs&");
	private final String requestKeyFour = StringDecoder.decode("\u4801_Xy");
	private final String requestKeyFive = StringDecoder.decode("\u5227K?_");
	private View headerView;
	private TextView emptyTextView;
	private ImageView emptyIconView;
	View emptyView;

	View contentView;
	private View contentView2;
	/**
	 * Handler for the search button bound to contentView.
	 */
	View.OnClickListener clickListener = new ButtonClickListener(this);
	/**
	 * One shared handler for every header control: period buttons, date rows, type tabs, ordering
	 * tabs and the option toggle.
	 */
	View.OnClickListener cancelClickListener = new TabClickListener(this);
	private TextView searchDurationText;
	private ImageView arrowIcon;

	/**
	 * Needs the header views from onCreateView; the early return on a missing activity also keeps
	 * it away from the still-null date labels.
	 */
	final void loadHistory(){if(loading||getActivity()==null)
{return;}
if(accountAdapter!=null)
{accountAdapter.onProgress(0);}

// Both lists are emptied before the request, so stale rows are not merged with the new response.
allItems.clear();historyItems.clear();
// The value is taken from what the label shows, minus one decoded substring, so a date set on the
// label by any path reaches the request.
String s1=primaryInput.getText().toString();firstValue=s1.replace(StringDecoder.decode("\u4d27K(7"),"");String endDate_string=endDateText.getText().toString();
endDate=endDate_string.replace(StringDecoder.decode("\u503dS4,"),"");
// The deposit tab is checked before the withdraw tab; when neither is selected, the third value is
// used.
typeFilter=bankNameView.isSelected()?
StringDecoder.decode("\u5152y~,"):nicknameView.isSelected()?StringDecoder.decode("\u3a07evO"):StringDecoder.decode("\u5830#J;");
// Chosen by the ordering row, not by the period buttons: one value when allTab is selected, the
// other for any other state.
periodFilter=allTab.isSelected()?
StringDecoder.decode("\u4d39l&?"):
StringDecoder.decode("\u4a01_Cs");
PayManager.getInstance().requestTransactionHistory(getActivity(),firstValue,endDate,typeFilter,periodFilter,new AccountHistoryResponseHandler(this));}

	/**
	 * Hands out the private list itself, not a copy, so changes made through it show in the
	 * adapter after a notify.
	 */
	static ArrayList<PayAccountHistoryItem> getHistoryItems(PaySettingMyAccountManagementFragment o) {
		return o.historyItems;
	}

	View mLeftTabView;
	View mRightTabView;
	View mCenterTabView;

	TextView number;
	TextView date;

	boolean datePickerLocked = false;

	View.OnClickListener onClickListener;

	/**
	 * Passing a view outside these three leaves all three cleared and that view selected.
	 */
	final void selectTab(View tabView) {
		// only the given tab stays selected
		mLeftTabView.setSelected(false);
		mRightTabView.setSelected(false);
		mCenterTabView.setSelected(false);

		tabView.setSelected(true);
	}

	/**
	 * Does nothing while datePickerLocked is set or when detached; dateType is handed unchanged to
	 * the listener that receives the picked date.
	 */
	final void showDatePicker(int dateType) {
		if (!datePickerLocked && getActivity() != null) {
			PaySettingTransactionHistoryFragment.DatePickerFragment picker = new PaySettingTransactionHistoryFragment.DatePickerFragment();
			picker.setListener(new DateSetListener(this, dateType));
			picker.show(getFragmentManager(), "datePicker");
			return;
		}
	}

	/**
	 * A null argument leaves that label as it is; number and date alias primaryInput and
	 * endDateText, so loadHistory later reads this text back.
	 */
	final void setLabels(String topMargin, String title) {
		if (topMargin != null) {
			TextView topMarginText = this.number;
			topMarginText.setText(GeneralUtils.formatText(
					StringDecoder.decode("\u390dIb71>]}w-W{?z"),
					StringDecoder.decode("\u4828l62?5-B:>o!|!?"),
					topMargin));
		}

		if (title != null) {
			TextView endDateText = this.date;
			endDateText.setText(GeneralUtils.formatText(
					StringDecoder.decode("\u3f211NI,mllVWF[h"),
					StringDecoder.decode("\u4611T_%Z3hYrmKIxZ*/"),
					title));
		}
	}

	private String title;
	private ImageView header_arrow_icon;
	View accountNumberView;

	/**
	 * The option frame and search button are shown and the result listener is told before the
	 * summary, labels and tab selection are refreshed from the stored values.
	 */
	private void updateState() {

		contentView2.setVisibility(View.VISIBLE);
		header_arrow_icon
				.setImageResource(R.drawable.ic_pay_input_drop02_down);

		contentView.setVisibility(View.VISIBLE);

		if (dataHolder != null)
			dataHolder.onResult(true);

		updateSummaryText();
		setLabels(firstValue, endDate);
		// Highlight the tabs that match the current period and type filters.
		selectTab(periodFilter == stringcodec.StringDecoder.decode("\u3632T;&") ? accountNumberView
				: periodFilter == stringcodec.StringDecoder.decode("\u3153g1z") ? nicknameView : bankNameView);
		selectTab2(typeFilter == stringcodec.StringDecoder.decode("\u483c^s[") ? typeFilterTab : allTab);

	}
	private View emptyFrame;

	/** Selects the given ordering tab (recent or past) and clears the other. */
	final void selectTab2(View tabView) {
		allTab.setSelected(false);
		// This field is the past-order tab; the local named emptyView in onCreateView is the
		// empty-state layout and a different view.
		emptyView.setSelected(false);
		tabView.setSelected(true);
	}

	/** Opens or closes the search-option frame; closing it shows the loaded history. */
	final void toggleList() {
		// Opens when the frame is hidden; the arrow sits at 0 degrees when open and 180 when
		// closed.
		boolean open = contentView2.getVisibility() != View.VISIBLE;
		contentView2.setVisibility(open ? View.VISIBLE : View.GONE);
		arrowIcon.setRotation(open ? 0 : 180);
		refreshList();
	}

	/**
	 * The visible list is always emptied first and refilled only while the frame is GONE, so an
	 * open frame shows no rows. adapter must already exist, which onCreateView ensures only when
	 * an activity is attached.
	 */
	final void refreshList() {
		historyItems.clear();
		emptyFrame.setVisibility(View.GONE);
		if (contentView2.getVisibility() == View.GONE) {
			historyItems.addAll(allItems);
			// The empty-state frame appears only when the frame is closed and nothing was loaded.
			if (allItems.size() <= 0)
				emptyFrame.setVisibility(View.VISIBLE);
		}

		adapter.notifyDataSetChanged();
	}

	// Computes the start date from the selected period and today's synced time as the end date.
	final void updateDateRange() {
		Calendar firstDate = Calendar.getInstance();
		PreferenceStore.getInstance();
		firstDate.setTimeInMillis(PreferenceStore.getSyncedTime());
		Date today = firstDate.getTime();
		// The end is always the synced day, whichever period is selected.
		endDate = new SimpleDateFormat(protect.guard.encoded.resource.mask.cipher.obscure.unseal.reveal.inner.middle.vault.reserve.data.crypt.bytes.chars.index.offset.hidden.outer.layer.holder.value.block.unpack.verify.StringDecoder.decode("\u380bd{o+}apF[zFA^")).format(today);
		// Today: start and end are the same day, each in its own pattern.
		if (accountView.isSelected()) {
			firstValue = new SimpleDateFormat(protect.guard.encoded.resource.mask.cipher.obscure.unseal.reveal.inner.middle.vault.reserve.data.crypt.bytes.chars.index.offset.hidden.outer.layer.holder.value.block.unpack.verify.StringDecoder.decode("\u5221DFI&yST??jdu")).format(today);
		} else if (confirmView.isSelected()) {
			// Seven days counting today, so the 20th gives a start on the 14th.
			firstDate.add(Calendar.DATE, -6);
			Date firstDay = firstDate.getTime();
			firstValue = new SimpleDateFormat(protect.guard.encoded.resource.mask.cipher.obscure.unseal.reveal.inner.middle.vault.reserve.data.crypt.bytes.chars.index.offset.hidden.outer.layer.holder.value.block.unpack.verify.StringDecoder.decode("\u3112gy$($JuO)Q7q5")).format(firstDay);
		} else if (cancelView.isSelected()) {
			// Going back one month and then one day forward makes the range inclusive of both ends,
			// matching the week branch: seven days back is today minus 6.
			firstDate.add(Calendar.MONTH,-1);
			// Calendar clamps the day when the earlier month is shorter: from the 31st, stepping
			// back into a 30-day month gives the 30th, and the extra day then gives the 1st of the
			// current month.
			firstDate.add(Calendar.DATE,1);
			Date firstDay = firstDate.getTime();
			firstValue = new SimpleDateFormat(protect.guard.encoded.resource.mask.cipher.obscure.unseal.reveal.inner.middle.vault.reserve.data.crypt.bytes.chars.index.offset.hidden.outer.layer.holder.value.block.unpack.verify.StringDecoder.decode("\u5a34xl*0o1jlG6r")).format(firstDay);
		} else if (confirmView2.isSelected()) {
			// Same pattern over three months: from the 15th the start is the 16th three months
			// earlier. With no period button selected, firstValue keeps its previous value.
			firstDate.add(Calendar.MONTH,-3);
			firstDate.add(Calendar.DATE,1);
			Date firstDay = firstDate.getTime();
			firstValue = new SimpleDateFormat(protect.guard.encoded.resource.mask.cipher.obscure.unseal.reveal.inner.middle.vault.reserve.data.crypt.bytes.chars.index.offset.hidden.outer.layer.holder.value.block.unpack.verify.StringDecoder.decode("\u4e0ak!nEG0)WnaI[")).format(firstDay);
		}

		// Only the labels change here; the request is sent only by loadHistory.
		setLabels(firstValue, endDate);
	}
    View header;
    private View amount;
    View extraView;
    private TextView searchDuration;
    View.OnClickListener primaryClickListener;
    View.OnClickListener secondaryClickListener;

    // Shows both stored values, joined by a separator, in the search duration label.
    final void updateSummaryText() {
        // Each value is formatted with its own pair of decoded arguments, as setLabels does for
        // the date labels; updateState is the caller within this class.
        String firstLabel = GeneralUtils.formatText(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4650>){akIK&;jG0"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5a4b~*=#;5;GD!M!]t"), firstValue);
        String lastLabel = GeneralUtils.formatText(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4126^^zm+}%Q%&R6"),
                P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u524f,r7]v:@f@y^qDp"), endDate);
        String dvd = firstLabel + P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u462d2~Um0") + lastLabel;

        // searchDurationText must already be bound to its view, or this call fails.
        searchDurationText.setText(dvd);
    }
	View editView;
    /**
     * Set false in onCreate before the super call and true in onDestroy, so it reflects whether
     * this instance has been destroyed.
     */
    boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View mainView = inflater
                .inflate(
                        R.layout.pay_setting_transaction_history_fragment,
                        container, false);

        mainView.setOnClickListener(null);

        accountListView = (ListView) mainView.findViewById(R.id.ll_pay_setting_transaction_history_fragment_listview);

        // The search button; updateState makes it visible again.
        contentView = mainView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_bnt_search);
        contentView.setOnClickListener(clickListener);

        // The shared history layout's send button has no use on this screen.
        mainView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_bnt_send).setVisibility(View.GONE);


        // All header binding happens only with an attached activity; without one, the header
        // fields and the adapter stay null.
        if (getActivity() != null) {
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_setting_transaction_history_fragment_header_view, null);

            countText = (TextView) headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_today_used_money_title);
            // Amount labels start empty until data arrives.
            countText.setText("");

            balanceText = (TextView) headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_today_used_money);
            balanceText.setText("");

            ((TextView)headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_avliable_money_title))
                    .setText(getString(R.string.wibeetalk_pay_my_account_balance_title));
            availableMoney = (TextView) headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_avliable_money);
            availableMoney.setText("");

            headerView.findViewById(R.id.ll_pay_setting_transaction_amount_warnning).setVisibility(View.GONE);

            headerView.findViewById(R.id.ll_pay_setting_transaction_list_about_frame).setVisibility(View.GONE);

            // The shared layout's option frame is hidden and this screen's own frame is used
            // instead; it starts visible so the toggleList call below closes it.
            headerView.findViewById(R.id.ll_pay_setting_transaction_history_fragment_header_search_option_frame).setVisibility(View.GONE);
            contentView2 = headerView.findViewById(R.id.ll_pay_my_account_transaction_history_fragment_header_search_option_frame);
            contentView2.setVisibility(View.VISIBLE);

            amountView = headerView.findViewById(R.id.ll_pay_setting_transaction_history_fragment_header_btn_search_option);
            arrowIcon = (ImageView) headerView.findViewById(R.id.iv_pay_setting_transcation_history_fragment_btn_drop_img);
            searchDurationText = (TextView) headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_search_duration);

            amountView.setOnClickListener(cancelClickListener);

            accountView = headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_today);
            confirmView = headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_week);
            cancelView = headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_month);
            confirmView2 = headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_btn_3month);

            accountView.setOnClickListener(cancelClickListener);
            confirmView.setOnClickListener(cancelClickListener);
            cancelView.setOnClickListener(cancelClickListener);
            confirmView2.setOnClickListener(cancelClickListener);

            editView = headerView.findViewById(R.id.rl_pay_my_account_transaction_history_fragment_header_search_start_date);
            endDateLayout = headerView.findViewById(R.id.rl_pay_my_account_transaction_history_fragment_header_search_end_date);

            primaryInput = (TextView) headerView.findViewById(R.id.tv_pay_my_account_transaction_history_fragment_header_search_start_date);
            endDateText = (TextView) headerView.findViewById(R.id.tv_pay_my_account_transaction_history_fragment_header_end_date);

            editView.setOnClickListener(cancelClickListener);
            endDateLayout.setOnClickListener(cancelClickListener);

            accountNumberView = headerView.findViewById(R.id.ll_pay_my_account_transaction_history_fragment_header_contents_all);
            bankNameView = headerView.findViewById(R.id.ll_pay_my_account_transaction_history_fragment_header_contents_deposit);
            nicknameView = headerView.findViewById(R.id.ll_pay_my_account_transaction_history_fragment_header_contents_withdraw);

            // selectTab and setLabels go through these aliases, so they must be assigned before
            // the selection and range calls below.
            mLeftTabView = accountNumberView;
            mCenterTabView = bankNameView;
            mRightTabView = nicknameView;
            number = primaryInput;
            date = endDateText;

            accountNumberView.setOnClickListener(cancelClickListener);
            bankNameView.setOnClickListener(cancelClickListener);
            nicknameView.setOnClickListener(cancelClickListener);

            allTab = headerView.findViewById(R.id.ll_pay_my_account_transaction_history_fragment_header_oder_by_recent);
            emptyView = headerView.findViewById(R.id.ll_pay_my_account_transaction_history_fragment_header_oder_by_past);

            allTab.setOnClickListener(cancelClickListener);
            emptyView.setOnClickListener(cancelClickListener);

            // The today button is selected first so updateDateRange takes its branch and both
            // dates start as today.
            accountView.setSelected(true);
            updateDateRange();

            selectTab(accountNumberView);
            selectTab2(allTab);

            // This local shadows the emptyView field; the inflated layout becomes the list footer
            // holding the empty-state frame.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_empty_layout, null);
            emptyFrame = emptyView.findViewById(R.id.ll_pay_empty_layout_empty_frame);
            emptyIconView = (ImageView) emptyView.findViewById(R.id.iv_pay_empty_layout_empty_icon);
            emptyIconView.setImageResource(R.drawable.ic_moim_empty03);
            emptyTextView = (TextView) emptyView.findViewById(R.id.tv_pay_empty_layout_empty_text);
            emptyTextView.setText(R.string.wibeetalk_pay_empty_text_no_transaction_history);

            accountListView.addHeaderView(headerView);
            accountListView.addFooterView(emptyView);

            // The adapter wraps historyItems itself, so refreshList and the response handler
            // update the screen by changing that list.
            adapter = new AccountHistoryAdapter(this, getActivity(), historyItems);
            adapter.setOnItemClickListener(new PaySettingMyAccountItemListener(this));
        }

        // The frame starts visible, so this closes it; refreshList copies the still-empty allItems
        // and shows the empty frame before the first request goes out.
        toggleList();
        loadHistory();

        return mainView;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

	/** Hears the progress of the history requests (shown by the hosting screen). */
	public final void setLoadingListener(ProgressCallback listener) {
		accountAdapter = listener;
	}

	/** Hears when the history has been loaded. */
	public final void setResultListener(ResultCallback listener) {
		dataHolder = listener;
	}

	/**
	 * Lets code outside this class reach the "all" content tab, which has package access but no
	 * getter.
	 */
	static View getAccountNumberView(PaySettingMyAccountManagementFragment o) {
		return o.accountNumberView;
	}
}
