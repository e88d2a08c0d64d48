/*
 * Builds the Dutch pay number-entry screen by inflating its layout, titling it, showing the close
 * button and wiring the OK button and the input field to their listeners. The presenter is
 * supplied from outside through setPresenter, and the listeners are given this fragment so they
 * can reach it.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

public class DutchNumberInputFragment extends PaySecretKeyFragment {

    TransferResultCallback presenter;
    private final int maxDigits = 6;


    // Lets the listeners of this screen reach the presenter.
    static TransferResultCallback getPresenter(DutchNumberInputFragment fragment) {
        // Returns null until setPresenter has been called on this fragment.
        return fragment.presenter;
    }

    public final void setPresenter(TransferResultCallback presenter) {
        this.presenter = presenter;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dutch_pay_number_input_fragment, container, false);
        // Setting any click listener, even null, makes the root clickable, so taps are consumed
        // here instead of reaching views beneath the fragment.
        view.setOnClickListener(null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
        tv_title.setText(getString(R.string.wibeetalk_dutch_pay2));

        View view_close = view.findViewById(R.id.view_dontalk_title_bar_close);
        view_close.setVisibility(View.VISIBLE);
        view_close.setOnClickListener(new DutchNumberClickListener(this));

        View progressBar = view.findViewById(R.id.pb_dutch_pay_number_progressbar);

        EditText et_number = (EditText) view.findViewById(R.id.et_dutch_pay_number_input);
        // Typed letters are upper-cased as entered, so "ab1" is stored as "AB1".
        et_number.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        View tv_dutch_pay_number_ok = view.findViewById(R.id.tv_dutch_pay_number_ok);
        tv_dutch_pay_number_ok.setOnClickListener(new DutchNumberSearchClickListener(this, et_number, progressBar));

        // The watcher is added after the filter, so it sees text that is already upper-cased.
        et_number.addTextChangedListener(new AuthCodeTextWatcher(this, et_number));
        return view;
    }

}
