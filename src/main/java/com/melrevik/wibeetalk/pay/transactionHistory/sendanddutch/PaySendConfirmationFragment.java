/*
 * Shows a transfer confirmation screen and can save it as a picture. onCreateView inflates the
 * layout, binds its views and, when the fragment is not flagged destroyed and responseData is set,
 * fills in dates, accounts, bank, receiver, amount and a stamp and label picked by paymentType.
 * responseData is read only there, so it must be assigned before the view is created. Both buttons
 * share one PaySendConfirmClickListener built with this fragment, which reaches the buttons and
 * the destroyed flag through the static accessors at the end. saveConfirmationImage renders
 * captureLayout to a JPEG whose name ends with the given suffix.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import stringcipher.StringDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class PaySendConfirmationFragment extends PaySecretKeyFragment {
    View saveButton;
    View completeButton;

    /**
     * Set false in onCreate and true in onDestroy, each before the super call. It is read in
     * onCreateView and exposed to the click listener through isDestroyed.
     */
    boolean destroyed = false;
    /**
     * 0 or 2 selects the talk stamp and label, 1 the bank ones; any other value leaves the stamp
     * and label as the layout inflates them.
     */
    private int paymentType = 0;

    /**
     * Its measured width and height size the saved bitmap, so it must have been laid out before
     * saving; createBitmap throws IllegalArgumentException when either is zero.
     */
    RelativeLayout captureLayout;

    private ImageView stampImage;
    private TextView labelView;

    private TextView checkDateText;
    private TextView payDateText;
    private TextView sendAccountNumberText;
    private TextView receiveBankText;
    private TextView receiveAccountNumberText;
    private TextView receiverNameText;
    private TextView amountText;

    private TextView sendResultText;
    private TextView sendContentsText;

    // Draws the capture layout into a JPEG under Pictures, has the media scanner index it and shows a notice
    void saveConfirmationImage(String fileNameSuffix) {
        Bitmap bitmap = Bitmap.createBitmap(captureLayout.getMeasuredWidth(), captureLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        captureLayout.draw(canvas);
        // The name joins the confirmation string, a decoded separator, the suffix and ".jpg".
        // Saving again with the same suffix overwrites the earlier file, because FileOutputStream
        // truncates an existing one.
        String fileName = getString(R.string.wibeetalk_pay_send_confirmation)
                + StringDecoder.decode("\u4522*Ma") + fileNameSuffix + ".jpg";
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        try {
            File picturesDirectory = new File(externalStorageDirectory, "Pictures");
            // If the folder cannot be created, opening the stream below throws
            // FileNotFoundException and the failure notice is shown.
            if (!picturesDirectory.exists()) {
                picturesDirectory.mkdirs();
            }
            // Same location as picturesDirectory, built from the same root by string
            // concatenation.
            String filePath = externalStorageDirectory + "/Pictures/" + fileName;
            FileOutputStream stream = new FileOutputStream(filePath);
            // Quality 100 is the top of the JPEG range 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // An exception from closing or from starting the scan is caught here and does not stop
            // the notice below.
            try {
                stream.close();
                // Scanning indexes the new file so gallery apps can list it; MediaScanListener
                // receives the completion callback with this fragment.
                MediaScannerConnection.scanFile(getActivity(), new String[]{filePath}, null,
                        new MediaScanListener(this));
            } catch (Exception e) {
            }
            // The notice is shown only when opening the file succeeded. If the
            // FileNotFoundException branch runs, a save failure notice is shown instead.
            new CustomAlertDialog(getActivity())
                    .showMessage(getString(R.string.wibeetalk_pay_alert_title_notice),
                            getString(R.string.wibeetalk_pay_alert_confrimation_save), getString(R.string.ok));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            new CustomAlertDialog(getActivity())
                    .showMessage(getString(R.string.wibeetalk_pay_alert_title_notice),
                            getString(R.string.file_save_faill), getString(R.string.ok));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super so a new instance always starts unflagged.
        destroyed = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * Transfer result shown by this screen. When it is null, every detail field and the result
     * texts keep the contents the layout inflates them with.
     */
    PayAPIResponseData responseData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.pay_send_confirmation_fragment, container, false);
        // Setting even a null listener makes the root clickable, so touches on empty areas are
        // consumed here instead of reaching views underneath.
        rootView.setOnClickListener(null);

        // 타이틀바 타이틀 설정
        TextView textView = (TextView) rootView.findViewById(R.id.tv_dontalk_title_bar_text);
        textView.setText(R.string.wibeetalk_pay_send_status_check);
        View backButton = rootView.findViewById(R.id.view_dontalk_title_bar_back);
        backButton.setVisibility(View.GONE);

        captureLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pay_send_comfirmation_fragemnt_capture_layout);

        stampImage = (ImageView) rootView.findViewById(R.id.iv_pay_send_confirmation_fragment_stamp);
        labelView = (TextView) rootView.findViewById(R.id.view_pay_send_confirmation_fragment_label_image);

        checkDateText = (TextView) rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_check_date);
        payDateText = (TextView) rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_pay_date);
        sendAccountNumberText = (TextView) rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_send_account_number);
        receiveBankText = (TextView) rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_receive_bank);
        receiveAccountNumberText = (TextView) rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_receive_account_number);
        receiverNameText = (TextView) rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_receiver_name);
        amountText = (TextView) rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_amount);

        sendResultText = (TextView) rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_send_result);
        sendContentsText = (TextView) rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_send_contents);



        saveButton = rootView.findViewById(R.id.tv_pay_send_confirmation_frgament_confirmation_save);
        completeButton = rootView.findViewById(R.id.tv_pay_send_confirmation_fragment_complete);

        saveButton.setOnClickListener(clickListener);
        completeButton.setOnClickListener(clickListener);

        // A fragment already flagged destroyed skips all data binding and returns the bare layout.
        if (!destroyed && responseData != null) {
            String checkDate = "";
            if (responseData.WBF_RESP_DATE != null) {
                // Reformats from yyyyMMdd into a decoded pattern; a missing date leaves an empty
                // string.
                checkDate = GeneralUtils.reformatDate("yyyyMMdd", StringDecoder.decode("\u4750Ur&|>O$9FRSgVZ"), responseData.WBF_RESP_DATE);
            }
            String checkTime = "";
            if (responseData.WBF_RESP_TIME != null) {
                checkTime = GeneralUtils.reformatDate(StringDecoder.decode("\u3e0f@YW<FNAX;5|1Ff"), StringDecoder.decode("\u520ak$nm#O.lLL[/"), responseData.WBF_RESP_TIME);
            }

            // Date and time are joined by two spaces; with both missing, only the spaces are
            // shown.
            checkDateText.setText(checkDate + "  " + checkTime);

            String payDate = "";
            if (responseData.RCV_DATE != null) {
                payDate = GeneralUtils.reformatDate("yyyyMMdd", StringDecoder.decode("\u5223ve;!wTBYB:gkra"), responseData.RCV_DATE);
            }
            payDateText.setText(payDate);

            if (responseData.SND_ACT_NO != null) {
                sendAccountNumberText.setText(responseData.SND_ACT_NO);
            }
            if (responseData.RCV_BANK_CD != null) {
                PayManager payManager = PayManager.getInstance();
                String bankName = payManager.getBankName(responseData.RCV_BANK_CD);
                // Keeps the first character, puts a decoded piece in place of the second and keeps
                // the rest: "ABCD" becomes "A", the piece, then "CD". Names shorter than 2
                // characters are shown unchanged.
                if (bankName != null && bankName.length() >= 2) {
                    StringBuilder bankNameBuilder = new StringBuilder();
                    bankName = bankNameBuilder
                            .append(String.valueOf(bankName.charAt(0)))
                            .append(String.valueOf(StringDecoder.decode("\u5556m)?")))
                            .append(bankName.substring(2))
                            .toString();
                }
                receiveBankText.setText(bankName);
            }

            if (responseData.RCV_ACT_NO != null) {
                String secretNumber = responseData.RCV_ACT_NO;
                // Keeps the first 2 characters, replaces indices 2 to 7 with a decoded piece and
                // keeps the rest: "1234567890" becomes "12", the piece, then "90". Numbers shorter
                // than 8 characters are shown unchanged.
                if (secretNumber != null && secretNumber.length() >= 8) {
                    StringBuilder stringBuilder = new StringBuilder();
                    secretNumber = stringBuilder
                            .append(secretNumber.substring(0, 2))
                            .append(StringDecoder.decode("\u4109c1]2N<>eO"))
                            .append(secretNumber.substring(8))
                            .toString();
                }
                receiveAccountNumberText.setText(secretNumber);
            }

            if (responseData.RCV_NM != null) {
                String receiverName = responseData.RCV_NM;
                int length = receiverName.length();

                // Length 4 or more keeps the first character and everything from index 3: "ABCDE"
                // becomes "A", a decoded piece, then "DE". Length 3 keeps the first and last:
                // "ABC" gives "A", a piece, then "C". Length 2 gives "A*" for "AB". A name of 0 or
                // 1 character is shown unchanged.
                if(length >=4){
                    StringBuilder stringBuilder = new StringBuilder();
                    receiverName = stringBuilder.append(receiverName.substring(0, 1)).append(StringDecoder.decode("\u562ehv#m")).append(receiverName.substring(3)).toString();

                }else if(receiverName.length() >= 3){
                    StringBuilder stringBuilder = new StringBuilder();
                    receiverName = stringBuilder.append(receiverName.substring(0, 1)).append(StringDecoder.decode("\u322daz/")).append(receiverName.substring(2)).toString();

                }else if(receiverName.length() >= 2){
                    StringBuilder stringBuilder = new StringBuilder();
                    receiverName = stringBuilder.append(receiverName.substring(0, 1)).append("*").toString();
                }
                receiverNameText.setText(receiverName);
            }

            if (responseData.SND_AMT != null) {
                String amount = responseData.SND_AMT;
                // An empty amount is shown as 0. Any other value must be plain digits, since
                // Long.valueOf throws NumberFormatException otherwise and the exception leaves
                // onCreateView.
                if (amount == null || amount.length() <= 0) {
                    amount = "0";
                }
                StringBuilder stringBuilder = new StringBuilder();
                // The number is formatted with a decoded pattern, and the won unit string is
                // appended after it.
                String amountData = stringBuilder
                        .append(String.format(StringDecoder.decode("\u4c41rq%D;"), Long.valueOf(amount)))
                        .append(getString(R.string.wibeetalk_pay_won))
                        .toString();
                amountText.setText(amountData);
            }

            // The result heading and message are fixed resources and are shown whatever the
            // response contains.
            sendResultText.setText(R.string.wibeetalk_pay_send_confirmation_result);
            sendContentsText.setText(R.string.wibeetalk_pay_send_confirmation_result_message);

            if (paymentType == 0 || paymentType == 2) {
                stampImage.setImageResource(R.drawable.ic_pay_stamp_talktalk);
                labelView.setVisibility(View.VISIBLE);
                labelView.setBackgroundResource(R.drawable.pay_from_talk);
                labelView.setText(R.string.wibeetalk_pay_transaction_history_to_wibeetalk);

            } else if (paymentType == 1) {
                stampImage.setImageResource(R.drawable.ic_pay_stamp_pay);
                labelView.setVisibility(View.VISIBLE);
                labelView.setBackgroundResource(R.drawable.pay_from_bank);
                labelView.setText(R.string.wibeetalk_pay_transaction_history_to_wibeebank);
            }

        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Flagged before super so the click listener sees the fragment as destroyed from this
        // point on.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Built when the fragment is constructed, before onCreateView attaches it to both buttons.
     */
    View.OnClickListener clickListener = new PaySendConfirmClickListener(this);

	/**
	 * Static accessors let the click listener in this package read the buttons and the destroyed
	 * flag of the fragment it was given.
	 */
	static View getCompleteButton(PaySendConfirmationFragment o) {
		return o.completeButton;
	}

	static View getSaveButton(PaySendConfirmationFragment o) {
		return o.saveButton;
	}

	static boolean isDestroyed(PaySendConfirmationFragment o) {
		return o.destroyed;
	}

}
