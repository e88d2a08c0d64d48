package com.melrevik.wibeetalk.pay.transactionHistory.registAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import java.util.ArrayList;

public class PaySettingMyAccountManagementFragment extends PaySecretKeyFragment {
    private View headerView;

    View allTab;
    View emptyView;

    private ImageView emptyIconView;
    private View emptyFrame;

    TextView countText;
    TextView balanceText;
    TextView availableMoney;
    private View contentView2;
    private TextView searchDurationText;
    private ImageView arrowIcon;
    boolean destroyed;

    private TextView emptyTextView;
    View amountView;
    View accountView;
    View confirmView;
    View cancelView;
    View confirmView2;
    AccountHistoryAdapter adapter;

    ListView accountListView;

    View contentView;

    private ArrayList<PayAPIResponseData.PayAccountHistoryItem> historyItems;

    View editView;
    View endDateLayout;
    TextView primaryInput;
    TextView endDateText;
    View accountNumberView;
    View bankNameView;
    View nicknameView;

    View.OnClickListener clickListener;
    View.OnClickListener cancelClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is cleared before the superclass runs, so any check of it made during
        // super.onCreate already sees a live fragment. It stays false until onDestroy sets it back
        // to true.
        destroyed = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View mainView = inflater
                .inflate(
                        R.layout.pay_setting_transaction_history_fragment,
                        container, false);

        // A null listener still leaves the root view clickable, so taps on empty areas are
        // consumed here instead of reaching views stacked underneath.
        mainView.setOnClickListener(null);

        accountListView = (ListView) mainView.findViewById(R.id.ll_pay_setting_transaction_history_fragment_listview);

        contentView = mainView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_bnt_search);
        contentView.setOnClickListener(clickListener);

        // This screen reuses the transaction history layout but has no send action, so that button
        // is hidden.
        mainView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_bnt_send).setVisibility(View.GONE);


        // The header, footer and adapter are built only while an activity is attached. toggleList
        // and loadHistory below run either way.
        if (getActivity() != null) {
            // The header is inflated without a parent, so the ListView supplies its layout params
            // when it is added as a header.
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_setting_transaction_history_fragment_header_view, null);

            countText = (TextView) headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_today_used_money_title);
            countText.setText("");

            balanceText = (TextView) headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_today_used_money);
            balanceText.setText("");

            ((TextView)headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_avliable_money_title))
                    .setText(getString(R.string.wibeetalk_pay_my_account_balance_title));
            availableMoney = (TextView) headerView.findViewById(R.id.tv_pay_setting_transaction_history_fragment_header_avliable_money);
            availableMoney.setText("");

            // The warning, about and general search-option frames belong to other screens sharing
            // this header layout. Only the my-account search frame is shown.
            headerView.findViewById(R.id.ll_pay_setting_transaction_amount_warnning).setVisibility(View.GONE);

            headerView.findViewById(R.id.ll_pay_setting_transaction_list_about_frame).setVisibility(View.GONE);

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

            accountNumberView.setOnClickListener(cancelClickListener);
            bankNameView.setOnClickListener(cancelClickListener);
            nicknameView.setOnClickListener(cancelClickListener);

            allTab = headerView.findViewById(R.id.ll_pay_my_account_transaction_history_fragment_header_oder_by_recent);
            emptyView = headerView.findViewById(R.id.ll_pay_my_account_transaction_history_fragment_header_oder_by_past);

            allTab.setOnClickListener(cancelClickListener);
            emptyView.setOnClickListener(cancelClickListener);

            // The first period button starts out selected before the date range is computed, and
            // the two tab groups get their defaults straight after.
            accountView.setSelected(true);
            updateDateRange();

            // This picks the first of the three content filters and the recent-first ordering as
            // the initial state.
            selectTab(accountNumberView);
            selectTab2(allTab);

            // This local is the empty-state footer and shadows the field of the same name, which
            // refers to the past-ordering view in the header.
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.pay_empty_layout, null);
            emptyFrame = emptyView.findViewById(R.id.ll_pay_empty_layout_empty_frame);
            emptyIconView = (ImageView) emptyView.findViewById(R.id.iv_pay_empty_layout_empty_icon);
            emptyIconView.setImageResource(R.drawable.ic_moim_empty03);
            emptyTextView = (TextView) emptyView.findViewById(R.id.tv_pay_empty_layout_empty_text);
            emptyTextView.setText(R.string.wibeetalk_pay_empty_text_no_transaction_history);

            // The header and footer are added before any adapter is set on this list, which older
            // ListView versions require.
            accountListView.addHeaderView(headerView);
            accountListView.addFooterView(emptyView);

            // historyItems has not been assigned in this method, so the adapter may receive null
            // here until the history is loaded.
            adapter = new AccountHistoryAdapter(this, getActivity(), historyItems);
            adapter.setOnItemClickListener(new PaySettingMyAccountItemListener(this));
        }

        toggleList();
        loadHistory();

        return mainView;
    }

    @Override
    public void onDestroy() {
        // The flag is set before the superclass tears down, so code checking it can skip UI work
        // once destruction has begun.
        destroyed = true;
        super.onDestroy();
    }
}
