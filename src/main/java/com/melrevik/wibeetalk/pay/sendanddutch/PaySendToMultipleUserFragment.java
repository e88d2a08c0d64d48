/*
 * Builds and runs a screen that splits a total amount among several users: request mode (limitType
 * 0) or send mode (limitType 1). onCreateView finds and wires the views and sets mode-specific
 * texts. onViewCreated adds a chip and an amount row for each preselected user, and
 * onActivityResult does the same for picked contacts. The selected states of the split-option and
 * unit views act as shared state: refreshSelection reads them to decide which fields are editable,
 * and recalculateAmounts reads them to fill the per-row amounts. submitPayment turns the rows into
 * maps and opens the confirmation fragment. setSelectedPhones must be called before the view is
 * created, because onCreateView and onViewCreated read that list.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;

import java.util.ArrayList;

import android.view.LayoutInflater;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.wibeemembers.ContactsData;
import stringcipher.StringDecoder;
import java.util.HashMap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import java.util.Locale;
import android.support.v4.app.FragmentActivity;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
public class PaySendToMultipleUserFragment extends PaySecretKeyFragment {
	/**
	 * onActivityResult compares against the literals 2222, 2000 and 2001, not these fields, so
	 * changing a value here does not change how results are dispatched.
	 */
	private final int requestCodeSecret = 2222;
	private final int requestCodeReceiver = 2000;
	private final int requestCodeAddReceiver = 2001;
	/**
	 * Phone numbers already on the list; onActivityResult checks a picked contact's number against
	 * this list to reject duplicates.
	 */
	ArrayList<String> addedContactIds = new ArrayList<String>();
	/**
	 * Strip of chips for the preselected users and the added contacts, kept apart from the amount
	 * rows in userListLayout.
	 */
	LinearLayout receiverListLayout;
	private EditText nameEditText;
	private View deleteButton;
	private View nextButton;
	/**
	 * Set by onCreateView to 10 in request mode and 5 in send mode.
	 */
	public int splitMode = 10;
	public int maxAmount = 2000000;
	SendActionCallback callback;
	Toast toast = null;

	/**
	 * 0 selects request mode and 1 selects send mode; any other value leaves the mode-specific
	 * text setup in onCreateView unapplied.
	 */
	int limitType = 0;

	/**
	 * Held by reference, so the add and remove of the current user's id in onCreateView change the
	 * caller's list too.
	 */
	private ArrayList<String> selectedUserIds;
	/**
	 * One row per receiver, holding a name, a choose button and an amount field; each row's tag is
	 * the phone number or user id given to addUserItem.
	 */
	LinearLayout userListLayout;

	TextView headerText;
	TextView perPersonAmountView;
	TextView addContactsButton;
	LinearLayout contentLayout;
	EditText memoEditText;
	PayAmountEditText totalAmountEdit;
	HorizontalScrollView contactsScrollView;
	/**
	 * Despite their names, confirmButton is the "except me" option, contentView is the equal
	 * split, addReceiverButton is the custom split, and confirmButton2, backButton and
	 * confirmButton3 are the 10, 100 and 1000 won rounding units.
	 */
	View confirmButton, confirmButton2, confirmButton3, backButton,
			addReceiverButton, getContactsButton, headerView, contentView;

	/**
	 * A single listener instance serves every clickable control and receives this fragment to act
	 * on it.
	 */
	View.OnClickListener clickListener = new SendFragmentActionClickListener(this);

	public PaySendToMultipleUserFragment() {}

	/**
	 * A fragment that the system re-creates goes through the no-argument constructor, so limitType
	 * is saved in onSaveInstanceState and read back in onCreateView.
	 */
	public PaySendToMultipleUserFragment(int mode) {
		limitType = mode;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Restored in onCreateView before any mode-dependent setup reads limitType.
		outState.putInt("limitType", limitType);
	}

	/**
	 * refreshSelection moves this watcher between the total field and the per-row amount fields,
	 * depending on whether the custom split is selected.
	 */
	TextWatcher amountWatcher = new RecalcTextWatcher(this);

	/**
	 * Static accessor that lets code holding only the fragment reach its callback.
	 */
	static SendActionCallback getCallback(PaySendToMultipleUserFragment fragment) {
		return fragment.callback;
	}

	/**
	 * Forwards to addFriendView with the same name, phone and position.
	 */
	static void notifyReceiverSelected(PaySendToMultipleUserFragment fragment, String s, String s1, int i) {
		fragment.addFriendView(s, s1, i);
	}

	// Opens the receiver name input screen unless it is already shown.
	static void showReceiverNameInput(PaySendToMultipleUserFragment fragment, String s, String s1, ReceiverNameListener listener) {
		if (fragment.getActivity() != null && fragment.getFragmentManager()
				.findFragmentByTag(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u31410FpcHM/&&3ph/Hb4CcMeTy3$o&Y(0_H!9Ve1/T7Cy"))
				== null) {
			int inputMode;
			// The input fragment's mode is the reverse of limitType here: request mode (0) passes
			// 1, and any other mode passes 0.
			if (fragment.limitType == 0) {
				inputMode = 1;
			} else {
				inputMode = 0;
			}
			PayInputReceiverNameFragment inputFragment = new PayInputReceiverNameFragment();
			// A null or empty second value is passed as null, so the input screen gets a single
			// form for "no value".
			if (s1 != null && !s1.isEmpty()) {
				inputFragment.setInputState(inputMode, s, s1);
			} else {
				inputFragment.setInputState(inputMode, s, null);
			}
			inputFragment.setCallback(listener);
			// Added to the back stack so that Back removes the input screen;
			// commitAllowingStateLoss lets the transaction run even after state has been saved.
			fragment.getFragmentManager().beginTransaction()
					.add(R.id.rl_pay_send_input_duch_pay_content, inputFragment, "PayInputReceiverNameFragment")
					.addToBackStack("PayInputReceiverNameFragment").commitAllowingStateLoss();
		}
	}

	static View getConfirmButton2(PaySendToMultipleUserFragment fragment) {
		return fragment.confirmButton2;
	}

    /**
     * Inflates one amount row and inserts it into userListLayout. The row whose final position is
     * 0 starts with its choose button selected.
     */
    final void addUserItem(String name, String phone, final int position) {
        if (getActivity() == null) {
            return;
        }

        // Out-of-range positions insert at the top of the list
        int finalPosition = position;
        // A position past the end or negative goes to the top: with 3 rows, position 5 becomes 0,
        // while position 3 is appended at the end.
        if (userListLayout.getChildCount() < position || 0 > position) {
            finalPosition = 0;
        }
        
        userListLayout.setVisibility(View.VISIBLE);
        
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View addView = inflater.inflate(R.layout.pay_dutch_pay_request_user_item, null);

        // submitPayment reads this tag as the row's user id and compares it with the current
        // user's id.
        addView.setTag(phone);

        TextView editText = (TextView) addView.findViewById(R.id.tv_dutch_pay_user_name);
        final View chooseBtn = addView.findViewById(R.id.et_dutch_pay_user_btn_choose);

        if (finalPosition == 0) {
            chooseBtn.setSelected(true);
        }

        editText.setText(name);

        if (editText.getTag() == null) {
            editText.setTag(name);
        }

        // Tapping either the name frame or the name text triggers the same edit listener for this
        // row's name view.
        EditNameClickListener editNameClick = new EditNameClickListener(PaySendToMultipleUserFragment.this, editText);
        addView.findViewById(R.id.ll_dutch_pay_name_frame).setOnClickListener(editNameClick);
        editText.setOnClickListener(editNameClick);
        chooseBtn.setOnClickListener(new SelectUserClickListener(PaySendToMultipleUserFragment.this, chooseBtn));

        userListLayout.addView(addView, finalPosition);
    }

    View includeFirstUserButton;

    View excludeFirstUserButton;

    /**
     * Switches the screen between the custom split, where only the per-row amounts are editable,
     * and the equal or except-me split, where only the total and rounding units are editable. It
     * then updates the per-person count text.
     */
    final void refreshSelection() {
        // The custom split (addReceiverButton) lets each user's amount be edited.
        boolean isConfirmed = addReceiverButton.isSelected();
        if (isConfirmed) {
            // Once confirmed, only the per-user amounts stay editable
            nextButton.setEnabled(false);
            totalAmountEdit.setEnabled(false);
            // Detaching the watcher here means that recalculateAmounts writing the sum into the
            // total does not fire the watcher again.
            totalAmountEdit.removeTextChangedListener(amountWatcher);
            deleteButton.setEnabled(false);
            confirmButton2.setEnabled(false);
            backButton.setEnabled(false);
            confirmButton3.setEnabled(false);
            for (int i = 0; i < userListLayout.getChildCount(); i++) {
                View contactView = userListLayout.getChildAt(i);
                View contactButton = contactView.findViewById(R.id.et_dutch_pay_user_btn_choose);

                contactButton.setEnabled(false);
                EditText userAmountEditText = (EditText) contactView.findViewById(R.id.et_dutch_pay_user_amount);
                userAmountEditText.setEnabled(true);
                userAmountEditText.setClickable(true);
                // Removing before adding keeps one registration per field; a field registered
                // twice would fire the watcher twice for each change.
                userAmountEditText.removeTextChangedListener(amountWatcher);
                userAmountEditText.addTextChangedListener(amountWatcher);

                if (i == 0) {
                    contactView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            nextButton.setEnabled(true);
            totalAmountEdit.setEnabled(true);
            totalAmountEdit.removeTextChangedListener(amountWatcher);
            totalAmountEdit.addTextChangedListener(amountWatcher);
            deleteButton.setEnabled(true);
            confirmButton2.setEnabled(true);
            backButton.setEnabled(true);
            confirmButton3.setEnabled(true);
            // Becomes false when the first row holds the selection, so the except-me branch can
            // move that selection to the next row.
            boolean showAll = true;
            for (int i = 0; i < userListLayout.getChildCount(); i++) {
                View contactView = userListLayout.getChildAt(i);
                View contactButton = contactView.findViewById(R.id.et_dutch_pay_user_btn_choose);

                contactButton.setEnabled(true);
                EditText userAmountEditText = (EditText) contactView.findViewById(R.id.et_dutch_pay_user_amount);
                userAmountEditText.setEnabled(false);
                userAmountEditText.setClickable(false);
                userAmountEditText.removeTextChangedListener(amountWatcher);

                if (i == 0) {
                    if(contactButton.isSelected()) {
                        showAll = false;
                    }
                    // With the equal split the first row is shown. With except-me it is hidden and
                    // loses its selection, and the check below hands the selection to row 1.
                    if (contentView.isSelected()) {
                        contactView.setVisibility(View.VISIBLE);
                    } else if (confirmButton.isSelected()) {
                        contactView.setVisibility(View.GONE);
                        contactButton.setSelected(false);
                    }
                }

                // The selection of a hidden first user moves to the second one
                if(!showAll && confirmButton.isSelected() && i==1) {
                    contactButton.setSelected(true);
                }

            }
            recalculateAmounts();
        }

        // In except-me mode the hidden first row is left out of the count: 4 rows shows 3 people.
        if (confirmButton.isSelected()) { // the first user is not counted
            perPersonAmountView.setText(String.format(getString(R.string.wibeetalk_dutch_pay_won_per_people), userListLayout.getChildCount() - 1));
            return;
        }
        perPersonAmountView.setText(String.format(getString(R.string.wibeetalk_dutch_pay_won_per_people), userListLayout.getChildCount()));
    }

    /**
     * 입력 내용을 검증하고 확인 화면으로 이동한다.
     */
    final void submitPayment() {
        // Nothing is built while detached, because getString and the fragment manager need an
        // attached activity.
        if (getActivity() == null)
            return;

        ArrayList<HashMap<String, String>> userPayHashList = new ArrayList<>();
        for (int i = 0; i < userListLayout.getChildCount(); i++) {
            View childView = userListLayout.getChildAt(i);
            if (childView.getTag() == null) {
                // An untagged row ends the collection, so no row after it is submitted.
                break;
            }

            // 버튼이 선택된 경우 본인 항목은 제외한다.
            if (confirmButton.isSelected() && UserManager.getInstance().getUserId().equals(childView.getTag().toString())) {
                // In except-me mode the current user's own row is left out of the list sent for
                // confirmation.
                continue;
            }

            TextView userNameTv = (TextView) childView.findViewById(R.id.tv_dutch_pay_user_name);
            PayAmountEditText userAmountEdit = (PayAmountEditText) childView.findViewById(R.id.et_dutch_pay_user_amount);

            HashMap<String, String> userPayHash = new HashMap<>();

            // 이름을 입력안한경우 팝업으로 에러 알려준다.
            if (userNameTv.getText() == null || userNameTv.getText().toString().isEmpty()) {
                // A row with an empty name aborts the whole submission; only modes 0 and 1 show a
                // message first.
                if (this.limitType == 0) {
                    showPopup(getString(R.string.wibeetalk_dutch_pay_rquest_user_name_is_empty));
                    return;
                } else if (this.limitType == 1) {
                    showPopup(getString(R.string.wibeetalk_pay_receiver_name_hint));
                }
                return;
            }

            //  금액을 입력안한 경우 제출 허용 안한다.
            if (Global.Int(userAmountEdit.getAmount()) == 0) {
                if (limitType == 0) {
                    showPopup(getString(R.string.wibeetalk_dutch_pay_amount_error));
                    return;
                } else if (limitType == 1) {
                    showPopup(getString(R.string.wibeetalk_pay_send_money_is_zero_plz_input));
                }
                return;
            }
            // Request mode stores the row's name and amount, plus a flag whose value marks whether
            // this row belongs to the current user. Send mode stores only the name and amount.
            if (this.limitType == 0) {
                userPayHash.put(StringDecoder.decode("\u3435MS&1ps]zfbv"), userNameTv.getText().toString());
                userPayHash.put(StringDecoder.decode("\u5207,NfT,|mA"), String.valueOf(Global.Int(userAmountEdit.getAmount())));
                // 본인 항목
                if (UserManager.getInstance().getUserId().equals(childView.getTag().toString())) {
                    userPayHash.put(StringDecoder.decode("\u4e4aP2g-XIR&TltgVn;Ht"), StringDecoder.decode("\u3f2690F"));
                }
                // 다른 사용자 항목
                else {
                    userPayHash.put(StringDecoder.decode("\u4152(,DC-pZDe@C6=$eRe"), StringDecoder.decode("\u4809ijE"));
                }
            } else if (this.limitType == 1) {
                userPayHash.put(StringDecoder.decode("\u4a46ozjSNh;SS;"), userNameTv.getText().toString());
                userPayHash.put(StringDecoder.decode("\u5355!/t;)hYry)"), String.valueOf(Global.Int(userAmountEdit.getAmount())));
            }

            String userId = childView.getTag().toString();
            // user id
            userPayHash.put(StringDecoder.decode("\u4e30@Z7Y7Dw^"), userId);

            // selected
            if (this.selectedUserIds != null && this.selectedUserIds.contains(userId)) {
                userPayHash.put(StringDecoder.decode("\u3531_KH8cnr{G+W;+5mYVH"), StringDecoder.decode("\u4937gc7"));
            } else {
                userPayHash.put(StringDecoder.decode("\u5107+-XF#B|0%m]_f7db7"), StringDecoder.decode("\u5708i;!"));
            }
            userPayHashList.add(userPayHash);
        }

        // Request mode passes the reason text and the integer total; send mode passes no reason
        // and the total's raw amount string. Both pass the count of collected rows.
        PaySendToMultipleUserConfirmationFragment fragment = new PaySendToMultipleUserConfirmationFragment(this.limitType);
        if (this.limitType == 0) {
            fragment.setRequestInfo(nameEditText.getText().toString(), String.valueOf(Global.Int(totalAmountEdit.getAmount())), String.valueOf(userPayHashList.size()), userPayHashList);
        } else if (this.limitType == 1) {
            fragment.setRequestInfo(null, totalAmountEdit.getAmount(), String.valueOf(userPayHashList.size()), userPayHashList);
        }
        // The result of the send or request goes back through a callback that holds this fragment.
        fragment.setSendTask(new RegistResultCallback(this));
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.rl_pay_send_input_duch_pay_content, fragment,
                StringDecoder.decode("\u342fa>AbWE!Vp/>mW27V3O7n;<Wa/d8#|<bhMw#U)8-MwI(<8Q=Wobbpmd7W:ww"))
                .addToBackStack(StringDecoder.decode("\u4650BLxJqF[*&fGWeYmN!B5cE^L~b8W)[qV]8]xkM)cYrC_Sgv_EHkv_l!o"))
                .commitAllowingStateLoss();
    }

    /**
     * Request 2222 carries the contacts picked on the contacts screen; requests 2000 and 2001
     * close the whole activity when they succeed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 2222){
            if(resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<ContactsData> contactsDataList = data.getParcelableArrayListExtra("extra_result_contacts");
                if(contactsDataList != null)
                    if(!contactsDataList.isEmpty()){
                        for (ContactsData cData : contactsDataList) {
                            if(cData != null && cData.getName() != null && cData.getPhoneNumber() != null) {
                                // A number already added is skipped and the prepared duplicate
                                // toast is shown instead; toast is null if the fragment was
                                // detached in onCreateView.
                                if(!this.addedContactIds.contains(cData.getPhoneNumber())) {
                                    this.addedContactIds.add(cData.getPhoneNumber());
                                    // Both the chip and the amount row are appended at the end of
                                    // their layouts.
                                    addFriendView(cData.getName(), cData.getPhoneNumber(), this.receiverListLayout.getChildCount());
                                    addUserItem(cData.getName(), cData.getPhoneNumber(), this.userListLayout.getChildCount());
                                } else if(this.toast != null)
                                    this.toast.show();
                            }
                        }

                        this.perPersonAmountView.setText(String.format(getString(R.string.wibeetalk_dutch_pay_won_per_people), new Object[]{Integer.valueOf(this.userListLayout.getChildCount())}));
                        // Runs after all contacts are added, so the row count and the split cover
                        // every new row.
                        refreshSelection();
                        recalculateAmounts();
                    }
            }
        } else if(requestCode == 2000 || requestCode == 2001) {
            // Any result code other than OK leaves the activity open.
            if(resultCode == Activity.RESULT_OK)
                getActivity().finish();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores the mode before any of the mode-dependent setup below reads it.
		if (savedInstanceState != null) {
			limitType = savedInstanceState.getInt("limitType", limitType);
		}
		View root = inflater.inflate(R.layout.pay_send_input_dutch_pay,
				container, false);

		TextView titleTextView = (TextView) root
				.findViewById(R.id.tv_dontalk_title_bar_text);

		View closeButton = root
				.findViewById(R.id.view_dontalk_title_bar_close);
		closeButton.setVisibility(View.VISIBLE);
		// The close button gets its own listener instead of the shared clickListener.
		closeButton.setOnClickListener(new SendFragmentSearchClickListener(this));

		/**
		 * 사용자 리스트
		 */
		receiverListLayout = (LinearLayout) root
				.findViewById(R.id.ll_pay_send_input_dutch_request_user_list);

		headerText = (TextView) root
				.findViewById(R.id.tv_dutch_input_by_phone_input_name);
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
		// Hidden until addFriendView adds the first chip.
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

		// 10 won is the starting rounding unit; recalculateAmounts falls back to 10 when neither
		// the 100 nor the 1000 view is selected.
		confirmButton2.setSelected(true);

		nextButton = root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_total_amount_frame);
		totalAmountEdit = (PayAmountEditText) root
				.findViewById(R.id.et_pay_send_input_dutch_pay_total_amount);

		// An empty filter array removes every input filter, including any set in the layout.
		totalAmountEdit.setFilters(new InputFilter[] {});

		perPersonAmountView = (TextView) root
				.findViewById(R.id.tv_pay_send_input_dutch_pay_amount_per_persons);
		userListLayout = (LinearLayout) root
				.findViewById(R.id.ll_pay_send_input_dutch_pay_dutch_users_list);

		headerView = root.findViewById(R.id.tv_pay_send_input_dutch_btn_ok);
		headerView.setOnClickListener(clickListener);

		// The toast is built once and reused for every duplicate contact in onActivityResult.
		if (getActivity() != null) {
			toast = Toast.makeText(getActivity(),
					getString(R.string.wibeetalk_dutch_duplication_phone_no),
					Toast.LENGTH_SHORT);
		}

		/**
		 * 텍스트 settings
		 */
		if (limitType == 0) {
			titleTextView.setText(getString(R.string.wibeetalk_dutch_pay2));
			((TextView) root.findViewById(R.id.tv_multiple_user_by_talk_user_list)).setText(R.string.wibeetalk_dutch_pay_rquest_user_list_by_talk);

			((TextView) root.findViewById(R.id.tv_multiple_user_by_phone_user_list)).setText(R.string.wibeetalk_dutch_pay_rquest_user_list_by_sms);

			((View) root.findViewById(R.id.ll_dutch_multiple_user_input_reason)).setVisibility(View.VISIBLE);

			((TextView) root.findViewById(R.id.tv_multiple_setting_title)).setText(R.string.wibeetalk_dutch_pay_dutchpay_setting);

			((TextView) root.findViewById(R.id.tv_pay_send_input_dutch_pay_divide_equals)).setText(R.string.wibeetalk_dutch_pay_dutchpay_all_user_equals_include_me);

			// Request mode keeps the except-me option visible.
			confirmButton.setVisibility(View.VISIBLE);
			root.findViewById(R.id.view_pay_send_input_dutch_pay_divide_except_me_divider).setVisibility(View.VISIBLE);

			((TextView) root.findViewById(R.id.tv_multiple_setting_notice)).setText(R.string.wibeetalk_dutch_pay_dutchpay_divide_notice);

			((TextView) root.findViewById(R.id.tv_multiple_setting_change_notice)).setText(R.string.wibeetalk_dutch_pay_dutchpay_change_notice);
			((TextView) root.findViewById(R.id.tv_multiple_setting_total_amount)).setText(R.string.wibeetalk_dutch_pay_total_amount);

			((TextView) root.findViewById(R.id.tv_pay_multiple_real_name)).setText(R.string.wibeetalk_dutch_pay_requested_user_real_name);
			((TextView) root.findViewById(R.id.tv_pay_multiple_amount)).setText(R.string.wibeetalk_dutch_pay_request_amount2);
			((TextView) root.findViewById(R.id.tv_pay_multiple_change)).setText(R.string.wibeetalk_dutch_pay_request_chagne_pay);

			((TextView) root.findViewById(R.id.tv_pay_multiple_order_notice)).setText(R.string.wibeetalk_dutch_pay_request_users_notice);
			((TextView) root.findViewById(R.id.tv_pay_multiple_order_notice)).setTextColor(Color.parseColor(strings.StringDecoder.decode("\u4558pBiXa1}gDdU")));

			// The send-only notice and account-status section are hidden, and their links lose
			// their listeners so they cannot be tapped.
			root.findViewById(R.id.ll_pay_multiple_order_notice_only_send_mode).setVisibility(View.GONE);
			root.findViewById(R.id.ll_pay_to_multiple_user_check_account_status).setVisibility(View.GONE);
			root.findViewById(R.id.tv_pay_to_multiple_user_check_can_transfer_money).setOnClickListener(null);
			root.findViewById(R.id.tv_pay_to_multiple_user_check_transaction_history).setOnClickListener(null);

			((TextView) root.findViewById(R.id.tv_pay_send_input_dutch_btn_ok)).setText(R.string.wibeetalk_dutch_pay_request_by_talk_button);

			// 금액 요청하기 일 경우 : 사용자 리스트에 본인을 자동 포함시켜 준다.
			if (selectedUserIds != null
					&& !selectedUserIds.contains(UserManager.getInstance().getUserId())) {
				selectedUserIds.add(0, UserManager.getInstance().getUserId());
			}

			splitMode = 10;

			headerView.setBackgroundResource(R.drawable.btn_v3_yellow_selector);

		} else if (limitType == 1) {
			titleTextView.setText(getString(R.string.wibeetalk_pay));
			((TextView) root.findViewById(R.id.tv_multiple_user_by_talk_user_list)).setText(R.string.wibeetalk_pay_send_to_multiple_user_list_by_talk);
			((TextView) root.findViewById(R.id.tv_multiple_user_by_phone_user_list)).setText(R.string.wibeetalk_pay_send_to_multiple_user_list_by_sms);
			((View) root.findViewById(R.id.ll_dutch_multiple_user_input_reason)).setVisibility(View.GONE);
			((TextView) root.findViewById(R.id.tv_multiple_setting_title)).setText(R.string.wibeetalk_pay_send_to_multiple_option_title);
			((TextView) root.findViewById(R.id.tv_pay_send_input_dutch_pay_divide_equals)).setText(R.string.wibeetalk_pay_send_to_multiple_all_user_equals);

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

			// Only Korean-language devices color the span.
			if (language != null
					&& language.contains(Locale.KOREA.getLanguage())) {
				SpannableStringBuilder sp = new SpannableStringBuilder(
						orderNoticeTextView.getText().toString());
				// Characters 14 to 38 are colored, so the localized string must be at least 38
				// characters long or setSpan throws.
				sp.setSpan(
						new ForegroundColorSpan(Color
								.parseColor(strings.StringDecoder
										.decode("\u3f59T:gZC3a1,oI"))),
						14, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				orderNoticeTextView.setText(sp);

			}

			root.findViewById(R.id.ll_pay_multiple_order_notice_only_send_mode)
					.setVisibility(View.VISIBLE);
			root.findViewById(R.id.ll_pay_to_multiple_user_check_account_status)
					.setVisibility(View.VISIBLE);
			root.findViewById(R.id.tv_pay_to_multiple_user_check_can_transfer_money)
					.setOnClickListener(clickListener);
			root.findViewById(R.id.tv_pay_to_multiple_user_check_transaction_history)
					.setOnClickListener(clickListener);

			((TextView) root.findViewById(R.id.tv_pay_send_input_dutch_btn_ok))
					.setText(R.string.wibeetalk_pay_send);

			// The except-me option shown a few lines above is hidden again, so send mode offers
			// only the equal and custom splits.
			confirmButton.setVisibility(View.GONE);
			root.findViewById(R.id.view_pay_send_input_dutch_pay_divide_except_me_divider).setVisibility(View.GONE);

			// 돈 보내기 일 경우 : 사용자 리스트에 본인을 자동 포함시키지 않는다.
			if (selectedUserIds != null
					&& selectedUserIds.contains(UserManager.getInstance().getUserId())) {
				selectedUserIds.remove(UserManager.getInstance().getUserId());
			}

			splitMode = 5;

			headerView.setBackgroundResource(R.drawable.btn_auth_r_selector);
		}

		return root;
	}

	/**
	 * Builds a chip and an amount row for each preselected user id, in list order, then refreshes
	 * the selection and the amounts once.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentActivity activity = getActivity();
		if (activity != null && selectedUserIds != null) {
			for (int i = 0; i < selectedUserIds.size(); i++) {
				String selectedUserIdx = selectedUserIds.get(i);
				if (getActivity() != null) {
					int index = 0;
					// Index i is used when it is no more than the current chip count; otherwise
					// the chip goes first.
					if (receiverListLayout.getChildCount() >= i && i >= 0) {
						index = i;
					}
					receiverListLayout.setVisibility(View.VISIBLE);
					LayoutInflater inflater = LayoutInflater.from(getActivity());
					View selectedPersonView = inflater.inflate(R.layout.dontalk_friends_list_selected_item, null);

					UserManager manager = UserManager.getInstance();
					UserInfo info = manager.getUserInfo(getActivity(), selectedUserIdx);

					RoundedImageView profileImageView = (RoundedImageView) selectedPersonView.findViewById(R.id.iv_dontalk_friends_list_selected_item_profile);
					profileImageView.setCornerRadius((float) Global.getPixels(getActivity(), 50.0F));

					final String url = info.getDefaultSmallThumbnailPhotoKey(getActivity());
					final String thumbnailUrl = (String) profileImageView.getTag(R.string.tag_friends_list_url);

					if (url != null && thumbnailUrl != null && thumbnailUrl.equals(url) && profileImageView.getDrawable() != null) {
						// already showing this image
					} else {
						profileImageView.setTag(R.string.tag_friends_list_url, url);
						// A dropped-out user gets a fixed image, and a user without a profile key
						// gets a default background chosen from the user's index.
						if (info.isDropOut()) { // when it is drop-out user
							DrawableLoader.setImageView(getActivity(), profileImageView, strings.StringDecoder.decode("\u4f2cI[d#]F^0(@$}S&b*vdzh*W4WXsj+J+J7f"));
						}
						if (url == null) { // when it is no profile image
											// user
							String background = Global.chooseDefaultSmallThumbBackground(Global.Int(info.useridx()));
							DrawableLoader.setImageView(getActivity(), profileImageView, background);
						}
						// A key equal to one fixed value shows the movie icon; every other key is
						// loaded through ImageLoader.
						if (strings.StringDecoder.decode("\u3714+4kY{5/1AO~sNQ(T1J").equals(url)) {
							profileImageView.setImageResource(R.drawable.profile_default_movie_icon);
						} else {
							ProfileImageLoadCallback callback = new ProfileImageLoadCallback(this, url, profileImageView, info);
							ImageLoader.load(profileImageView, url, UserManager.defaultWidth, UserManager.defaultHeight, callback);
						}
						TextView nameTextView = (TextView) selectedPersonView.findViewById(R.id.tv_dontalk_friends_list_selected_item_name);
						nameTextView.setText(info.getUserName(getActivity()));

						selectedPersonView.setTag(selectedUserIdx);
						View cancelView = selectedPersonView.findViewById(R.id.view_dontalk_friends_list_selected_item_cancle);
						cancelView.setVisibility(View.GONE);
						// The chip is added only in this branch, where the image tag did not
						// already match the url.
						receiverListLayout.addView(selectedPersonView, index);
					}
				}
				// ~add view
				UserInfo info = UserManager.getInstance().getUserInfo(getActivity(), selectedUserIds.get(i));
				// The row's tag here is the user's index, not a phone number, so submitPayment
				// sends that index as the user id.
				addUserItem(info.getUserName(getActivity()), info.useridx(), i);
				if (info.getPhoneForDisplay(getActivity()) != null) {
					// The display phone, with the matches of a fixed pattern stripped, is recorded
					// so the same number picked later from contacts is rejected as a duplicate.
					if (!addedContactIds.contains(info.getPhoneForDisplay(getActivity()).replaceAll(strings.StringDecoder.decode("\u3d0bUtx"), ""))) {
						addedContactIds.add(info.getPhoneForDisplay(getActivity()).replaceAll(strings.StringDecoder.decode("\u4703z,B"), ""));
					}
				}
			}
		}

		perPersonAmountView.setText(String.format(getString(R.string.wibeetalk_dutch_pay_won_per_people), userListLayout.getChildCount()));
		// Runs after all rows exist, so the first-row rules and the split see the full list.
		refreshSelection();
		recalculateAmounts();
	}

	public final void setCallback(SendActionCallback callback) {
		// Read back through the static getCallback.
		this.callback = callback;
	}

	/** The receivers chosen before this screen opened. */
	public final void setSelectedPhones(ArrayList<String> userIds) {
		// Must be set before onCreateView, which adds or removes the current user's id from this
		// list by mode.
		this.selectedUserIds = userIds;
	}

	/**
	 * Splits the total among the users counted (the first row, the requester, is left out while
	 * "except me" is selected): each gets the total divided by their number, rounded down to the
	 * selected unit of 10, 100 or 1000 won, and the row whose choose button is selected (else the
	 * first counted one) also takes what is left over. In the custom split the users' own amounts
	 * stand and the total becomes their sum.
	 */
	final void recalculateAmounts() {
		// Returns without doing anything before onCreateView has found the views.
		if (userListLayout == null || totalAmountEdit == null) {
			return;
		}
		ArrayList<View> rows = new ArrayList<View>();
		for (int i = 0; i < userListLayout.getChildCount(); i++) {
			// Except-me leaves out row 0 regardless of whose row it is; the request-mode setup
			// places the current user there.
			if (i == 0 && confirmButton.isSelected()) {
				continue;
			}
			rows.add(userListLayout.getChildAt(i));
		}
		if (addReceiverButton.isSelected()) {
			// Sums the rows in a long; the total field has no watcher in custom mode, so this
			// setText does not loop back.
			long sum = 0;
			for (View row : rows) {
				sum += Global.Int(((PayAmountEditText) row.findViewById(R.id.et_dutch_pay_user_amount)).getAmount());
			}
			totalAmountEdit.setText(String.valueOf(sum));
			return;
		}
		// Returns early so there is no division by zero when every row is excluded.
		if (rows.isEmpty()) {
			return;
		}
		int unit = backButton.isSelected() ? 100 : (confirmButton3.isSelected() ? 1000 : 10);
		long total = Global.Int(totalAmountEdit.getAmount());
		// Example: a total of 10005 over 3 rows with unit 100 gives 10005 / 3 = 3335, rounded down
		// to 3300. The chosen row gets 10005 - 3300 * 2 = 3405.
		long each = total / rows.size() / unit * unit;
		View chosen = rows.get(0);
		// If several rows are selected, the last one wins.
		for (View row : rows) {
			if (row.findViewById(R.id.et_dutch_pay_user_btn_choose).isSelected()) {
				chosen = row;
			}
		}
		for (View row : rows) {
			long amount = row == chosen ? total - each * (rows.size() - 1) : each;
			((EditText) row.findViewById(R.id.et_dutch_pay_user_amount)).setText(String.valueOf(amount));
		}
	}

	/**
	 * Adds a receiver's chip (its name, tagged with the phone number) to the strip of added
	 * receivers; tapping the chip removes the receiver again.
	 */
	final void addFriendView(String name, String phone, int position) {
		// Does nothing while detached, because the chip needs an activity context.
		if (getActivity() == null) {
			return;
		}
		TextView chip = new TextView(getActivity());
		chip.setText(name);
		chip.setTag(phone);
		chip.setOnClickListener(new RemoveUserClickListener(this, chip));
		// Out-of-range positions append at the end (with 2 chips, 5 becomes 2), whereas
		// addUserItem sends them to the top.
		int index = position < 0 || position > receiverListLayout.getChildCount() ? receiverListLayout.getChildCount() : position;
		receiverListLayout.addView(chip, index);
		contactsScrollView.setVisibility(View.VISIBLE);
	}
}
