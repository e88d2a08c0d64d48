package com.melrevik.wibeetalk.pay.sendanddutch;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.userobject.UserManager;
import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 나톡으로 또는 문자로 다중 사용자 지정하여 송금하기
 */
public class PaySendToMultipleUserFragment extends PaySecretKeyFragment {

	TextView headerText;
	EditText memoEditText;
	View getContactsButton;
	TextView addContactsButton;
	HorizontalScrollView contactsScrollView;
	LinearLayout contentLayout;

	private LinearLayout receiverListLayout;

	/**
	 * 선택한 사용자들 아이디
	 */
	private ArrayList<String> selectedUserIds;

	PayAmountEditText totalAmountEdit;
	TextView perPersonAmountView;
	View contentView, confirmButton, addReceiverButton;
	private View deleteButton;
	View confirmButton2, backButton, confirmButton3;
	private View nextButton;
	LinearLayout userListLayout;

	View headerView;
	private EditText nameEditText;

	Toast toast;
	public int splitMode;

	/**
	 * 더치페이 요청하기 - 0, 송금하기 - 1
	 */
	int limitType;

	View.OnClickListener clickListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.pay_send_input_dutch_pay,
				container, false);

		TextView titleTextView = (TextView) root
				.findViewById(R.id.tv_dontalk_title_bar_text);

		View closeButton = root
				.findViewById(R.id.view_dontalk_title_bar_close);
		closeButton.setVisibility(View.VISIBLE);
		// Closing goes through the search click listener, which is handed this fragment.
		closeButton.setOnClickListener(new SendFragmentSearchClickListener(this));

		/**
		 * 사용자 리스트
		 */
		receiverListLayout = (LinearLayout) root
				.findViewById(R.id.ll_pay_send_input_dutch_request_user_list);

		headerText = (TextView) root
				.findViewById(R.id.tv_dutch_input_by_phone_input_name);
		// This passes the listener the field holds right now. Assigning clickListener after
		// onCreateView does not reach views that were already wired.
		headerText.setOnClickListener(clickListener);

		memoEditText = (EditText) root
				.findViewById(R.id.et_dutch_input_by_phone_input_phone);

		getContactsButton = root
				.findViewById(R.id.tv_dutch_input_by_phone_btn_get_contacts);
		getContactsButton.setOnClickListener(clickListener);

		addContactsButton = (TextView) root
				.findViewById(R.id.tv_dutch_input_by_phone_btn_add_contacts);
		addContactsButton.setOnClickListener(clickListener);

		contactsScrollView = (HorizontalScrollView) root
				.findViewById(R.id.hs_dutch_input_by_phone_btn_add_contacts_scrollView);

		contentLayout = (LinearLayout) root
				.findViewById(R.id.ll_dutch_input_by_phone_userList);
		// The added-contacts strip starts hidden until there are contacts to show.
		contactsScrollView.setVisibility(View.GONE);

		nameEditText = (EditText) root
				.findViewById(R.id.et_pay_send_input_dutch_pay_reason);

		/** 나누기 방식 선택 */
		contentView = root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_divide_equals);
		confirmButton = root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_divide_except_me);
		addReceiverButton = root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_divide_custom);

		contentView.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		addReceiverButton.setOnClickListener(clickListener);

		/** 기본이 균등하게 나누기이므로 셀렉티드 */
		contentView.setSelected(true);
		// Only one divide option is selected at a time. These two start off so that equal split is
		// the lone choice.
		confirmButton.setSelected(false);
		addReceiverButton.setSelected(false);

		deleteButton = root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_divide_frame);

		confirmButton2 = root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_divide_10);
		backButton = root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_divide_100);
		confirmButton3 = root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_divide_1000);

		confirmButton2.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		confirmButton3.setOnClickListener(clickListener);

		// The 10 unit button starts selected, to match the default split unit.
		confirmButton2.setSelected(true);

		nextButton = root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_total_amount_frame);
		totalAmountEdit = (PayAmountEditText) root
				.findViewById(R.id.et_pay_send_input_dutch_pay_total_amount);

		// An empty filter array removes every filter on the amount field, including any length
		// limit from the layout.
		totalAmountEdit.setFilters(new InputFilter[] {});

		perPersonAmountView = (TextView) root
				.findViewById(R.id.tv_pay_send_input_dutch_pay_amount_per_persons);
		userListLayout = (LinearLayout) root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_dutch_users_list);

		headerView = root.findViewById(R.id.tv_pay_send_input_dutch_btn_ok);
		headerView.setOnClickListener(clickListener);

		// The duplicate-number toast is built only while attached to an activity. Otherwise toast
		// stays null and any use of it has to check.
		if (getActivity() != null) {
			toast = Toast.makeText(getActivity(),
					getString(R.string.wibeetalk_dutch_duplication_phone_no),
					Toast.LENGTH_SHORT);
		}

		/**
		 * 텍스트 settings
		 */
		if (limitType == 0) {
			// limitType must be set before the view is created. Values other than 0 or 1 skip both
			// branches and leave the layout's default texts.
			titleTextView.setText(getString(R.string.wibeetalk_dutch_pay2));
			((TextView) root.findViewById(R.id.tv_multiple_user_by_talk_user_list)).setText(R.string.wibeetalk_dutch_pay_rquest_user_list_by_talk);

			((TextView) root.findViewById(R.id.tv_multiple_user_by_phone_user_list)).setText(R.string.wibeetalk_dutch_pay_rquest_user_list_by_sms);

			((View) root.findViewById(R.id.ll_dutch_multiple_user_input_reason)).setVisibility(View.VISIBLE);

			((TextView) root.findViewById(R.id.tv_multiple_setting_title)).setText(R.string.wibeetalk_dutch_pay_dutchpay_setting);

			((TextView) root.findViewById(R.id.tv_pay_send_input_dutch_pay_divide_equals)).setText(R.string.wibeetalk_dutch_pay_dutchpay_all_user_equals_include_me);

			confirmButton.setVisibility(View.VISIBLE);
			root.findViewById(R.id.view_pay_send_input_dutch_pay_divide_except_me_divider).setVisibility(View.VISIBLE);

			((TextView) root.findViewById(R.id.tv_multiple_setting_notice)).setText(R.string.wibeetalk_dutch_pay_dutchpay_divide_notice);

			((TextView) root.findViewById(R.id.tv_multiple_setting_change_notice)).setText(R.string.wibeetalk_dutch_pay_dutchpay_change_notice);
			((TextView) root.findViewById(R.id.tv_multiple_setting_total_amount)).setText(R.string.wibeetalk_dutch_pay_total_amount);

			((TextView) root.findViewById(R.id.tv_pay_multiple_real_name)).setText(R.string.wibeetalk_dutch_pay_requested_user_real_name);
			((TextView) root.findViewById(R.id.tv_pay_multiple_amount)).setText(R.string.wibeetalk_dutch_pay_request_amount2);
			((TextView) root.findViewById(R.id.tv_pay_multiple_change)).setText(R.string.wibeetalk_dutch_pay_request_chagne_pay);

			((TextView) root.findViewById(R.id.tv_pay_multiple_order_notice)).setText(R.string.wibeetalk_dutch_pay_request_users_notice);
			((TextView) root.findViewById(R.id.tv_pay_multiple_order_notice)).setTextColor(Color.parseColor(StringDecoder.decode("\u4558pBiXa1}gDdU")));

			root.findViewById(R.id.ll_pay_multiple_order_notice_only_send_mode).setVisibility(View.GONE);
			root.findViewById(R.id.ll_pay_to_multiple_user_check_account_status).setVisibility(View.GONE);
			// In request mode these links are hidden and their listeners are cleared, so they stay
			// inert even if shown later.
			root.findViewById(R.id.tv_pay_to_multiple_user_check_can_transfer_money).setOnClickListener(null);
			root.findViewById(R.id.tv_pay_to_multiple_user_check_transaction_history).setOnClickListener(null);

			((TextView) root.findViewById(R.id.tv_pay_send_input_dutch_btn_ok)).setText(R.string.wibeetalk_dutch_pay_request_by_talk_button);

			// 금액 요청하기 일 경우 : 사용자 리스트에 본인을 자동 포함시켜 준다.
			if (selectedUserIds != null
					&& !selectedUserIds.contains(UserManager.getInstance().getUserId())) {
				// Your own id goes at the front of the list, and only when it is not already
				// there. Recreating the view therefore never adds it twice. A null list is left
				// untouched.
				selectedUserIds.add(0, UserManager.getInstance().getUserId());
			}

			// The split unit is 10 in request mode and 5 in send mode. Any other limitType leaves
			// splitMode at its previous value, which is 0 for a new fragment.
			splitMode = 10;

			headerView.setBackgroundResource(R.drawable.btn_v3_yellow_selector);

		} else if (limitType == 1) {
			titleTextView.setText(getString(R.string.wibeetalk_pay));
			((TextView) root.findViewById(R.id.tv_multiple_user_by_talk_user_list)).setText(R.string.wibeetalk_pay_send_to_multiple_user_list_by_talk);
			((TextView) root.findViewById(R.id.tv_multiple_user_by_phone_user_list)).setText(R.string.wibeetalk_pay_send_to_multiple_user_list_by_sms);
			((View) root.findViewById(R.id.ll_dutch_multiple_user_input_reason)).setVisibility(View.GONE);
			((TextView) root.findViewById(R.id.tv_multiple_setting_title)).setText(R.string.wibeetalk_pay_send_to_multiple_option_title);
			((TextView) root.findViewById(R.id.tv_pay_send_input_dutch_pay_divide_equals)).setText(R.string.wibeetalk_pay_send_to_multiple_all_user_equals);

			// Kept only so both modes run the same setup steps. The send branch hides this option
			// again below.
			confirmButton.setVisibility(View.VISIBLE);
			root.findViewById(R.id.view_pay_send_input_dutch_pay_divide_except_me_divider).setVisibility(View.VISIBLE);

			((TextView) root.findViewById(R.id.tv_multiple_setting_notice)).setText(R.string.wibeetalk_pay_send_to_multiple_option_notice);
			((TextView) root.findViewById(R.id.tv_multiple_setting_change_notice)).setText(R.string.wibeetalk_pay_send_to_multiple_change_notice);
			((TextView) root.findViewById(R.id.tv_multiple_setting_total_amount)).setText(R.string.wibeetalk_pay_send_to_multiple_send_total_amount);

			((TextView) root.findViewById(R.id.tv_pay_multiple_real_name)).setText(R.string.wibeetalk_pay_receiver_name);
			((TextView) root.findViewById(R.id.tv_pay_multiple_amount)).setText(R.string.wibeetalk_pay_send_amount);
			((TextView) root.findViewById(R.id.tv_pay_multiple_change)).setText(R.string.wibeetalk_pay_send_to_multiple_change_get_user);

			TextView orderNoticeTextView = (TextView) root.findViewById(R.id.tv_pay_multiple_order_notice);
			String resultString = getString(R.string.wibeetalk_pay_input_receiver_name_info1);
			orderNoticeTextView.setText(resultString);
			String language = Locale.getDefault().getLanguage();

			// The color span is applied only when the default language contains the Korean
			// language code. Other languages keep the plain text set just above.
			if (language != null
					&& language.contains(Locale.KOREA.getLanguage())) {
				SpannableStringBuilder sp = new SpannableStringBuilder(
						orderNoticeTextView.getText().toString());
				// The span covers fixed character offsets 14 to 38 of the info string, so it only
				// lines up with the Korean text. If that string is ever shorter than 38
				// characters, setSpan throws an IndexOutOfBoundsException.
				sp.setSpan(
						new ForegroundColorSpan(Color
								.parseColor(StringDecoder
										.decode("\u3f59T:gZC3a1,oI"))),
						14, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				orderNoticeTextView.setText(sp);

			}

			root.findViewById(R.id.ll_pay_multiple_order_notice_only_send_mode)
					.setVisibility(View.VISIBLE);
			root.findViewById(R.id.ll_pay_to_multiple_user_check_account_status)
					.setVisibility(View.VISIBLE);
			// The account-check links respond only in send mode, through the shared listener.
			root.findViewById(R.id.tv_pay_to_multiple_user_check_can_transfer_money)
					.setOnClickListener(clickListener);
			root.findViewById(R.id.tv_pay_to_multiple_user_check_transaction_history)
					.setOnClickListener(clickListener);

			((TextView) root.findViewById(R.id.tv_pay_send_input_dutch_btn_ok))
					.setText(R.string.wibeetalk_pay_send);

			// This overrides the VISIBLE set a few lines above, so in send mode the except-me
			// option and its divider always end up hidden.
			confirmButton.setVisibility(View.GONE);
			root.findViewById(R.id.view_pay_send_input_dutch_pay_divide_except_me_divider).setVisibility(View.GONE);

			// 돈 보내기 일 경우 : 사용자 리스트에 본인을 자동 포함시키지 않는다.
			if (selectedUserIds != null
					&& selectedUserIds.contains(UserManager.getInstance().getUserId())) {
				// remove(Object) drops only the first match. Because the add branch never inserts
				// duplicates, one removal is enough to leave you out of the send list.
				selectedUserIds.remove(UserManager.getInstance().getUserId());
			}

			splitMode = 5;

			headerView.setBackgroundResource(R.drawable.btn_auth_r_selector);
		}

		return root;
	}

}
