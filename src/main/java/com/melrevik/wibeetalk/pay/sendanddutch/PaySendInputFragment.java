/*
 * Builds the chat-room screen for sending money or requesting a dutch-pay split, on top of the PIN
 * keypad fragment it extends. onCreateView reads the arguments (receiver ids, a mode number and
 * optional preset amount, receiver and real name) and wires the title bar and the send/dutch tabs;
 * onViewCreated then calls refreshView, which lays out the screen by mode. Modes 0 and 1 fill a
 * one-receiver send form, mode 2 fills a one-receiver dutch request, and modes 3, 4 and 5 add a
 * child fragment into the content area. The many small listener classes each get this fragment and
 * reach its package-private fields and methods.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.util.ArrayList;

/**
 * 채팅방 안에서 일어나는 송금 입력 및 키패드 페이지
 */
public class PaySendInputFragment extends PaySecretKeyFragment {

	// Arguments
	ArrayList<String> receiverIds;
	/**
	 * Selects the layout in refreshView: 0 plain send, 1 send requested from a chat, 2 one-to-one
	 * dutch request, 3 multi-user dutch, 4 phone-number entry, 5 multi-user send; any other value
	 * leaves the view as onCreateView set it.
	 */
	int mode = 0;
	/**
	 * Filled only from the arguments; refreshView puts it into the amount field, and locks that
	 * field, only in mode 1.
	 */
	String presetAmount = null;
	String presetReceiver = null;
	/**
	 * In mode 1 this replaces the looked-up name as the receiver name and as the name passed to
	 * the listener and the auto-opened input screen.
	 */
	String presetRealName = null;

	// View
	boolean autoLaunched = false;

	/**
	 * Null until onCreateView runs, which is why setProgressVisible checks for null first.
	 */
	View progressBar;
	View sendButton;
	View dutchButton;

	// Dutch
	ActionResultCallback dutchHelper;

	/**
	 * Only inflates, reads arguments and binds static parts; the mode-dependent content is filled
	 * later by refreshView from onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pay_send_input_fragment, container, false);
		// Setting a click listener, even a null one, makes the root clickable on Android, so taps
		// on empty areas are consumed here instead of reaching views underneath.
		view.setOnClickListener(null);

		// arguments
		if (getArguments() != null) {
			// Without arguments receiverIds stays null and mode stays 0, so refreshView takes the
			// plain-send path and shows the no-friend dialog.
			Bundle bundle = getArguments();
			receiverIds = bundle.getStringArrayList(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3b2c7Z{;?UjMOB!;[PpELpc(m!f!Wxe4,<C)tPX9O@"));
			// A missing mode key gives 0, the plain-send layout.
			mode = bundle.getInt(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3f03>^dIP.^ZG$avMC(]kb_<$#>=*c7>2DXb"), 0);
			// Each preset field is assigned only when its lookup returns non-null, so absent
			// values keep their null defaults.
			if (bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3959u6c0ck4-5X*_D<CivdB&_D")) != null) {
				presetAmount = bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4c49NYKyDpHK}ZqDEE6<D*Z3&"));
			}
			if (bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4c38@au|m.g6sZ?omt.8:")) != null) {
				presetReceiver = bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3916Bs=/ds@_$4Tr>rl{um"));
			}
			if (bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3257wpQg4P#5ET,nZ0|xfTnnra4NpNhYDpi-NAXUi^z:")) != null) {
				presetRealName = bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4150zl$E!qB>ktNmw!PCKg64!|^Kd[Y|qVr$L^$*v"));
			}
		}

		// title
		TextView titleText = (TextView) view.findViewById(R.id.tv_dontalk_title_bar_text);
		titleText.setText(R.string.wibeetalk_pay_send_title);
		View btnClose = view.findViewById(R.id.view_dontalk_title_bar_close);
		btnClose.setVisibility(View.VISIBLE);
		// The close button gets its own listener object holding this fragment.
		btnClose.setOnClickListener(new SendInputCloseListener(this));

		// tabs
		dutchButton = view.findViewById(R.id.rl_pay_send_input_fragment_btn_dutch);
		sendButton = view.findViewById(R.id.rl_pay_send_input_fragment_btn_send);
		// Both tabs share one listener; clickListener is a field initializer, so it already exists
		// when onCreateView runs even though it is declared further down.
		dutchButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		dutchButton.setSelected(false);
		// Send starts selected; refreshView flips the selection for the dutch modes 2 and 3.
		sendButton.setSelected(true);

		progressBar = view.findViewById(R.id.pb_pay_send_input_fragment_progressbar);
		return view;
	}

	/**
	 * 송금 / 더치페이 뷰 컨트롤 클릭 리스너
	 */
	View.OnClickListener clickListener = new SendInputTabClickListener(this);

