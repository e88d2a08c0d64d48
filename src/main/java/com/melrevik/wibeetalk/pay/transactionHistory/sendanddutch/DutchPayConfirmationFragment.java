/*
 * Shows a confirmation screen for a split payment built from one PayAPIResponseData. The
 * constructor stores the response as JSON in the arguments, and onCreate parses it back.
 * onCreateView binds the views, underlines two link labels and wires the listeners, then calls
 * bindResponse. bindResponse fills the summary fields and adds one row per member parsed from the
 * LOOP JSON, summing the amounts of received members. The click listeners in this package get this
 * fragment and use the static accessors at the end to reach its buttons, progress bar and
 * destroyed flag, and to replace payResponse.
 */
package com.melrevik.wibeetalk.pay.transactionHistory.sendanddutch;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ChatManager;
import com.melrevik.wibeetalk.domains.DutchPayReceiverInfo;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.google.gson.Gson;

import protect.guard.entry.root.module.extra.outer.unit.relay.inner.main.vault.rest.data.next.base.core.inside.open.hold.over.link.help.value.block.under.view.StringDecoder;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DutchPayConfirmationFragment extends PaySecretKeyFragment
{
	/**
	 * Assigned in onCreateView and null before it, so bindResponse only works once the view has
	 * been built.
	 */
	private TextView statusText, requestReasonText, requestDateText, memberCountText;
	private TextView requestTotalText, payedAmountText;
	private LinearLayout memberStatusLayout;
	
	/**
	 * Kept package-visible so the listeners can reach them through the static getters below.
	 */
	View wibeeBankButton, oneTouchButton, okButton, progressBar;
	
	/**
	 * Set false in onCreate and true in onDestroy; bindResponse does nothing while it is true, so
	 * a late call cannot write to a screen that is gone.
	 */
	boolean destroyed = false;
	
	/**
	 * Holds all the data shown here; setPayResponse can replace it from outside.
	 */
	PayAPIResponseData payResponse = null;
	
	/**
	 * A single listener instance serves the bank, one-touch and OK buttons.
	 */
	View.OnClickListener clickListener = new DutchPayConfirmationClickListener(this);
	
	/**
	 * The arguments must already hold "payResponse", because onCreate reads them with no null
	 * check.
	 */
	public DutchPayConfirmationFragment()
	{
		
	}
	
	/**
	 * The response also goes into the arguments, so a fragment recreated through the no-argument
	 * constructor reads it back in onCreate.
	 */
	public DutchPayConfirmationFragment(PayAPIResponseData response)
	{
		// onCreate replaces this object with a copy parsed from the arguments, so the displayed
		// response is the parsed copy.
		payResponse = response;
		Bundle arguments = new Bundle();
		arguments.putString("payResponse", new Gson().toJson(response));
		setArguments(arguments);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		destroyed = false;
		// A missing key gives a null string, Gson then returns null, and bindResponse then shows
		// nothing.
		payResponse = new Gson().fromJson(getArguments().getString("payResponse"), PayAPIResponseData.class);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dutch_pay_confrimation_fragment_layout, container, false);
		
		// Setting a null listener still makes the root clickable, so taps are consumed here and do
		// not reach views underneath.
		view.setOnClickListener(null);	
		
		((TextView) view.findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.wibeetalk_dutch_pay_detail_info));
		
		View backButton = view.findViewById(R.id.view_dontalk_title_bar_back);
		
		backButton.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(new BackButtonListener(this));
		

		statusText =  (TextView) view.findViewById(R.id.tv_dutch_pay_confrimation_status);
		requestReasonText =  (TextView) view.findViewById(R.id.tv_dutch_pay_confrimation_request_reason);
		requestDateText =  (TextView) view.findViewById(R.id.tv_dutch_pay_confrimation_request_date);
		memberCountText =  (TextView) view.findViewById(R.id.tv_dutch_pay_confrimation_member_count);
		requestTotalText =  (TextView) view.findViewById(R.id.tv_dutch_pay_confrimation_request_total_count);
		payedAmountText =  (TextView) view.findViewById(R.id.tv_dutch_pay_confrimation_payed_amount);
		
		memberStatusLayout = (LinearLayout) view.findViewById(R.id.ll_dutch_pay_confrimation_members_dutch_status_info);
		
		wibeeBankButton = view.findViewById(R.id.ll_dutch_pay_confrimation_btn_wibeebank);
		
		String wibeeBankStr = getString(R.string.wibeetalk_wibee_bank);
	    SpannableStringBuilder wibeeBankSpannable = new SpannableStringBuilder(wibeeBankStr);
	    // The underline covers the whole label, from 0 to its length; with EXCLUSIVE_EXCLUSIVE,
	    // text inserted at either end is not underlined.
	    wibeeBankSpannable.setSpan(new UnderlineSpan(), 0, wibeeBankStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		TextView wibeeBankTextView = (TextView) view.findViewById(R.id.tv_dutch_pay_confrimation_wibeebank);
		
		wibeeBankTextView.setText(wibeeBankSpannable);
	    wibeeBankButton.setOnClickListener(clickListener);
	    
	    oneTouchButton = view.findViewById(R.id.ll_dutch_pay_confrimation_btn_one_touch);
	    String oneTouchStr = getString(R.string.wibeetalk_one_touch_app_name);
	    SpannableStringBuilder oneTouchSpannable = new SpannableStringBuilder(oneTouchStr);
	    oneTouchSpannable.setSpan(new UnderlineSpan(), 0, oneTouchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    TextView oneTouchTextView = (TextView) view.findViewById(R.id.tv_dutch_pay_confrimation_one_touch);
	    
	    oneTouchTextView.setText(oneTouchSpannable);
	    oneTouchButton.setOnClickListener(clickListener);
	    
	    okButton = view.findViewById(R.id.ll_dutch_pay_confrimation_ok);
	    okButton.setOnClickListener(clickListener);
	    
	    progressBar = view.findViewById(R.id.pc_dutch_pay_confrimation_progressbar);
	    
	    // Called last because it writes to every view field assigned above.
	    bindResponse();
	    
		return view;
	}
      
	/**
	 * Fills the summary from payResponse, then rebuilds the member rows and the received total
	 * from the LOOP list.
	 */
	final void bindResponse()
	{
		// Skips all binding after onDestroy, when the fragment is detached, or when there is no
		// response.
		if (!destroyed && getActivity() != null && payResponse != null)
		{
			// The constant is the receiver of equals, so a null PRC_STS_NO is safe and gets the
			// request-finished label.
			if (StringDecoder.decode("\u4c18O-,").equals(payResponse.PRC_STS_NO))
			{
				statusText.setText(getString(R.string.wibeetalk_dutch_pay_dutch_recive_finish));
			}
			else
			{
				statusText.setText(getString(R.string.wibeetalk_dutch_pay_dutch_request_finish));
			}
			
			// A null or empty reason falls back to a decoded placeholder.
			if (payResponse.PAY_TXT != null && !payResponse.PAY_TXT.isEmpty())
			{
				requestReasonText.setText(payResponse.PAY_TXT);
			}
			else
			{
				requestReasonText.setText(StringDecoder.decode("\u3147aaq"));
			}
			
			if (payResponse.PAY_RGS_DT != null)
			{			
				// GeneralUtils.reformatDate rewrites the date between the two decoded patterns;
				// when PAY_RGS_DT is null, the field keeps its layout text.
				String date = GeneralUtils.reformatDate(StringDecoder.decode("\u5a0b5r.+_9Fr&w|"), StringDecoder.decode("\u45421LV]@}~ZYWegfaU"), payResponse.PAY_RGS_DT);
				requestDateText.setText(date);
			}
			
			if (payResponse.ATND_PE_CN != null)
			{
				// The count is passed to String.format as the raw string.
				memberCountText.setText(String.format(getString(R.string.wibeetalk_dutch_pay_requested_users_count), payResponse.ATND_PE_CN));
			}			

			// This one formatter is reused for the total, each member amount and the received sum.
			DecimalFormat df = new DecimalFormat(StringDecoder.decode("\u312c9?(M:cMHf"));

			if (payResponse.PAY_TOT_AM != null)
			{
				// PAY_TOT_AM must be an integer string within int range, or parseInt throws out of
				// onCreateView.
				requestTotalText.setText(df.format(Integer.parseInt(payResponse.PAY_TOT_AM)) + getString(R.string.wibeetalk_pay_won));
			}
			
			if (payResponse.LOOP != null)
			{
				// Clearing first keeps a second bind from duplicating rows.
				memberStatusLayout.removeAllViews();
				Gson gson = new Gson();
				// Gson builds the list from the Type returned here; the cast on the next line is
				// unchecked.
				Type requestListType = new DutchPayUserListTypeToken(this).getType();
				List<PayAPIResponseData.PayDutchPayUserItem> usersList = (List<PayAPIResponseData.PayDutchPayUserItem>) gson.fromJson(payResponse.LOOP, requestListType);
				
				// Sums PI_AM only over received rows. For example, received 10000 and 5000 with
				// one pending 5000 gives 15000.
				int receivedAmount = 0;
				
				for (PayAPIResponseData.PayDutchPayUserItem user: usersList)
				{
					// getActivity was checked only on entry to this method.
					LayoutInflater inflater = getActivity().getLayoutInflater();
					
					// Inflated with no parent, so layout params from the item root are not applied
					// before addView.
					View userItem = inflater.inflate(R.layout.dutch_pay_confrimation_item, null);
					
					if (user.ATND_NM != null)
					{
						TextView memberName = (TextView) userItem.findViewById(R.id.tv_dutch_pay_confirmation_item_name);
						memberName.setText(user.ATND_NM);
					}

					// A row with a null PI_STS_NO gets no status, amount or request-by setup and
					// leaves payedAmountText untouched.
					if (user.PI_STS_NO != null)
					{
						TextView receiverStatus = (TextView) userItem.findViewById(R.id.tv_dutch_pay_confirmation_item_input_type);
						
						// Only this decoded code counts as received; anything else, including
						// null, takes the pending branch.
						boolean receivedStatus = StringDecoder.decode("\u3127GPK").equals(user.PI_STS_NO);
						
						if (receivedStatus)
						{
							//hide receive buttons
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_received_by_cash).setVisibility(View.GONE);
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_received_by_account).setVisibility(View.GONE);
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_received_by_again).setVisibility(View.GONE);
							//show cancel confirm			
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_buttom_confrim_cancel).setVisibility(View.VISIBLE);
							
							//get status - recieved				
							if (StringDecoder.decode("\u4029!)I").equals(user.PI_SHAP_NO))
							{
								// For this method the cancel/confirm control, shown just above, is
								// hidden again and gets no listener.
								userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_buttom_confrim_cancel).setVisibility(View.GONE);
								receiverStatus.setText(getString(R.string.wibeetalk_dutch_pay_confrimation_payed_by_talk));
							
								receiverStatus.setBackgroundResource(R.drawable.pay_from_talk);
							}
							else if (StringDecoder.decode("\u414bbb?").equals(user.PI_SHAP_NO))
							{
								receiverStatus.setText(getString(R.string.wibeetalk_dutch_pay_confrimation_payed_by_account));
								receiverStatus.setBackgroundResource(R.drawable.pay_from_bank);

								// For this method the cancel/confirm control opens a request
								// action for this member.
								userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_buttom_confrim_cancel).setOnClickListener(new DutchPayRequestClickListener(this, user));
							}
							else if (StringDecoder.decode("\u3731Mv*").equals(user.PI_SHAP_NO))
							{
								receiverStatus.setText(getString(R.string.wibeetalk_dutch_pay_confrimation_payed_by_cash));
								receiverStatus.setBackgroundResource(R.drawable.pay_from_money);
								
								// For this method the same control gets a retry listener for this
								// member.
								userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_buttom_confrim_cancel).setOnClickListener(new DutchPayRequestRetryClickListener(this, user));
							}					
						
							if (user.PI_DT != null)
							{
								// Same date conversion as the header, with another pair of decoded
								// patterns; the date stays blank when PI_DT is null.
								String date = GeneralUtils.reformatDate(StringDecoder.decode("\u3955PSpMH,B4OlVq6"), StringDecoder.decode("\u5105]9k]B}g?~m>+LC"), user.PI_DT);
								TextView dateText = (TextView) userItem.findViewById(R.id.tv_dutch_pay_confirmation_item_date);
								
								dateText.setText(date);				
							}

							if (user.PI_AM != null)
							{
								TextView paymentAmount = (TextView) userItem.findViewById(R.id.tv_dutch_pay_confirmation_item_amount);						
								
								paymentAmount.setText(df.format(Integer.parseInt(user.PI_AM)) + getString(R.string.wibeetalk_pay_won));
								// Color.parseColor throws IllegalArgumentException if the decoded
								// value is not a valid color.
								paymentAmount.setTextColor(Color.parseColor(StringDecoder.decode("\u4758ptjPB;P{Q}X")));
								
								// The amount is parsed a second time here; a value beyond int
								// range throws, and the running sum can overflow.
								receivedAmount += Integer.parseInt(user.PI_AM);					
							}
						}
						else
						{
							//show receive buttons
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_received_by_cash).setVisibility(View.VISIBLE);
							// The pending branch shows the three receive controls and hides the
							// cancel/confirm control.
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_received_by_account).setVisibility(View.VISIBLE);
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_received_by_again).setVisibility(View.VISIBLE);
							
							//hide cancel confirm
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_buttom_confrim_cancel).setVisibility(View.GONE);				

							//get status -  not yet

							receiverStatus.setText(getString(R.string.wibeetalk_dutch_pay_confrimation_pay_not_yet));
							// Pending rows get the default badge.
							receiverStatus.setBackgroundResource(R.drawable.pay_from_default);
					
							
							if (user.PI_AM != null)
							{
								TextView paymentAmount = (TextView) userItem.findViewById(R.id.tv_dutch_pay_confirmation_item_amount);						
								paymentAmount.setText(df.format(Integer.parseInt(user.PI_AM)) + getString(R.string.wibeetalk_pay_won));
								paymentAmount.setTextColor(Color.parseColor(StringDecoder.decode("\u443b*mzDn{_o={-")));		
							}
			
							// Repeats the block above on the same view, so this block's color is
							// the one shown.
							if (user.PI_AM != null)
							{
								TextView paymentAmount = (TextView) userItem.findViewById(R.id.tv_dutch_pay_confirmation_item_amount);						
								paymentAmount.setText(df.format(Integer.parseInt(user.PI_AM)) + getString(R.string.wibeetalk_pay_won));
								paymentAmount.setTextColor(Color.parseColor(StringDecoder.decode("\u3106fQ]q.Dhlz6zz")));		
							}
			
							
							// Each receive control gets its own listener bound to this member.
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_received_by_cash).setOnClickListener(new DutchPayCashReceivedClickListener(this, user));
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_received_by_account).setOnClickListener(new DutchPayAccountReceivedClickListener(this, user));
							userItem.findViewById(R.id.ll_dutch_pay_confrimation_item_received_by_again).setOnClickListener(new DutchPayPhoneClickListener(this, user));

						}

						// Rewritten after every row that has a status, so the final text holds the
						// sum over all received rows; with no such rows, the layout text stays.
						payedAmountText.setText(df.format(receivedAmount) + getString(R.string.wibeetalk_pay_won));
							
						// A match clears the request-by label; any other value, including null,
						// shows the string resource.
						if (StringDecoder.decode("\u5411/s~").equals(user.REQ_AVL_DSCD))
						{
							TextView requestStatus = (TextView) userItem.findViewById(R.id.tv_dutch_pay_confirmation_item_request_by);				
							requestStatus.setText("");
						}
						else
						{
							TextView requestStatus = (TextView) userItem.findViewById(R.id.tv_dutch_pay_confirmation_item_request_by);				
							requestStatus.setText(getString(R.string.wibeetalk_integration_join_step_terms_btn_members_marketting_sms));
						}
					}					
		
					// Every row is added, even when its fields were null.
					memberStatusLayout.addView(userItem);
					
				}
			  
			}
			
		}
	}

	// Sends the dutch pay request again to the members listed in the response
	final void sendDutchPayRequest(Context context, String phoneNumber)
	{
		// Returns with no toast when the fragment is detached.
		if (getActivity() == null)
		{
			return;
		}
		
		// The local copy is used only in the first null check; everything after reads the field.
		PayAPIResponseData response = payResponse;
		
		// All four fields are needed for the chat message; if any is missing, the fail toast is
		// shown.
		if (response != null && payResponse.SRCH_NO != null && payResponse.PAY_NM != null && payResponse.PAY_TOT_AM != null && payResponse.PAY_TXT != null)
		{
			if (payResponse.LOOP != null)
			{
				ArrayList<DutchPayReceiverInfo> receivers = new ArrayList<>();
				Gson gson = new Gson();
				Type requestListType = new PaySendTypeToken(this).getType();
				List<PayAPIResponseData.PayDutchPayUserItem> usersList = (List<PayAPIResponseData.PayDutchPayUserItem>) gson.fromJson(payResponse.LOOP, requestListType);
				
				for (PayAPIResponseData.PayDutchPayUserItem user: usersList)
				{
					DutchPayReceiverInfo info = new DutchPayReceiverInfo();
					
					// useridx is set only for a member whose REQ_AVL_DSCD matches and whose HP_NO
					// equals phoneNumber; phoneNumber must not be null. Every member is added
					// either way.
					if (StringDecoder.decode("\u372d3o&").equals(user.REQ_AVL_DSCD) && phoneNumber.equals(user.HP_NO))
					{
						info.useridx = user.HP_NO;
					}
					
					info.realName = user.ATND_NM;
					info.amount = user.PI_AM;
					receivers.add(info);
				}
				
				// The success toast is shown before the send call, whatever that call does.
				Toast.makeText(context, getString(R.string.wibeetalk_dutch_pay_request_success), Toast.LENGTH_SHORT).show();
				ChatManager.getInstance(context).sendDutchPayMessage(getActivity(), payResponse.SRCH_NO, payResponse.PAY_NM, payResponse.PAY_TOT_AM, payResponse.PAY_TXT, receivers, null);
				return;
			}
			
			// A response with no member list also counts as a failure.
			Toast.makeText(context, getString(R.string.wibeetalk_dutch_pay_request_fail), Toast.LENGTH_SHORT).show();
			return;
		}
		
		Toast.makeText(context, getString(R.string.wibeetalk_dutch_pay_request_fail), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Set after super.onDestroy so that later bindResponse calls do nothing.
		destroyed = true;
	}

	/**
	 * Static accessors let the package listeners reach this fragment's package-private state.
	 */
	static View getOkButton(DutchPayConfirmationFragment o) {
		return o.okButton;
	}

	static View getWibeeBankButton(DutchPayConfirmationFragment o) {
		return o.wibeeBankButton;
	}

	static View getOneTouchButton(DutchPayConfirmationFragment o) {
		return o.oneTouchButton;
	}

	static View getProgressBar(DutchPayConfirmationFragment o) {
		return o.progressBar;
	}

	static boolean isDestroyed(DutchPayConfirmationFragment o) {
		return o.destroyed;
	}

	/**
	 * Only swaps the field; the rows on screen stay as they are until bindResponse runs again.
	 */
	static void setPayResponse(DutchPayConfirmationFragment o, PayAPIResponseData v) {
		o.payResponse = v;
	}

}
