/*
 * Builds one row of a send-to-account confirmation list from a PaySendToAccountItem. The
 * constructor inflates the layout into this LinearLayout, copies each non-null item field into its
 * TextView, and sets up the finish section according to finishMode. The callback is supplied
 * separately through setCallback after construction. The package-level static getters let other
 * code read the callback, item and the two buttons of a given view.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData.PaySendToAccountItem;
import com.melrevik.wibeetalk.pay.PayManager;

import util.text.codec.cipher.decode.table.key.stream.shift.mask.block.chunk.buffer.source.value.entry.data.chars.bytes.code.map.index.state.store.pool.cache.core.StringDecoder;

import java.text.DecimalFormat;

public class PaySendToAccountConfirmItemView extends LinearLayout {

    private TextView        amountView;
    private TextView        bankView;
    private TextView        accountView;
    private TextView        receiverView;
    private TextView        messageView;
    private View            finishLayout;

    /**
     * Only 0 and 1 are handled; any other value leaves the finish section as the layout defines it
     * and attaches no listeners.
     */
    private int             finishMode;

    PaySendToAccountItem         item;
    SendToAccountItemListener    callback;
    /**
     * Stays null unless finishMode is 1, as does smsButton, so getTalkButton and getSmsButton
     * return null otherwise.
     */
    View talkButton;
    View smsButton;

    public PaySendToAccountConfirmItemView(Context context, int finishMode, PaySendToAccountItem item) {
        super(context);
        this.finishMode = finishMode;
        this.item = item;

        // Passing this as root attaches the inflated layout to this view, so v is this view
        // itself.
        View v = LayoutInflater.from(context).inflate(R.layout.pay_send_to_account_confirm_item_layout, this);

        amountView = (TextView)v.findViewById(R.id.tv_send_to_account_confirmation_amount);
        // The amount is formatted with the decoded DecimalFormat pattern and followed by the
        // currency string; with no amount the view keeps its layout text.
        if (this.item.RMT_AMT != null) {
            // string formatting
            DecimalFormat myFormatter = new DecimalFormat(StringDecoder.decode("\u3f42]vFN7XA{ymb"));
            String moneyStr = myFormatter.format(Global.Long(this.item.RMT_AMT));
            moneyStr = moneyStr + context.getString(R.string.wibeetalk_pay_won);

            if (moneyStr != null) {
                amountView.setText(moneyStr);
            }
        }

        bankView = (TextView)v.findViewById(R.id.tv_send_to_account_confirmation_bank);
        if (this.item.PYBK_CD != null) {
            // The bank code is turned into a display name through the PayManager singleton; a null
            // result leaves the view's text unchanged.
            String temp = PayManager.getInstance().getBankName(this.item.PYBK_CD);
            if (temp != null) {
                bankView.setText(temp);
            }
        }

        accountView = (TextView)v.findViewById(R.id.tv_send_to_account_confirmation_account);
        if (this.item.PYACT_NO != null) {
            accountView.setText(this.item.PYACT_NO);
        }

        receiverView = (TextView)v.findViewById(R.id.tv_send_to_account_confirmation_receiver);
        if (this.item.RCPE_NM != null) {
            receiverView.setText(this.item.RCPE_NM);
        }

        messageView = (TextView)v.findViewById(R.id.tv_send_to_account_confirmation_msg);
        // A null or empty memo shows "-" so the row never appears blank.
        if (this.item.PBOK_MRK_TXT != null && !this.item.PBOK_MRK_TXT.isEmpty()) {
            messageView.setText(this.item.PBOK_MRK_TXT);
        }
        else {
            messageView.setText("-");
        }

        finishLayout = v.findViewById(R.id.ll_send_to_account_confirmation_finish_layout);
        if (this.finishMode == 0) {  // 완료 화면이 아닌 경우
            finishLayout.setVisibility(View.GONE);
        }
        else if (this.finishMode == 1) {    // 완료 화면일 경우
            finishLayout.setVisibility(View.VISIBLE);

            talkButton = v.findViewById(R.id.view_send_to_account_confirmation_btn_talk);
            smsButton = v.findViewById(R.id.view_send_to_account_confirmation_btn_sms);

            // One listener instance, holding this view, serves both buttons.
            ConfirmItemClickListener listener = new ConfirmItemClickListener(this);
            talkButton.setOnClickListener(listener);
            smsButton.setOnClickListener(listener);
        }
    }

    /**
     * Until this is called the callback field is null, and getCallback returns it as is.
     */
    public final void setCallback(SendToAccountItemListener callback) {
        this.callback = callback;
    }

	static SendToAccountItemListener getCallback(PaySendToAccountConfirmItemView o) {
		return o.callback;
	}

	static PaySendToAccountItem getItem(PaySendToAccountConfirmItemView o) {
		return o.item;
	}

	static View getSmsButton(PaySendToAccountConfirmItemView o) {
		return o.smsButton;
	}

	static View getTalkButton(PaySendToAccountConfirmItemView o) {
		return o.talkButton;
	}

}
