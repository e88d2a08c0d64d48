/*
 * Shows a screen where the user types a receiver's name, capped at ten characters, with an alert
 * line below the input box. The host calls setInputState and setCallback before the view is built,
 * because onCreateView reads alertType, name and hint once to prefill the box and choose the alert
 * text. Taps on the outside area, the cut button and the OK button all go to one
 * ReceiverNameClickListener that holds this fragment and can reach its fields through the static
 * accessors at the end. onViewCreated then moves the cursor after any prefilled text, and
 * onDestroy raises the destroyed flag.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;

import java.util.Locale;

public class PayInputReceiverNameFragment extends Fragment
{
    private final int MAX_LENGTH = 10;
    private final int MIN_LENGTH = 3;

    EditText nameInput;
    View outsideView;
    View okButton;
    View cutButton;

    ReceiverNameListener callback;

    String name = null;
    String hint;
    boolean destroyed;

    /**
     * Zero selects the informational alert text; any other value selects the empty-name message.
     */
    private int alertType = 0;

    private View.OnClickListener clickListener = new ReceiverNameClickListener(this);

    public PayInputReceiverNameFragment()
    {
        destroyed = false;
        name = null;
        hint = null;
    }

    /**
     * onCreateView reads these values when it builds the view, so calling this after the view is
     * shown leaves the screen unchanged until the view is rebuilt.
     */
    public final void setInputState(final int alertType, final String name, final String hint)
    {
        this.alertType = alertType;
        this.name = name;
        this.hint = hint;

        return;
    }

    public final void setCallback(final ReceiverNameListener listener)
    {
        this.callback = listener;

        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.pay_input_receiver_name_fragment, container, false);

        // Setting even a null listener makes the root clickable, so taps on blank parts of the
        // layout stop here instead of reaching views behind the fragment.
        view.setOnClickListener(null);
        // Reset because the same instance can build a new view after an earlier one was torn down.
        destroyed = false;

        {
            this.outsideView = view.findViewById(R.id.view_pay_input_receiver_name_outside);
            this.outsideView.setOnClickListener(this.clickListener);
        }

        {
            TextView title = (TextView) view.findViewById(R.id.tv_pay_input_receiver_name_title);
            {
                final String content = getString(R.string.wibeetalk_pay_input_real_name);
                title.setText(content);
            }
        }

        {
            this.nameInput = (EditText) view.findViewById(R.id.et_pay_input_receiver_name_input_box);
            // The length filter is appended to the filters already on the box, so any filters set
            // in the layout stay in force.
            this.nameInput.setFilters(GeneralUtils.appendInputFilter(this.nameInput.getFilters(), new InputFilter.LengthFilter(MAX_LENGTH)));
        }

        {
            this.cutButton = view.findViewById(R.id.tv_pay_input_receiver_name_cutting);
            this.cutButton.setOnClickListener(this.clickListener);
        }

        // With no preset name the box starts empty and keeps the hint from the layout.
        if(this.name != null)
        {
            this.nameInput.setText(this.name);
            // A non-empty hint wins; otherwise the name doubles as the hint, so name "abc" with
            // hint "" shows "abc" as both the text and the hint.
            if(this.hint != null && false == this.hint.isEmpty()) this.nameInput.setHint(this.hint);
            else this.nameInput.setHint(this.name);
        }

        {
            this.okButton = view.findViewById(R.id.tv_pay_input_receiver_name_fragment_ok);
            this.okButton.setOnClickListener(this.clickListener);
        }

        {
            final TextView alertMsg = (TextView) view.findViewById(R.id.tv_pay_input_receiver_name_alert_msg);

            if(this.alertType == 0)
            {
                final String content = getString(R.string.wibeetalk_pay_input_receiver_name_info1);
                alertMsg.setText(content);

                final String currentLanguage = Locale.getDefault().getLanguage();
                // Matches any default language whose code contains the Korean code "ko".
                if (currentLanguage != null && currentLanguage.contains(Locale.KOREA.getLanguage()))
                {
                    final SpannableStringBuilder spannable = new SpannableStringBuilder(alertMsg.getText().toString());
                    // Colors characters 14 to 38 of the alert text with the parsed color, using
                    // flag 33 (exclusive at both ends); setSpan throws if the text is shorter than
                    // 38 characters.
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u371bfzJx<.DDL%v"))), 14, 38, 33);
                    alertMsg.setText(spannable);
                }

            }
            else
            {
                final String content = getString(R.string.wibeetalk_dutch_pay_rquest_user_name_is_empty);
                alertMsg.setText(content);
            }
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Lets holders of this fragment, through isDestroyed, tell that it has been destroyed.
        this.destroyed = true;

        return;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Move the cursor to the end of any prefilled name
        if(this.nameInput != null && this.nameInput.getText() != null)
        {
            final String wow = this.nameInput.getText().toString();
            final int length = wow.length();
            this.nameInput.setSelection(length);
            this.nameInput.requestFocus();
        }

        return;
    }

	/**
	 * Package-level static accessors let other classes in this package read and set fields that
	 * have no public getters or setters.
	 */
	static View getCutButton(PayInputReceiverNameFragment o) {
		return o.cutButton;
	}

	static String getHint(PayInputReceiverNameFragment o) {
		return o.hint;
	}

	static String getName(PayInputReceiverNameFragment o) {
		return o.name;
	}

	static EditText getNameInput(PayInputReceiverNameFragment o) {
		return o.nameInput;
	}

	static View getOkButton(PayInputReceiverNameFragment o) {
		return o.okButton;
	}

	static View getOutsideView(PayInputReceiverNameFragment o) {
		return o.outsideView;
	}

	static boolean isDestroyed(PayInputReceiverNameFragment o) {
		return o.destroyed;
	}

	static void setName(PayInputReceiverNameFragment o, String v) {
		o.name = v;
	}
}
