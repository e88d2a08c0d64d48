/*
 * Shows a list of send-to-account history items, with a title bar, a close button and a footer
 * that appears only when the list is empty. The items travel as Gson JSON in the fragment
 * arguments, and onCreateView rebuilds the list from that JSON. The item listener is kept only in
 * a field, so it is null after the system rebuilds the fragment.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;

import java.util.ArrayList;
import java.util.Arrays;

public class PaySendToAccountHistoryFragment extends Fragment {
    private ListView listView;
    private View emptyView;
    private PaySendToAccountHistoryAdapter historyAdapter;
    /**
     * False at construction and after onAttach, true after onDetach.
     */
    boolean detached;
    private ArrayList<PayAPIResponseData.PaySendToAccountHistoryItem> items;
    /**
     * Set only by the two-argument constructor and read through getListener.
     */
    HistoryItemListener listener;


    /**
     * Used when the system rebuilds the screen: the items come from the arguments (without them the
     * list starts empty), and no item listener is set.
     */
    public PaySendToAccountHistoryFragment() {
        items = new ArrayList<PayAPIResponseData.PaySendToAccountHistoryItem>();
        detached = false;
    }


    /**
     * Keeps its own copy of the items and also stores them in the arguments, so a rebuild through
     * the no-arg constructor can restore the same list.
     */
    public PaySendToAccountHistoryFragment(ArrayList<PayAPIResponseData.PaySendToAccountHistoryItem> items, HistoryItemListener listener) {
        this.items = new ArrayList<PayAPIResponseData.PaySendToAccountHistoryItem>();
        detached = false;
        this.items.addAll(items);
        this.listener = listener;
        Bundle arguments = new Bundle();
        arguments.putString("items", new Gson().toJson(items));
        setArguments(arguments);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detached = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.send_to_account_history_layout, container, false);
        if (getArguments() != null) {
            // When arguments exist, their JSON copy replaces the list set in the constructor, so
            // both ways of creating the fragment show the same items.
            items = new ArrayList<PayAPIResponseData.PaySendToAccountHistoryItem>(Arrays.asList(new Gson().fromJson(
                    getArguments().getString("items"), PayAPIResponseData.PaySendToAccountHistoryItem[].class)));
        }
        // Setting even a null listener makes the root clickable, so taps on blank areas are
        // consumed here and don't reach views underneath.
        rootView.setOnClickListener(null);

        TextView titleTextView = (TextView)rootView.findViewById(R.id.tv_dontalk_title_bar_text);
        titleTextView.setText(getString(R.string.wibeetalk_pay_to_account_history_title));

        View closeButton = rootView.findViewById(R.id.view_dontalk_title_bar_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new HistoryCloseClickListener(this));

        listView = (ListView)rootView.findViewById(R.id.lv_send_to_account_history_listview);

        View footerView = inflater.inflate(R.layout.send_to_account_history_footer_view, null);
        emptyView = footerView.findViewById(R.id.ll_send_to_account_history_footer_empty_view);

        // The footer is added before setAdapter because older Android versions reject footers
        // added after an adapter is set.
        listView.addFooterView(footerView);

        historyAdapter  = new PaySendToAccountHistoryAdapter(this, getActivity(), items);
        listView.setAdapter(historyAdapter);

        // The footer shows the empty view only when there is no history
        if (historyAdapter.getCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        detached = true;
    }

	/**
	 * Returns null when the fragment was rebuilt through the no-arg constructor.
	 */
	static HistoryItemListener getListener(PaySendToAccountHistoryFragment o) {
		return o.listener;
	}

}
