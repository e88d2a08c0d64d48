/*
 * Shows a confirmation screen for sending money to, or requesting it from, several users, in one
 * of three modes set by state: dutch pay request, multiple send confirmation, or completed
 * multiple send. A caller stores the request data with setRequestInfo before the view is built.
 * onCreateView then picks the title, buttons and labels by state, and onViewCreated fills in the
 * total and one row per user from each user's string map. sendRequest and requestPayment show the
 * progress bar and pass the data to PayManager together with a response handler that holds this
 * fragment. onSaveInstanceState and restoreRequestInfo carry the mode and request data across
 * fragment recreation.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import stringcodec.StringDecoder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class PaySendToMultipleUserConfirmationFragment extends PaySecretKeyFragment {

    int state = 0;

    /**
     * transactionId and memo are only read by sendRequest and by the saved-state round trip.
     */
    private String transactionId = null;
    String totalAmount = null;
    private String memo = null;
    ArrayList<HashMap<String, String>> userList = null;
    private TextView totalAmountView;
    /**
     * progressBar, sendTask, state, totalAmount and userList are package-private, so other classes
     * in this package can reach them.
     */
    View progressBar;
    BooleanResultCallback sendTask;

    private TextView receiverNameView;
    private LinearLayout userInfoContainer;
    /**
     1차 뷰에서 2차 뷰를 거쳐 3차 뷰로 넘어 갈때 3차 뷰는 state를 매개변수로 받아 결정피야 한다.

     0 = 더치페이 3차 뷰
     1 = 복수 송금 3차 뷰
     2 = 복수 송금후 최종 완료 뷰

     **/
    @SuppressWarnings("unused")
    public PaySendToMultipleUserConfirmationFragment() {
    }

    /**
     * state picks the view: 0 is the dutch pay request, 1 the multiple send confirmation, 2 the
     * completed multiple send. The no-argument constructor leaves it at 0; a fragment recreated
     * by the system takes it back from its saved instance state.
     */
    public PaySendToMultipleUserConfirmationFragment(int state) {
        this.state = state;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bundle is used only when userList is still null, so data given through
        // setRequestInfo to a live instance takes precedence over saved values.
        if (savedInstanceState != null && this.userList == null) {
            restoreRequestInfo(savedInstanceState);
        }
        // The same layout serves all three modes; the branches below only change texts,
        // backgrounds and visibility.
        View view = inflater.inflate(R.layout.pay_dutch_confrimation, container, false);
        TextView title = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);


        View backBtn = view.findViewById(R.id.view_dontalk_title_bar_back);
        backBtn.setOnClickListener(new ConfirmBackClickListener(this));

        View closeBtn = view.findViewById(R.id.view_dontalk_title_bar_close);
        closeBtn.setOnClickListener(new ConfirmFinishClickListener(this));

        totalAmountView = (TextView) view.findViewById(R.id.tv_pay_dutch_confrimation_request_total_amount);

        receiverNameView = (TextView) view.findViewById(R.id.tv_pay_dutch_confrimation_request_users_name);
        userInfoContainer = (LinearLayout) view.findViewById(R.id.ll_pay_dutch_confirmation_users_info_frame);

        TextView sendRequestBtn = (TextView) view.findViewById(R.id.tv_pay_dutch_confirmation_btn_ok);
        sendRequestBtn.setOnClickListener(new ConfirmActionClickListener(this));

        progressBar = view.findViewById(R.id.pb_dutch_confirmation_progressbar);

        // Any state other than 0, 1 or 2 sets none of these texts or visibilities, so the layout's
        // defaults stay.
        if(this.state == 0) {

            title.setText(getString(R.string.wibeetalk_dutch_pay2));

            backBtn.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.GONE);

            ((TextView)view.findViewById(R.id.tv_multiple_user_confirmation_user_list_title)).setText(R.string.wibeetalk_dutch_pay_request_user_list);
            ((TextView)view.findViewById(R.id.tv_dutch_confrimation_each_person_payed_info)).setText(R.string.wibeetalk_dutch_pay_each_person_payed_info);

            sendRequestBtn.setText(R.string.wibeetalk_dutch_pay_request_by_talk_do);
            sendRequestBtn.setBackgroundResource(R.drawable.btn_v3_yellow_selector);
            view.findViewById(R.id.tv_pay_dutch_confirmation_notice).setVisibility(View.GONE);

        } else if(this.state != 0) {

            if(this.state == 1) {

                title.setText(getString(R.string.wibeetalk_pay));
                backBtn.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.GONE);

                ((TextView)view.findViewById(R.id.tv_multiple_user_confirmation_user_list_title)).setText(R.string.wibeetalk_pay_receiver);
                ((TextView)view.findViewById(R.id.tv_dutch_confrimation_each_person_payed_info)).setText(R.string.wibeetalk_pay_send_money_individual_amount);

                sendRequestBtn.setText(R.string.wibeetalk_pay_send_action);
                sendRequestBtn.setBackgroundResource(R.drawable.btn_auth_r_selector);
                view.findViewById(R.id.tv_pay_dutch_confirmation_notice).setVisibility(View.GONE);

            } else if(this.state == 2) {
                // The completed view hides back and shows close, so the user can only leave
                // forward from here; the notice line is shown only in this mode.
                title.setText(getString(R.string.wibeetalk_pay_send_to_multiple_user_finished));

                backBtn.setVisibility(View.GONE);
                closeBtn.setVisibility(View.VISIBLE);

                ((TextView)view.findViewById(R.id.tv_multiple_user_confirmation_user_list_title)).setText(R.string.wibeetalk_pay_receiver);
                ((TextView)view.findViewById(R.id.tv_dutch_confrimation_each_person_payed_info)).setText(R.string.wibeetalk_pay_send_money_individual_amount);

                // In mode 2 the action button shows the ok string, but it keeps the same
                // ConfirmActionClickListener as the other modes.
                sendRequestBtn.setText(R.string.ok);
                sendRequestBtn.setBackgroundResource(R.drawable.btn_auth_r_selector);
                view.findViewById(R.id.tv_pay_dutch_confirmation_notice).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.tv_pay_dutch_confirmation_notice)).setText(R.string.wibeetalk_pay_send_complete_warnning);
            }
        }

        return view;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The pattern comes from StringDecoder; the same format is applied to the total and to
        // each row's amount, and the won suffix string is appended to both.
        DecimalFormat df = new DecimalFormat(StringDecoder.decode("\u3336HnF6AOKz<"));
        // totalAmount must parse as an int, or parseInt throws NumberFormatException. A null or
        // empty total leaves the layout's text in place.
        if (totalAmount != null && !totalAmount.isEmpty())
            totalAmountView.setText(df.format(Integer.parseInt(totalAmount)) + getString(R.string.wibeetalk_pay_won));

        // Clears any children the container already holds, so only the rows built below remain.
        userInfoContainer.removeAllViews();

        String userListStr = null;

        // userList must be set through setRequestInfo before the view is created, or restored from
        // the saved instance state; a null list throws here.
        for (final HashMap<String, String> user : this.userList) {

            // With a null root the item's own layout_ attributes are dropped, which is why the
            // method carries SuppressLint("InflateParams"); addView at the end then gives the row
            // default params.
            View userInfoItem = LayoutInflater.from(getActivity()).inflate(R.layout.dutch_pay_confirmation_user_info_item, null);

            TextView userName = (TextView) userInfoItem.findViewById(R.id.tv_pay_dutch_confrimation_request_name);
            TextView userReceiveMoneyAmount = (TextView) userInfoItem.findViewById(R.id.tv_pay_dutch_confrimation_request_amount);
            TextView requestType = (TextView) userInfoItem.findViewById(R.id.tv_pay_dutch_confrimation_request_by);
            TextView userPhoneNumber = (TextView) userInfoItem.findViewById(R.id.tv_pay_dutch_confrimation_request_phone);
            View sendResultIcon = userInfoItem.findViewById(R.id.view_pay_dutch_confrimation_status_image);
            TextView sendResultInfo = (TextView) userInfoItem.findViewById(R.id.tv_pay_dutch_confrimation_status);

            // All three modes fill the name and amount the same way, each from a map key given by
            // StringDecoder. Only mode 2 adds the send result, and modes 0 and 1 hide the result
            // views.
            if (this.state == 0) {
                if (user.get(StringDecoder.decode("\u4a17u}Kk7ma0L8")) != null) {
                    userName.setText(user.get(StringDecoder.decode("\u453boOn<|8,3-,v")));
                    // userListStr collects the names into one string: the first name starts it,
                    // and each later one is added after a decoded separator. For example, three
                    // named users give name1, separator, name2, separator, name3.
                    if (userListStr == null) userListStr = user.get(StringDecoder.decode("\u4e13<kT-xv4s>("));
                    else userListStr += StringDecoder.decode("\u4008-C(E") + user.get(StringDecoder.decode("\u4f2dDxQ*Ov8*e8"));
                }

                if (user.get(StringDecoder.decode("\u4158ho|j{?6:")) != null) {
                    userReceiveMoneyAmount.setText(df.format(Integer.parseInt(user.get(StringDecoder.decode("\u4302AaA*zdB,")))) + getString(R.string.wibeetalk_pay_won));
                }

                sendResultIcon.setVisibility(View.GONE);
                sendResultInfo.setVisibility(View.GONE);

            } else if (this.state == 1) {
                if (user.get(StringDecoder.decode("\u392dtlzvrHQ4&7[")) != null) {
                    userName.setText(user.get(StringDecoder.decode("\u4720=8J.23B2DM7")));
                    if (userListStr == null) userListStr = user.get(StringDecoder.decode("\u4a41zlWR5&FRRF"));
                    else userListStr += StringDecoder.decode("\u470co+#s") + user.get(StringDecoder.decode("\u3c36.HrDqX~<_sz"));
                }

                if (user.get(StringDecoder.decode("\u544c|=cymY/KzT")) != null) {
                    userReceiveMoneyAmount.setText(df.format(Integer.parseInt(user.get(StringDecoder.decode("\u33274HgHDL{-,EE")))) + getString(R.string.wibeetalk_pay_won));
                }

                sendResultIcon.setVisibility(View.GONE);
                sendResultInfo.setVisibility(View.GONE);

            } else if (this.state == 2) {

                if (user.get(StringDecoder.decode("\u594bUy2d&cIT^T")) != null) {
                    userName.setText(user.get(StringDecoder.decode("\u5219As>dDl7c?v")));
                    if (userListStr == null)
                        userListStr = user.get(StringDecoder.decode("\u521f:m5x{dgE%F"));
                    else
                        userListStr += StringDecoder.decode("\u4f51PR8X") + user.get(StringDecoder.decode("\u3a11nE>kDstreZ["));
                }

                if (user.get(StringDecoder.decode("\u504f;nB_Amjmc;")) != null) {
                    userReceiveMoneyAmount.setText(df.format(Integer.parseInt(user.get(StringDecoder.decode("\u412aUQajm<c<05V")))) + getString(R.string.wibeetalk_pay_won));
                }

                // The result icon and text appear only when the user's map has a value under this
                // key; otherwise both are hidden.
                if ((user.get(StringDecoder.decode("\u3340sfK(|;LZQEr(I"))) != null) {
                    sendResultIcon.setVisibility(View.VISIBLE);
                    sendResultInfo.setVisibility(View.VISIBLE);

                    // Only an exact match with the decoded constant counts as done. Any other
                    // value, including a different case, shows the fail icon and the fail text.
                    if (StringDecoder.decode("\u5950W*I").equals(user.get(StringDecoder.decode("\u4e09SlDoB[T+V6&8")))) {
                        sendResultIcon.setBackgroundResource(R.drawable.ic_pay_from_complete);
                        sendResultInfo.setText(R.string.edit_done);
                        sendResultInfo.setTextColor(Color.parseColor(StringDecoder.decode("\u5334D,<_^^6KSf")));
                    } else {
                        sendResultIcon.setBackgroundResource(R.drawable.ic_pay_from_fail);
                        sendResultInfo.setText(R.string.wibeetalk_pay_send_to_multiple_user_result_fail);
                        sendResultInfo.setTextColor(Color.parseColor(StringDecoder.decode("\u5a27){y;R8M,d_")));
                    }
                } else {
                    sendResultIcon.setVisibility(View.GONE);
                    sendResultInfo.setVisibility(View.GONE);
                }

            }

            // The request type badge is set in every mode, and only when this key has a value. A
            // match with the decoded constant shows the app-name badge with the phone hidden; any
            // other value shows the SMS badge.
            if (user.get(StringDecoder.decode("\u4f3azrR.YL]L57e=D_0k[")) != null) {
                if (StringDecoder.decode("\u4258_%z").equals(user.get(StringDecoder.decode("\u3d1dtpkB/u:::0i,1p?[0L")))) {
                    userPhoneNumber.setVisibility(View.GONE);

                    requestType.setBackgroundResource(R.drawable.pay_from_talk);
                    requestType.setText(getString(R.string.app_name));
                } else {
                    // When this key has no value, the phone view keeps its layout visibility and
                    // text, but the SMS badge is still applied.
                    if (user.get(StringDecoder.decode("\u3a56f%7gl0I1")) != null) {
                        userPhoneNumber.setVisibility(View.VISIBLE);

                        String phoneNo = user.get(StringDecoder.decode("\u4210kN/VqNN="));
                        // After the decoded substring is removed, the length picks the grouping.
                        // With exactly 10 characters, "0123456789" splits into 012, 345 and 6789.
                        // With more than 10, "01012345678" splits into 010, 1234 and 5678. Decoded
                        // separators go between the groups.
                        phoneNo = phoneNo.replace(StringDecoder.decode("\u572e50Q"), "");
                        int phoneNoLen = phoneNo.length();
                        String fityPhoneNo = null;
                        if (phoneNoLen == 10) {
                            fityPhoneNo = phoneNo.substring(0, 3) + StringDecoder.decode("\u342cQe:") + phoneNo.substring(3, 6) + StringDecoder.decode("\u4b3b5FM") + phoneNo.substring(6, phoneNo.length());
                        } else if (phoneNo.length() > 10) {
                            fityPhoneNo = phoneNo.substring(0, 3) + StringDecoder.decode("\u494ex$/") + phoneNo.substring(3, 7) + StringDecoder.decode("\u3729c88") + phoneNo.substring(7, phoneNo.length());
                        }

                        // Numbers shorter than 10 characters leave fityPhoneNo null, so the raw
                        // value from the map is shown unformatted.
                        if (fityPhoneNo != null) {
                            userPhoneNumber.setText(fityPhoneNo);
                        } else {
                            userPhoneNumber.setText(user.get(StringDecoder.decode("\u4040M4AMT4cD")));
                        }
                    }
                    requestType.setBackgroundResource(R.drawable.pay_from_sms);
                    requestType.setText(getString(R.string.wibeetalk_integration_join_step_terms_btn_members_marketting_sms));
                }
            }

            userInfoContainer.addView(userInfoItem);
        }

        // When no user supplied a name, the receiver line keeps the layout's text.
        if (userListStr != null)
            receiverNameView.setText(userListStr);
    }

    /**
     * Must run after onCreateView has set progressBar and while the fragment is attached, because
     * getActivity() is passed straight to PayManager. Unlike requestPayment, it also sends
     * transactionId and memo and uses ConfirmSendResponseHandler.
     */
    final void sendRequest() {
        progressBar.setVisibility(View.VISIBLE);
        PayManager.getInstance().submitPayment(getActivity(), transactionId, totalAmount, memo, userList, new ConfirmSendResponseHandler(this));
    }

    // Shows the progress bar and submits the total amount with the user list; skipped once detached.
    void requestPayment() {
        if (getActivity() != null) {
            progressBar.setVisibility(View.VISIBLE);
            PayManager.getInstance().submitPayList(getActivity(), totalAmount, userList, new ConfirmSendRetryResponseHandler(this));
        }
    }

    /**
     * Only stores the callback; no method of this class calls it.
     */
    public final void setSendTask(BooleanResultCallback task) {
        this.sendTask = task;
    }

    /**
     * Must be called before the view is created, because onViewCreated iterates userList. The list
     * is held by reference, not copied, so changes the caller makes afterwards show up in later
     * views and sends.
     */
    public final void setRequestInfo(String transactionId, String totalAmount, String memo, ArrayList<HashMap<String, String>> userList) {
        this.transactionId = transactionId;
        this.totalAmount = totalAmount;
        this.memo = memo;
        this.userList = userList;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreRequestInfo; a renamed key silently
        // restores null or the current state.
        outState.putInt("multipleUserConfirmationState", state);
        outState.putString("multipleUserConfirmationTransactionId", transactionId);
        outState.putString("multipleUserConfirmationTotalAmount", totalAmount);
        outState.putString("multipleUserConfirmationMemo", memo);
        // putSerializable accepts the list because ArrayList and HashMap both implement
        // Serializable.
        outState.putSerializable("multipleUserConfirmationUserList", userList);
    }

    @SuppressWarnings("unchecked")
    private void restoreRequestInfo(Bundle savedInstanceState) {
        // The default argument keeps the current state if the bundle has no entry, for example 1
        // from the constructor stays 1. The other fields simply become null when their key is
        // missing.
        this.state = savedInstanceState.getInt("multipleUserConfirmationState", this.state);
        this.transactionId = savedInstanceState.getString("multipleUserConfirmationTransactionId");
        this.totalAmount = savedInstanceState.getString("multipleUserConfirmationTotalAmount");
        this.memo = savedInstanceState.getString("multipleUserConfirmationMemo");
        this.userList = (ArrayList<HashMap<String, String>>) savedInstanceState.getSerializable("multipleUserConfirmationUserList");
    }
}
