/*
 * Builds an Android form for sending money to a bank account, inflating a layout that holds an
 * amount field, a bank selector, a recent-sends button, account number and receiver name fields,
 * and a warning text. Taps on the bank and recent-send buttons are passed to the listener given at
 * construction. The bank code set through setBank or prefill is kept in a field and read later by
 * buildSendItem, which collects the field values into one send item.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.PayManager;
import strings.protect.runtime.engine.core.table.layer.block.stage.unit.step.pass.phase.round.segment.chunk.part.piece.node.branch.leaf.level.tier.depth.frame.scope.vault.StringDecoder;

public class PaySendToAccountInputView extends LinearLayout {
	View bankButton;
	private TextView bankNameText;
	View recentSendButton;
	private PayAmountEditText amountInput;
	private EditText accountNumberInput;
	private EditText receiverNameInput;
	private TextView warningText;

	/**
	 * Stays null until setBank or prefill supplies a bank; buildSendItem substitutes a default
	 * code when this is null or empty.
	 */
	private String bankCode = null;
	
	PaySendToAccountInputListener callback;
	
	public PaySendToAccountInputView(Context context, PaySendToAccountInputListener callback) {
		super(context);
		
		this.callback = callback;
		
		View v = LayoutInflater.from(context).inflate(R.layout.pay_send_to_account_input_view_layout, this);
		amountInput = (PayAmountEditText) v.findViewById(R.id.et_send_to_account_input_view_amount);
		
		bankButton = v.findViewById(R.id.rl_send_to_account_input_view_btn_bank);
		bankButton.setOnClickListener(clickListener);
		
		bankNameText = (TextView) v.findViewById(R.id.tv_send_to_account_input_view_bank_name);
		bankNameText.setHint(R.string.wibeetalk_pay_send_woori_bank_name);
		
		recentSendButton = v.findViewById(R.id.tv_send_to_account_input_view_btn_recent_send);
		recentSendButton.setOnClickListener(clickListener);

		accountNumberInput = (EditText) v.findViewById(R.id.et_send_to_account_input_view_account_number);
		receiverNameInput = (EditText) v.findViewById(R.id.et_send_to_account_input_view_receiver_name);
		
		warningText = (TextView) v.findViewById(R.id.tv_send_to_account_input_view_warnning_text);

		String fullText = context.getString(R.string.wibeetalk_pay_to_account_warnning_text_1);
		String boldText = context.getString(R.string.wibeetalk_pay_to_account_warnning_text_2);

		// Colour the emphasized part of the warning text
		SpannableString str = new SpannableString(fullText);
		// The second string must occur inside the first; otherwise indexOf returns -1 and setSpan
		// rejects the negative range.
		int startIndex = fullText.indexOf(boldText);
		// The colour comes from Color.parseColor on the decoded string, and the exclusive flags
		// keep text typed at either edge of the span uncoloured.
		str.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("\u433e+F!B?Vr+r>>"))), startIndex, startIndex + boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		warningText.setText(str);
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor attaches it to both buttons.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Matches by identity against the two stored buttons; a null callback makes taps do
			// nothing.
			if (v == bankButton) {
				if (callback != null) {
					callback.onPrimaryAction();
				}
			} else if (v == recentSendButton) {
				if (callback != null) {
					callback.onSecondaryAction();
				}
			}
		}
	}; 
	
	/**
	 * The account number keeps an empty string when the field is blank, while a blank receiver
	 * name becomes null.
	 */
	public final PayAPIResponseData.PaySendToAccountItem buildSendItem() {
		PayAPIResponseData.PaySendToAccountItem item = new PayAPIResponseData.PaySendToAccountItem();
		
		item.RMT_AMT = amountInput.getAmount();
		// Fall back to the default bank code when none was selected
		item.PYBK_CD = (bankCode == null || bankCode.isEmpty()) ? StringDecoder.decode("\u472d/T$W[") : bankCode;
		item.PYACT_NO = (accountNumberInput.getText() != null) ? accountNumberInput.getText().toString() : null;
		item.PBOK_MRK_TXT = (receiverNameInput.getText() != null && !receiverNameInput.getText().toString().isEmpty()) ?
				receiverNameInput.getText().toString() : null;
		
		return item;
	}

	/**
	 * The call is ignored unless both values are non-null, leaving the earlier bank selection in
	 * place.
	 */
	public final void setBank(String bankCode, String bankName) {
		if (bankName != null && bankCode != null) {
			bankNameText.setText(bankName);
			this.bankCode = bankCode;
		}
	}

	/**
	 * The bank changes only when PayManager returns a name for the code, so an unknown code keeps
	 * the earlier bank; the amount and receiver name are left untouched.
	 */
	public final void prefill(PayAPIResponseData.PaySendToAccountHistoryItem item) {
		if (item == null) {
			return;
		}
		
		if (item.RCV_BK_CD != null) {
			String bankName = PayManager.getInstance().getBankName(item.RCV_BK_CD);
			if (bankName != null) {
				bankNameText.setText(bankName);
				bankCode = item.RCV_BK_CD;
			}
		}
		if (item.RCVAC_15 != null) {
			accountNumberInput.setText(item.RCVAC_15);
		}
	}

	/**
	 * These static accessors hand a view's callback and buttons to other code in the package.
	 */
	static PaySendToAccountInputListener getCallback(PaySendToAccountInputView o) {
		return o.callback;
	}

	static View getPrimaryButton(PaySendToAccountInputView o) {
		return o.bankButton;
	}

	static View getSecondaryButton(PaySendToAccountInputView o) {
		return o.recentSendButton;
	}
}