	/**
	 * Built at construction with a reference to this fragment, like the other listener fields, so
	 * it is ready before any view exists.
	 */
	PayResultListener resultListener = new SendInputPayResponseListener(this);

	/**
	 * Filter object for the amount input, holding a reference to this fragment.
	 */
	InputFilter amountFilter = new DigitsOnlyInputFilter(this);

	/**
	 * refreshView needs getView(), which only returns the view after onCreateView, so it is called
	 * here rather than earlier.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshView();
	}

	public final void setProgressVisible(boolean visible) {
		if (progressBar == null) {
			return;
		}
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called from onViewCreated and visible to the helper listeners in this package, so it can run
	 * more than once and must cope with views it already set.
	 */
	final void refreshView() {
		// Returns quietly if the fragment has no view or is detached, since every step below looks
		// views up and needs a context.
		if (getView() == null || getActivity() == null) {
			return;
		}
		if (mode == 0 || mode == 1) { // 보내기

			if (mode == 0) { // 일반 송금
				sendButton.setSelected(true);
				dutchButton.setSelected(false); // 더치
				// Plain send hides the requested-amount notice and the add-friend prompt.
				getView().findViewById(R.id.tv_pay_send_input_fragment_amount_notice).setVisibility(View.GONE);
				getView().findViewById(R.id.ll_pay_send_input_fragment_plz_frist_add_friend).setVisibility(View.GONE);
			} else if (mode == 1) { // 톡에서 직접 요청 들어온 송금
				// A send requested from a chat hides both tabs so the user cannot switch to dutch
				// mode.
				sendButton.setVisibility(View.GONE);
				dutchButton.setVisibility(View.GONE);

				getView().findViewById(R.id.tv_pay_send_input_fragment_amount_notice).setVisibility(View.VISIBLE);
				((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_amount_notice))
						.setText(getString(R.string.wibeetalk_dutch_pay_rquested_pay_send_notice));

				// set amount
				if (presetAmount != null) {
					((EditText) getView().findViewById(R.id.et_pay_send_input_fragment_amount)).setText(presetAmount);
				}
				// The amount is fixed by the request; the field is disabled whether or not a
				// preset amount was given.
				getView().findViewById(R.id.et_pay_send_input_fragment_amount).setEnabled(false);

				// hide friend check view
				getView().findViewById(R.id.ll_pay_send_input_fragment_plz_frist_add_friend).setVisibility(View.GONE);
				// check is friend
				if (receiverIds.get(0) != null && !receiverIds.get(0).isEmpty()) {
					// The receiver counts as a friend only if the id is in my friend list and is
					// neither blocked nor hidden; a missing user or empty list leaves isfriend
					// false.
					UserInfo userInfo = UserManager.getInstance().getMyUserInfo();
					boolean isfriend = false;
					if (userInfo != null && userInfo.getFriends() != null && !userInfo.getFriends().isEmpty()) {
						for (String item : userInfo.getFriends()) {
							if (receiverIds.get(0).equals(item)
									&& !UserManager.getInstance().isBlockedFriend(receiverIds.get(0))
									&& !UserManager.getInstance().isHiddenFriend(receiverIds.get(0))) {
								isfriend = true;
								break;
							}
						}
					}
					// For non-friends the add-friend prompt is shown with its checkbox reset to
					// unchecked and a toggle listener attached.
					if (!isfriend) {
						getView().findViewById(R.id.ll_pay_send_input_fragment_plz_frist_add_friend).setVisibility(
								View.VISIBLE);
						getView().findViewById(R.id.view_pay_send_input_fragment_plz_frist_add_friend_check_box)
								.setSelected(false);
						getView()
								.findViewById(R.id.view_pay_send_input_fragment_plz_frist_add_friend_check_box)
								.setBackgroundResource(R.drawable.btn_moim_checkbox01_off_white);
						getView().findViewById(R.id.view_pay_send_input_fragment_plz_frist_add_friend_check_box)
								.setOnClickListener(new FriendCheckToggleListener(this));
					}
				}
			}
			((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_receiver_title))
					.setText(getString(R.string.wibeetalk_pay_receiver));
			((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_receiver_real_name_title))
					.setText(getString(R.string.wibeetalk_pay_receiver_name));
			// Modes 0 and 1 show different notices under the receiver real-name field.
			if (mode == 0) {
				((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_receiver_real_notice))
						.setText(getString(R.string.wibeetalk_pay_receiver_name_warnning));
			} else if (mode == 1) {
				((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_receiver_real_notice))
						.setText(getString(R.string.wibeetalk_pay_request_user_input_real_name_notice));
			}

			((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_amount_title))
					.setText(getString(R.string.wibeetalk_pay_send_amount)); // 보내는
																				// 금액

			getView().findViewById(R.id.ll_pay_send_input_talk_check_avilable_amount).setVisibility(View.VISIBLE);
			// Send modes show the send button and hide the request button; mode 2 does the
			// opposite.
			getView().findViewById(R.id.tv_pay_send_input_fragment_send).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.tv_pay_send_input_fragment_request).setVisibility(View.GONE);

			// requested dutch info
			getView().findViewById(R.id.ll_pay_send_input_talk_mode_requested_dutch).setVisibility(View.GONE);

			// The form needs a non-empty first receiver id; otherwise the no-friend dialog is
			// shown and nothing is bound.
			if (receiverIds != null && receiverIds.size() > 0 && receiverIds.get(0) != null
					&& !receiverIds.get(0).isEmpty()) {
				UserInfo user = UserManager.getInstance().getUserInfo(getActivity(), receiverIds.get(0));
				// An unknown user ends the refresh early, leaving the profile, name and button
				// listeners below unset.
				if (user == null) {
					return;
				}

				RoundedImageView profileView = (RoundedImageView) getView().findViewById(
						R.id.iv_pay_send_input_fragment_profile_image);
				// Draws the profile as a 30dp-radius rounded image with a 0.5dp white border,
				// converted to pixels for this device.
				profileView.setCornerRadius((float) Global.getPixels(getActivity(), 30.0f));
				profileView.setBorderWidth(Global.getPixels(getActivity(), 0.5f));
				profileView.setBorderColor(getResources().getColor(R.color.dontalk_white));
				DrawableLoader.setImageView(getActivity(), profileView,
						P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3556nB$~akWuxB,DWyEa~?0R,nqkxnFo!cm~x7E"));
				// The thumbnail is loaded only when the user has a photo key; otherwise the view
				// keeps what DrawableLoader set.
				String photoKey = user.getDefaultProfileThumbnailPhotoKey();
				if (photoKey != null) {
					ImageLoader.loadImage(profileView, photoKey, UserManager.profileThumbnailWidth,
							UserManager.profileThumbnailHeight);
				}

				String name = user.getUserName(getActivity());
				if (name != null && !name.isEmpty()) {
					((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_profile_name)).setText(name);
				}

				TextView tvUserName = (TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_receiver_name);
				// The receiver name is filled only while the field is empty, so a name already
				// entered survives another refresh.
				if (tvUserName.getText() == null || tvUserName.getText().toString().isEmpty()) {
					if (name != null && !name.isEmpty()) {
						tvUserName.setText(name);
					}
				}

				// talk preset real name
				if (mode == 1 && presetRealName != null && !presetRealName.isEmpty()) {
					if (name == null || name.isEmpty()) {
						((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_profile_name))
								.setText(presetRealName);
					}
					// From here on name holds the preset real name, so the click listener and the
					// auto-opened input use it.
					name = presetRealName;
					tvUserName.setText(presetRealName);
				}

				// Tapping the receiver name reopens the name input through this listener.
				tvUserName.setOnClickListener(new SendInputModeClickListener(this, tvUserName, name));

				// available balance
				getView().findViewById(R.id.tv_pay_send_input_fragment_btn_check_can_transfer_money)
						.setOnClickListener(new OpenBalanceClickListener(this));
				// transaction history
				getView().findViewById(R.id.tv_pay_send_input_fragment_btn_transaction_history)
						.setOnClickListener(new OpenTransactionHistoryClickListener(this));

				// The send button is bound with the receiver-name view so the listener can read
				// the current name when clicked.
				getView().findViewById(R.id.tv_pay_send_input_fragment_send).setOnClickListener(
						new SendConfirmClickListener(this, tvUserName));

				// 받는 사람 입력 화면은 처음 한 번만 자동으로 연다
				if (!autoLaunched) {
					// Set before the call so later refreshes do not open the receiver-name screen
					// again.
					autoLaunched = true;
					// Opens the name input with first state 0.
					showReceiverNameInput(0, tvUserName, name);
				}
			} else {
				// Reached when receiverIds is null, empty or its first id is null or empty.
				showDialog(getString(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry));
			}

		} else if (mode == 2) { // 1:1 더치페이 요청
			// One-to-one dutch request: the dutch tab is selected and the labels below switch to
			// requester wording.
			sendButton.setSelected(false);
			dutchButton.setSelected(true);

			if (receiverIds != null && receiverIds.size() > 0) {
				((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_receiver_title))
						.setText(getString(R.string.wibeetalk_dutch_pay_request_user));
				((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_receiver_real_name_title))
						.setText(getString(R.string.wibeetalk_dutch_pay_request_user_real_name));
				((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_receiver_real_notice))
						.setText(getString(R.string.wibeetalk_dutch_pay_request_user_real_name_notice));
				((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_amount_title))
						.setText(getString(R.string.wibeetalk_dutch_pay_request_amount2)); // 요청
																							// 금액

				getView().findViewById(R.id.ll_pay_send_input_fragment_plz_frist_add_friend).setVisibility(View.GONE);
				// Hides the balance check and send button and shows the request button and amount
				// notice instead.
				getView().findViewById(R.id.ll_pay_send_input_talk_check_avilable_amount).setVisibility(View.GONE);
				getView().findViewById(R.id.tv_pay_send_input_fragment_send).setVisibility(View.GONE);
				getView().findViewById(R.id.tv_pay_send_input_fragment_request).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.tv_pay_send_input_fragment_amount_notice).setVisibility(View.VISIBLE);
				((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_amount_notice))
						.setText(getString(R.string.wibeetalk_dutch_pay_request_amount_notice));

				getView().findViewById(R.id.ll_pay_send_input_talk_mode_requested_dutch).setVisibility(View.VISIBLE);

				// Only the first id is used; extra ids are ignored in this mode.
				String uid = receiverIds.get(0);

				// A null user returns here, leaving the request button without a listener.
				UserInfo user = UserManager.getInstance().getUserInfo(getActivity(), uid);
				if (user == null) {
					return;
				}

				RoundedImageView profileView = (RoundedImageView) getView().findViewById(
						R.id.iv_pay_send_input_fragment_profile_image);
				profileView.setCornerRadius((float) Global.getPixels(getActivity(), 30.0f));
				profileView.setBorderWidth(Global.getPixels(getActivity(), 0.5f));
				profileView.setBorderColor(getResources().getColor(R.color.dontalk_white));
				DrawableLoader.setImageView(getActivity(), profileView,
						P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4c10(ct{0b5Y}=%)AFC?r&+>jLXe1gix@+e2"));
				String photoKey = user.getDefaultProfileThumbnailPhotoKey();
				if (photoKey != null) {
					ImageLoader.loadImage(profileView, photoKey, UserManager.profileThumbnailWidth,
							UserManager.profileThumbnailHeight);
				}

				String name = user.getUserName(getActivity());
				TextView tvUserName = (TextView) getView().findViewById(
						R.id.tv_pay_send_input_fragment_receiver_name);
				// Unlike the send branch, only null is checked, so an empty name is still written
				// into both fields.
				if (name != null) {
					((TextView) getView().findViewById(R.id.tv_pay_send_input_fragment_profile_name)).setText(name);
					if (tvUserName.getText() == null || tvUserName.getText().toString().isEmpty()) {
						tvUserName.setText(name);
					}
				}

				tvUserName.setOnClickListener(new DutchInputModeClickListener(this, tvUserName, name));

				// The request button gets the name view and the receiver id so it can read both
				// when clicked.
				getView().findViewById(R.id.tv_pay_send_input_fragment_request).setOnClickListener(
						new DutchRequestClickListener(this, tvUserName, uid));

			} else {
				showDialog(getString(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry));
			}
		} else if (mode == 3) { // 채팅방에서 들어온 다중에게 대한 더치페이
			sendButton.setSelected(false);
			dutchButton.setSelected(true);
			if (receiverIds != null && receiverIds.size() > 0) {
				// Multi-user dutch passes 0 to the multi-user fragment, where mode 5 passes 1, and
				// hands it the receiver list plus a callback back to this fragment.
				PaySendToMultipleUserFragment fragment = new PaySendToMultipleUserFragment(0);
				fragment.setSelectedPhones(receiverIds);
				fragment.setCallback(new DutchInputCallback(this));

				// Added without a back-stack entry, so Back does not pop it alone;
				// commitAllowingStateLoss lets the commit happen even after state is saved.
				getFragmentManager().beginTransaction().add(R.id.rl_pay_send_input_fragment_content, fragment,
						P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4d0bb-T1dZeI3YO>WjtQt,2LgD1Zn$d4P?nyMK!b_q"))
						.commitAllowingStateLoss();
			} else {
				showDialog(getString(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry));
			}
		} else if (mode == 4) { // 더치페이 하려는 다수들의 전화번호 입력
			// Phone-number entry does not need receiverIds, so unlike the other modes there is no
			// empty-list dialog.
			final DutchNumberInputFragment fragment = new DutchNumberInputFragment();
			fragment.setPresenter(new SendInputResultListener(this));

			// This one goes on the back stack, so Back removes it and returns to this fragment.
			getFragmentManager()
					.beginTransaction()
					.add(R.id.rl_pay_send_input_fragment_content, fragment,
							P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3c46}_P%ck^:MFOhcG*}^Rgs6;n|_D|cqGX[(E"))
					.addToBackStack(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u444ce8Y9$,S!m8?m5gsA@+euzd|N<OK4le?<w")).commitAllowingStateLoss();

		} else if (mode == 5) { // 채팅보낸 여러사람한테 보내는 경우
			// Multi-user send keeps the send tab selected and embeds the same multi-user fragment
			// with 1 and a send callback.
			sendButton.setSelected(true);
			dutchButton.setSelected(false);
			if (receiverIds != null && receiverIds.size() > 0) {
				PaySendToMultipleUserFragment fragment = new PaySendToMultipleUserFragment(1);
				fragment.setSelectedPhones(receiverIds);
				fragment.setCallback(new SendInputCallback(this));

				getFragmentManager().beginTransaction().add(R.id.rl_pay_send_input_fragment_content, fragment,
						P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u551epq[!Y>FhTBH@e,R,YSR=lcV7=7ZjKIv~DVMSqF"))
						.commitAllowingStateLoss();
			} else {
				showDialog(getString(R.string.wibeetalk_pay_alert_dont_have_friend_plz_retry));
			}
		}
	}

	/**
	 * 받는사람 입력 Activity Fragment와 송금 Activity의 Listener 사이를 중계
	 */
	final void showReceiverNameInput(int firstState, TextView v, String name) {
		// Does nothing when detached or when no name view is given.
		if (getActivity() == null || v == null)
			return;
		PayInputReceiverNameFragment receiverNameFragment = new PayInputReceiverNameFragment();

		// If the name view already has text, that text is the first value and name the second;
		// otherwise name is the first and the second is null.
		if (v.getText() != null && !v.getText().toString().isEmpty()) {
			receiverNameFragment.setInputState(firstState, v.getText().toString(), name);
		} else {
			receiverNameFragment.setInputState(firstState, name, null);
		}

		// The callback writes the chosen name back into the given view.
		receiverNameFragment.callback = new SendInputTextListener(this, v);

		// Uses a fixed tag and back-stack name, so Back closes the input screen and returns here.
		getFragmentManager().beginTransaction().add(R.id.rl_pay_send_input_fragment_content, receiverNameFragment, "PayInputReceiverNameFragment").addToBackStack("PayInputReceiverNameFragment")
				.commitAllowingStateLoss();
	}

	/**
	 * In mode 4 this closes the whole activity and returns true; other modes fall back to the
	 * keypad behaviour of the parent class.
	 */
	@Override
	public final boolean activateKeypad() {
		// 다수 더치페이 번호 입력 중이면 화면을 닫는다
		if (getActivity() != null && mode == 4) {
			getActivity().finish();
			return true;
		}
		return super.activateKeypad();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result for request code 2000 or 2001 finishes the activity; the parent
		// handler still runs afterwards for every result.
		if (resultCode == Activity.RESULT_OK && (requestCode == 2000 || requestCode == 2001)) {
			getActivity().finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Static accessor that lets helper classes reach the send tab view of a given fragment
	 * instance.
	 */
	static View getSendButton(PaySendInputFragment o) {
		return o.sendButton;
	}

}
