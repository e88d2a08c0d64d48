/*
 * Shows the status of one money send: it fills a screen of text views from a PayAPIResponseData
 * record, and asks PayManager for a fresh status when the view is built. refreshStatus maps the
 * record's TRN_STS and PAY_DIV codes onto which frames, buttons and texts are visible. It can run
 * before any data arrives, and it returns at once while responseData is null. Network calls and
 * the cancel dialog get this fragment through helper callbacks and listeners. The static accessors
 * at the bottom expose its fields. A destroyed flag, set in onDestroy and checked together with
 * getActivity(), gates refreshStatus, requestPayAction and showSendCancelDialog.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserManager;
import protect.text.decode.core.runtime.support.internal.impl.base.common.util.lang.data.table.key.shift.mask.cipher.stream.block.chars.source.unit.store.cache.access.strings.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaySendStatusFragment extends PaySecretKeyFragment {

    /**
     * One listener instance shared by the confirmation, complete and cancel views, built in the
     * constructor.
     */
    View.OnClickListener clickListener;
    /**
     * Made visible before each network request started from this fragment.
     */
    View progressBar;
    private TextView labelImage;
    private TextView sendSummary;
    private TextView sendSubSummary;
    private TextView sendStatus;
    private TextView sendAccount;
    private TextView receiverName;
    private TextView sendMoney;
    private TextView sendDate;
    private TextView receiveDate;
    private TextView refundDate;
    /**
     * Date frames and the confirmation views are shown or hidden as whole groups by the status
     * branches in refreshStatus.
     */
    private View receiveDateFrame;
    private View refundDateFrame;
    private View sendConfirmationFrame;
    View sendConfirmation;
    private View confirmationReceivedLayout;
    private TextView receiverBank;
    private TextView receiverAccountNumber;

    View completeButton;
    View sendCancelButton;

    /**
     * False from construction and onCreate until onDestroy, and checked before views are touched
     * or requests are started.
     */
    boolean destroyed;

    /**
     * Latest status record; it stays null until setResponseData supplies one, and while it is null
     * refreshStatus draws nothing.
     */
    PayAPIResponseData responseData;

    OnPayCompleteListener statusHelper;

    /**
     * Reparses a date string from one pattern into another in the default locale. Null input gives
     * an empty string, and a parse failure is printed and also yields an empty string, so callers
     * never get null back.
     */
    private static String formatDate(String inputFormat, String outputFormat, String input) {
        if (input == null) {
            return "";
        }

        // New formatters are built on each call because SimpleDateFormat keeps mutable parsing
        // state.
        SimpleDateFormat infoFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat outputFormatter = new SimpleDateFormat(outputFormat, Locale.getDefault());
        String inputDate = "";
        try {
            Date date = infoFormat.parse(input);
            inputDate = outputFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return inputDate;
    }

    /**
     * Starts with no record, so refreshStatus does nothing until data is set. The click listener
     * is created once here and attached later in onCreateView.
     */
    public PaySendStatusFragment() {
        destroyed = false;

        responseData = null;
        clickListener = new PaySendStatusClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cleared again so the guards only reflect an onDestroy that comes after this create.
        destroyed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View view = inflater.inflate(R.layout.pay_send_status_fragment, container, false);
        // In Android, setting any click listener, even null, marks the root clickable, so touches
        // on empty areas are consumed here instead of reaching views underneath.
        view.setOnClickListener(null);

        // The shared title bar is reused with this screen's title, stretched to full width and
        // centered, and its back button is hidden.
        TextView headerTextView = ((TextView)view.findViewById(R.id.tv_dontalk_title_bar_text));
        headerTextView.setText(R.string.wibeetalk_pay_send_status_check);
        headerTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerTextView.setGravity(Gravity.CENTER);
        view.findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.pb_pay_send_status_fragment_progressbar);
        labelImage = (TextView)view.findViewById(R.id.view_pay_send_status_fragment_label_image);
        sendSummary = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_send_summary);
        sendSubSummary = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_send_sub_summary);
        sendStatus = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_send_status);
        sendAccount = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_send_account);
        receiverName = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_receiver_name);
        sendMoney = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_send_money);
        sendDate = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_send_date);
        receiveDate = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_receive_date);
        refundDate = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_refund_date);

        receiveDateFrame = view.findViewById(R.id.ll_pay_send_status_fragment_receive_date_frame);
        refundDateFrame = view.findViewById(R.id.ll_pay_send_status_fragment_refund_date_frame);

        sendConfirmationFrame = view.findViewById(R.id.ll_pay_send_status_fragment_send_confirmation_frame);
        sendConfirmation = view.findViewById(R.id.tv_pay_send_status_fragment_send_confirmation);

        confirmationReceivedLayout = view.findViewById(R.id.ll_pay_send_confirmation_show_only_received_layout);
        receiverBank = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_receiver_bank);
        receiverAccountNumber = (TextView)view.findViewById(R.id.tv_pay_send_status_fragment_receiver_account_number);

        completeButton = view.findViewById(R.id.tv_pay_send_status_fragment_complete);
        sendCancelButton = view.findViewById(R.id.tv_pay_send_status_fragment_send_cancel);

        sendConfirmation.setOnClickListener(clickListener);
        completeButton.setOnClickListener(clickListener);
        sendCancelButton.setOnClickListener(clickListener);

        // Draws any record already given through setResponseData before the network answer
        // arrives. With no record it returns at once and the layout defaults stay.
        refreshStatus();

        // The bar is shown before the status request, and this method never hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Requests the current status with the stored session token and a decoded constant. The
        // answer goes to a PaySendStatusCallback holding this fragment.
        PayManager.getInstance().sendPaymentStatusRequest(getActivity(), PayManager.getInstance().getSessionToken(), StringDecoder.decode("\u42463y9[68l^g4uN{92Q"), new PaySendStatusCallback(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Null is ignored, so an existing record survives a null update. This only stores the record
     * and does not redraw; refreshStatus must be called to show it.
     */
    public final void setResponseData(PayAPIResponseData responseData) {
        if (responseData != null) {
            this.responseData = responseData;
        }
    }

    /**
     * Passes the four arguments to requestRemittance in the same order, only while the fragment is
     * alive and attached. The progress bar is shown first, and the result goes to a
     * PaySendStatusRefreshCallback for this fragment.
     */
    void requestPayAction(String first, String second, String third, String fourth) {
        if (!destroyed && getActivity() != null) {
            progressBar.setVisibility(View.VISIBLE);
            PayManager.getInstance().requestRemittance(getActivity(), first, second, third, fourth, new PaySendStatusRefreshCallback(this));
        }
    }

    /**
     * Needs a loaded record as well as a live, attached fragment. The button choice is handled by
     * a PaySendSuccessPopupListener that holds both this fragment and the dialog.
     */
    void showSendCancelDialog() {
        if (!destroyed && getActivity() != null && responseData != null) {
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
            String message = getString(R.string.wibeetalk_pay_alert_send_cancel);
            dialog.showMessageWithTwoButtons(message, null, null, null, new PaySendSuccessPopupListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Redraws everything from responseData. Shared fields (account, receiver, amount, send date)
     * are filled first. Then one of four branches keyed on TRN_STS sets visibility and texts, and
     * at the end PAY_DIV picks the label and the cancel button's enabled state. A TRN_STS that
     * matches none of the first three branches' codes, including null, falls into the error
     * branch.
     */
    final void refreshStatus() {
        if (destroyed || responseData == null || getActivity() == null) {
            return;
        }

        String senderAccount = "";
        // Missing account or receiver values are shown as empty text.
        if (responseData.SND_ACT_NO != null) {
            senderAccount = responseData.SND_ACT_NO;
        }
        sendAccount.setText(senderAccount);

        String receiverNameText = "";
        if (responseData.RCV_NM != null) {
            receiverNameText = responseData.RCV_NM;
        }
        receiverName.setText(receiverNameText);

        String money = responseData.SND_AMT;
        // An absent or empty amount is replaced by a decoded default before formatting.
        // Long.valueOf throws NumberFormatException for any non-integer amount, so SND_AMT must
        // hold only an integer.
        if (money == null || money.length() <= 0) {
            money = StringDecoder.decode("\u5834p/M");
        }
        money = String.format(StringDecoder.decode("\u4210.*g/("), Long.valueOf(money));
        // The currency suffix is appended, and this money string is reused by every summary below.
        money += getString(R.string.wibeetalk_pay_won);
        sendMoney.setText(money);

        String sendDateString = "";
        if (responseData.SND_DATE != null) {
            // Only formatted when present; formatDate also turns a parse failure into an empty
            // string.
            sendDateString = formatDate(StringDecoder.decode("\u384eWi|%Hu@F0tF+~"),StringDecoder.decode("\u4242aWoRR*U<&oqlv9k"),responseData.SND_DATE);
        }
        sendDate.setText(sendDateString);

        // The current user's name is used only in the refund summary, and getCurrentUser must not
        // return null here.
        String nickName = UserManager.getInstance().getCurrentUser().getUserName(getActivity());
        // First branch: three decoded TRN_STS codes show the send summary with no date frames and
        // no confirmation views.
        if (StringDecoder.decode("\u5307,Uk").equals(responseData.TRN_STS) ||
                StringDecoder.decode("\u5412J#v").equals(responseData.TRN_STS) ||
                StringDecoder.decode("\u490etM7").equals(responseData.TRN_STS)){
            String string = "";
            receiveDateFrame.setVisibility(View.GONE);
            refundDateFrame.setVisibility(View.GONE);
            sendConfirmation.setVisibility(View.GONE);
            // Cancel is offered only when TRN_STS matches one of two further codes and PAY_DIV
            // matches one of two codes. Otherwise it stays hidden.
            if(StringDecoder.decode("\u4c01E^T").equals(responseData.TRN_STS) || StringDecoder.decode("\u4a35]/)").equals(responseData.TRN_STS)){
                if(StringDecoder.decode("\u3611>YJ").equals(responseData.PAY_DIV) || StringDecoder.decode("\u5957q=U").equals(responseData.PAY_DIV)){
                    sendCancelButton.setVisibility(View.VISIBLE);
                }else{
                    sendCancelButton.setVisibility(View.GONE);
                }
            }else{
                sendCancelButton.setVisibility(View.GONE);
            }
            sendConfirmationFrame.setVisibility(View.GONE);
            confirmationReceivedLayout.setVisibility(View.GONE);
            if(receiverNameText!=null && money!=null){
                string = String.format(getString(R.string.wibeetalk_pay_send_complete_summary), receiverNameText, money);
            }
            sendSummary.setText(string);
            // Colors come from decoded strings; Color.parseColor throws IllegalArgumentException
            // for anything it cannot parse.
            sendSummary.setTextColor(Color.parseColor(StringDecoder.decode("\u4a4f6HZn)+@JrC")));
            // Shown by default, then hidden for one status code. For any other code it shows the
            // completion alert.
            sendSubSummary.setVisibility(View.VISIBLE);
            if(StringDecoder.decode("\u5737BW(").equals(responseData.TRN_STS)){
                sendSubSummary.setVisibility(View.GONE);
            }else{
                sendSubSummary.setTextColor(Color.parseColor(StringDecoder.decode("\u3750:wmZ8WffY>j")));
                sendSubSummary.setText(R.string.wibeetalk_pay_send_complete_alert);
            }
            // If TRN_STS matches none of these three codes, sendStatus keeps whatever text it had
            // before.
            if(StringDecoder.decode("\u3742~+[").equals(responseData.TRN_STS)){
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_sending));
            }else if(StringDecoder.decode("\u4d2a!,;").equals(responseData.TRN_STS) ){
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_sent));
            }else if(StringDecoder.decode("\u3d3fe6m").equals(responseData.TRN_STS)){
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_receive_error));
            }
            sendStatus.setTextColor(Color.parseColor(StringDecoder.decode("\u5159i*1g:G2/AC")));
            //환불중 / 환불 완료
        }else if(StringDecoder.decode("\u4e37B86").equals(responseData.TRN_STS) ||
                StringDecoder.decode("\u5a30#T)").equals(responseData.TRN_STS)){
            // Refund branch: only the refund date frame is shown, every action view is hidden, and
            // the summary names the current user instead of the receiver.
            receiveDateFrame.setVisibility(View.GONE);
            refundDateFrame.setVisibility(View.VISIBLE);
            sendConfirmation.setVisibility(View.GONE);
            sendCancelButton.setVisibility(View.GONE);
            sendConfirmationFrame.setVisibility(View.GONE);
            confirmationReceivedLayout.setVisibility(View.GONE);
            String refundDateString = "";
            if (responseData.RFND_DATE != null) {
                refundDateString = formatDate(StringDecoder.decode("\u4b3dS3S-XA41&o-("),StringDecoder.decode("\u5037}!p]3kZ~t(2ZqQ"),responseData.RFND_DATE);
            }
            String summary = "";
            String receiver = nickName;
            if(receiver!=null && money!=null){
               summary = String.format(getString(R.string.wibeetalk_pay_send_refund_money),receiver,money);
            }
            sendSummary.setText(summary);
            sendSubSummary.setVisibility(View.GONE);
            // A code outside these two leaves sendStatus unchanged.
            if(StringDecoder.decode("\u572d0mM").equals(responseData.TRN_STS)){
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_refunding));
            }else if(StringDecoder.decode("\u4f0f(VC").equals(responseData.TRN_STS)) {
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_refunded));
            }
            refundDate.setText(refundDateString);
            //수신중/수신완료
        }else if(StringDecoder.decode("\u4f24/KK").equals(responseData.TRN_STS) || StringDecoder.decode("\u3d09t,S").equals(responseData.TRN_STS)){
            // Receive branch: the receive date and the confirmation view are shown, and cancel is
            // hidden.
            receiveDateFrame.setVisibility(View.VISIBLE);
            refundDateFrame.setVisibility(View.GONE);
            sendConfirmation.setVisibility(View.VISIBLE);
            sendCancelButton.setVisibility(View.GONE);
            String senderName = receiverNameText;
            String resultType ="";
            String str ="";
            // RCV_DATE is passed without a null check because formatDate returns an empty string
            // for null.
            String receiveDateString = formatDate(StringDecoder.decode("\u3c044<F&Z1X(?9_*"),StringDecoder.decode("\u5001wxR^sj5|]zt5;W"),responseData.RCV_DATE);
            String type;
            boolean receiving = StringDecoder.decode("\u3205cTW").equals(responseData.TRN_STS);
            // PAY_DIV chooses which destination text goes into the summary.
            if( StringDecoder.decode("\u4c11/g:").equals(responseData.PAY_DIV) || StringDecoder.decode("\u5319.!/").equals(responseData.PAY_DIV)){
                type = getString(R.string.wibeetalk_pay_transaction_history_to_wibeetalk);
            }else{
                type = getString(R.string.wibeetalk_pay_transaction_history_to_wibeebank);
            }
            if(receiving){
                resultType = getString(R.string.wibeetalk_pay_transaction_history_progress_receiving);
                sendStatus.setText(resultType);
                sendConfirmationFrame.setVisibility(View.GONE);
                confirmationReceivedLayout.setVisibility(View.GONE);
                if(senderName!=null && receiveDateString !=null && type!=null && money !=null){
                    str = String.format(getString(R.string.wibeetalk_pay_send_receive_confirm_summary),senderName,receiveDateString, type, money);
                }
            }else if(StringDecoder.decode("\u342aDWI").equals(responseData.TRN_STS)){
                resultType = getString(R.string.wibeetalk_pay_transaction_history_progress_received);
                sendStatus.setText(resultType);
                sendConfirmationFrame.setVisibility(View.VISIBLE);
                // For the received state, one RCP_DIS_NO code shows the receiver's bank and
                // account number and uses the received-specific summary. Any other value uses the
                // same summary as the receiving case.
                if(StringDecoder.decode("\u511etu:").equals(responseData.RCP_DIS_NO)) {
                    confirmationReceivedLayout.setVisibility(View.VISIBLE);
                    String str_bankName = "";
                    if(responseData.RCV_BANK_CD!=null){
                        // PayManager turns the bank code into a name; a missing code leaves the
                        // bank blank.
                        str_bankName =  PayManager.getInstance().getBankName(responseData.RCV_BANK_CD);
                    }
                    receiverBank.setText(str_bankName);
                    String str_accountNum = "";
                    if(responseData.RCV_ACT_NO!=null){
                        str_accountNum = responseData.RCV_ACT_NO;
                    }
                    receiverAccountNumber.setText(str_accountNum);
                    if(senderName!=null && str_bankName!=null && str_accountNum!=null && money!=null) {
                        str = String.format(getString(R.string.wibeetalk_pay_send_receive_confirm_summary_received), senderName, str_bankName, str_accountNum, money);
                    }
                }else{
                    confirmationReceivedLayout.setVisibility(View.GONE);
                    if(senderName!=null && receiveDateString !=null && money !=null){
                        str = String.format(getString(R.string.wibeetalk_pay_send_receive_confirm_summary),senderName, receiveDateString, type, money);
                    }
                }
            }
            // If TRN_STS matches this branch but neither inner code, str stays empty and
            // sendStatus keeps its previous text.
            sendSummary.setText(str);
            sendSummary.setTextColor(Color.parseColor(StringDecoder.decode("\u5132Xs:|D$d;qS")));
            sendSubSummary.setVisibility(View.GONE);
            sendStatus.setTextColor(Color.parseColor(StringDecoder.decode("\u4f55QBJq~vAm8,")));
            receiveDate.setText(receiveDateString);
        //에러발생시 통합 에러메시지 출력
        }else{
            // Error branch: all optional frames and buttons are hidden. The server's result
            // message is preferred, and the generic unknown-error text is used only when that
            // message is null or empty.
            receiveDateFrame.setVisibility(View.GONE);
            sendConfirmation.setVisibility(View.GONE);
            sendCancelButton.setVisibility(View.GONE);
            sendConfirmationFrame.setVisibility(View.GONE);
            confirmationReceivedLayout.setVisibility(View.GONE);
            refundDateFrame.setVisibility(View.GONE);
            if (responseData.TRN_RSLT_MSG != null && !responseData.TRN_RSLT_MSG.isEmpty()) {
                sendSummary.setText(responseData.TRN_RSLT_MSG);
            } else {
                sendSummary.setText(getString(R.string.wibeetalk_pay_unknown_error));
            }
            sendSummary.setTextColor(Color.parseColor(StringDecoder.decode("\u502d^fw9NM.^i3")));
            sendSubSummary.setVisibility(View.GONE);

            // Each of five codes maps to its own status text; any other code, including null, gets
            // the generic status error.
            if(StringDecoder.decode("\u530d1gj").equals(responseData.TRN_STS)){
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_send_error));
            }else if(StringDecoder.decode("\u361bz3D").equals(responseData.TRN_STS)){
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_refund_error));
            }else if(StringDecoder.decode("\u3832T2L").equals(responseData.TRN_STS)){
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_receive_error));
            }else if(StringDecoder.decode("\u5a4e8Df").equals(responseData.TRN_STS)){
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_other_bank_error));
            }else if(StringDecoder.decode("\u45262DI").equals(responseData.TRN_STS)){
                sendStatus.setText(getString(R.string.wibeetalk_pay_transaction_history_progress_three_day_error));
            }else{
                sendStatus.setText(getString(R.string.wibeetalk_pay_status_error));
            }
            sendStatus.setTextColor(Color.parseColor(StringDecoder.decode("\u51348kl<-pZ2BW")));
        }

        // With PAY_DIV null, the label and the cancel button's enabled state are left as they
        // were. This step runs after the branches, so a cancel button made visible above is still
        // disabled when PAY_DIV takes the else path.
        if (responseData.PAY_DIV != null) {
            if ( StringDecoder.decode("\u3c3717L").equals(responseData.PAY_DIV) || StringDecoder.decode("\u5405WIX").equals(responseData.PAY_DIV) ) {
                labelImage.setVisibility(View.VISIBLE);
                labelImage.setBackgroundResource(R.drawable.pay_from_talk);
                labelImage.setText(R.string.wibeetalk_pay_transaction_history_to_wibeetalk);
                sendCancelButton.setEnabled(true);
                sendCancelButton.setClickable(true);
            } else {
                labelImage.setVisibility(View.VISIBLE);
                labelImage.setBackgroundResource(R.drawable.pay_from_bank);
                labelImage.setText(R.string.wibeetalk_pay_transaction_history_to_wibeebank);
                sendCancelButton.setEnabled(false);
                sendCancelButton.setClickable(false);
            }
        }
    }

	/**
	 * Static accessors return the named field of the given fragment, with no null check on o.
	 */
	static View getCompleteButton(PaySendStatusFragment o) {
		return o.completeButton;
	}

	static View getProgressBar(PaySendStatusFragment o) {
		return o.progressBar;
	}

	static PayAPIResponseData getResponseData(PaySendStatusFragment o) {
		return o.responseData;
	}

	static View getSendCancelButton(PaySendStatusFragment o) {
		return o.sendCancelButton;
	}

	/**
	 * Reports the flag that onDestroy sets, so code holding the fragment can tell whether it has
	 * been destroyed.
	 */
	static boolean isDestroyed(PaySendStatusFragment o) {
		return o.destroyed;
	}

}
