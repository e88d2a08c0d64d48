/*
 * Runs one step of a payment sign-up screen that asks for an extra proof of identity. The proof is
 * either a one-time password or a two-part security card code on one panel, or an account auth
 * number on the other. The kind code is stored with setAuthKind before the view exists;
 * onViewCreated turns it into authState and calls refreshAuthView, which closes open keypads,
 * shows the matching panel and runs setupInputViews or setupAccountViews to start a PayManager
 * request and attach input listeners. The submit methods read each SecureKeypad's text and digit
 * count, check them, turn loading on through notifyListener and pass the text, with firstPin,
 * secondPin, publicKey and the card seeds, to PayManager along with a callback holding this
 * fragment. The package-level static methods let those listener and callback classes read and
 * change the tabs, authState, authKind and the destroyed flag.
 */
package com.melrevik.wibeetalk.pay.join;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAuthInfo;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.quarira.transkey.SecureKeypad;
import obfuscation.support.text.strings.runtime.decoding.internal.generated.resources.tables.values.lookup.keys.cipher.data.codec.core.util.common.base.shared.impl.engine.layer.module.provider.service.StringDecoder;

public class PayJoinAdditionalAuthenticationFragment extends PaySecretKeyFragment {

	/**
	 * The three values authState can hold. onViewCreated picks one from authKind, and
	 * refreshAuthView treats 0 and 1 as the security panel and 2 as the account panel.
	 */
	private static final int AUTH_STATE_OTP = 0;
	private static final int AUTH_STATE_SECURITY_CARD = 1;
	private static final int AUTH_STATE_ACCOUNT = 2;

	/**
	 * Codes compared against authKind with equals in onViewCreated: "O" selects state 0 and "K"
	 * selects state 1. Any other value, null included, falls through to state 2, the account
	 * panel.
	 */
	private static final String KIND_OTP = "O";
	private static final String KIND_SECURITY_CARD = "K";

	/**
	 * Outer containers for the two panels. refreshAuthView shows securityLayout and hides
	 * accountLayout with GONE for states 0 and 1, and does the reverse for state 2, so exactly one
	 * panel takes space after a refresh with a valid state.
	 */
	View securityLayout;
	View accountLayout;
	/**
	 * Public views looked up in onCreateView and null before it runs. setupInputViews writes
	 * noticeText and typeNameText and shows either otpFrame or securityCardFrame depending on
	 * authState.
	 */
	public TextView noticeText;
	public TextView typeNameText;
	public View otpFrame;
	public EditText otpInput;
	public View securityCardFrame;
	public TextView cardFrontNumber;
	public TextView cardBackNumber;
	View boxLeft;
	View boxRight;
	/**
	 * Tab labels for the two panels. Both share the single clickListener instance, and
	 * refreshAuthView recolours them on every call to mark the active one.
	 */
	TextView securityWayTab;
	TextView accountAuthTab;
	/**
	 * Markers under the two tabs. After refreshAuthView handles state 0, 1 or 2, one is VISIBLE
	 * and the other INVISIBLE, which keeps its space so the tab row does not shift.
	 */
	private View leftIndicator;
	private View rightIndicator;
	/**
	 * Set true only after super.onDestroy; isDestroyed reports it to code outside this class.
	 */
	boolean destroyed = false;
	/**
	 * Starts at 0, the OTP state, until onViewCreated sets it from authKind. setAuthState can
	 * change it later, but the screen follows the new value only after refreshAuthView runs.
	 */
	int authState = 0;
	/**
	 * Kind code read once in onViewCreated to choose the first panel. Its starting value comes
	 * from StringDecoder at construction; setAuthKind replaces it, and a replacement decides the
	 * first panel only when made before onViewCreated.
	 */
	String authKind = StringDecoder.decode("\u4614LA,");
	/**
	 * Stays null until setFirstPin is called, and is passed as-is to verifyOtp and
	 * sendSecurityCard.
	 */
	private String firstPin = null;
	/**
	 * Sent as the first value after the activity in both verifyOtp and sendSecurityCard. It starts
	 * with a value from StringDecoder, and setSecondPin replaces it.
	 */
	private String secondPin = StringDecoder.decode("\u360bzd>T");
	/**
	 * Secure keypads for the OTP field, the left and right security card fields and the account
	 * number field. They start null; refreshAuthView and every submit method check for null before
	 * use, and a submit method whose keypad is still null returns without a popup or a request.
	 */
	SecureKeypad otpKeypad = null;
	SecureKeypad cardLeftKeypad = null;
	SecureKeypad cardRightKeypad = null;
	SecureKeypad accountKeypad = null;
	/**
	 * Seeds sent next to the left and right card entries in sendSecurityCard. They start null and
	 * are passed exactly as stored, null included.
	 */
	String leftSeed = null;
	String rightSeed = null;
	/**
	 * Set in onCreateView when PayManager has settings. Otherwise it stays null and is passed as
	 * null to verifyOtp and sendSecurityCard.
	 */
	String publicKey = null;
	/**
	 * Gets loading-indicator changes through notifyListener. It starts null, and while it is null
	 * those changes are dropped without error.
	 */
	ProceedListener stateListener = null;
	/**
	 * One instance shared by both tabs. It is built during field initialisation, so it holds this
	 * fragment from construction on, before any view exists.
	 */
	View.OnClickListener clickListener = new PayAuthTabClickListener(this);

	/**
	 * Takes no arguments, as the Android fragment framework requires when it recreates a fragment
	 * from saved state. Configuration comes later through setAuthKind, setFirstPin, setSecondPin
	 * and the lifecycle methods.
	 */
	public PayJoinAdditionalAuthenticationFragment() {
		super();
		int scratch = 0x32 | 0x3c06;
		if ((scratch & ~0x3d45) == 0) {
			int scratch1 = -836 % 20048;
			int scratch2 = scratch1 | 0x79ca;
			int scratch3 = (scratch1 - -5416) / 7782;
			int scratch4 = scratch3 / 11915;
			int scratch5 = scratch3 + 21020 - 27667;
			int scratch6 = scratch5 - 15259;
			int scratch7 = scratch5 / -8228;
			int scratch8 = ~0x71f2 & 0x4bf2;
			int scratch9 = scratch8 - 32604;
			int scratch10 = scratch8 / -26110;
			int scratch11;
			do {
				int scratch12 = -29757 / 19378;
				int scratch13 = scratch12 | 0xffffed9b;
				int scratch14 = (scratch12 - 19794) % -16505;
				int scratch15 = scratch14 / 14241;
				int scratch16 = scratch14 / 1937 | 0xfffff028;
				int scratch17 = scratch16 | 0xffffa8fd;
				int scratch18 = scratch16 - 17292;
				int scratch19 = -5773 + 5545;
				int scratch20 = scratch19 - 24707;
				int scratch21 = scratch19 / 10545 % -12332;
				int scratch22 = scratch21 + 29002;
				int scratch23 = (scratch21 + 23348) % 16893;
				int scratch24 = scratch23 + 4781;
				if (scratch23 - 10239 == 0) {
					int scratch25 = -8870 % 9363;
					int scratch26 = scratch25 - 15936;
					int scratch27 = scratch25 - -487 + 27810;
					int scratch28 = scratch27 % 16905;
					int scratch29 = scratch27 + 30511 & 0x1bc9;
					int scratch30 = scratch29 & 0xdd2;
					int scratch31 = scratch29 & 0x4983;
					int scratch32 = 0xfffffe1f | 0xffffe69a;
					int scratch33 = scratch32 | 0xfffff56d;
					int scratch34 = scratch32 - 8383 & 0;
				}
				int scratch25 = 0x71b0 & 0x3568;
				int scratch26 = scratch25 | 0xffffb0d8;
				int scratch27 = (scratch25 - 11595) % -23577;
				int scratch28 = scratch27 % -17488;
				int scratch29 = scratch27 & ~0x7f5d | 0xffffe37e;
				int scratch30 = scratch29 | 0xfffffd18;
				int scratch31 = scratch29 % 10873;
				int scratch32 = -29463 - 31366;
				int scratch33 = scratch32 % -7274;
				int scratch34 = scratch32 + 16140 & 0x41b1;
				int scratch35 = scratch34 / -7496;
				scratch11 = (scratch34 - 2647) / 9148;
				int scratch36 = scratch11 & ~0x3061;
			} while ((scratch11 % 29374 & 0) != 0);
			int scratch12 = -17697 - 23571;
			int scratch13 = scratch12 + 25883;
			int scratch14 = (scratch12 + 19818) / -15700;
			int scratch15 = scratch14 / 5754;
			int scratch16 = scratch14 % 15945;
			int scratch17 = 0xffffb0be | 0x7975;
			int scratch18 = scratch17 % 25385;
			int scratch19 = scratch17 / 4595 & 0;
		}
		int scratch1 = 0x4158 | 0x332f;
		int scratch2 = (scratch1 & ~0x5c01) % 14230;
		int scratch3 = scratch | 0xffffc2a2;
		int scratch4 = scratch1 | 0xffffd34f;
		int scratch5 = scratch2 & ~0x4585;
		int scratch6 = scratch2 - -15699;
	}

	/**
	 * super.onCreate runs first, and then destroyed is cleared. An instance that goes through
	 * onCreate again after onDestroy therefore reports false to isDestroyed and access$8400.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		int scratch = 591 / 4769;
		int scratch1 = scratch & ~0x270;
		int scratch2 = (scratch - -13983) % -17251;
		int scratch3 = scratch2 & ~0x4a4;
		int scratch4 = scratch2 % -23572 & 0x26d5;
		int scratch5 = scratch4 / -20744;
		if (scratch4 + 13207 == 0) {
			int scratch6 = -1811 / -2805;
			int scratch7 = scratch6 & ~0x2039;
			int scratch8 = scratch6 - 28477 & ~0x3a5b;
			int scratch9 = scratch8 | 0x29c8;
			int scratch10 = scratch8 % 30893 % -27074;
			int scratch11 = scratch10 % 21071;
			int scratch12 = scratch10 % -10680;
			int scratch13 = 0xffffd083 | 0x7f26;
			int scratch14 = scratch13 % -27625;
			int scratch15 = (scratch13 + 14471) % 18022;
			int scratch16 = scratch15 | 0xffffda85;
			int scratch17 = scratch15 % 19324;
			int scratch18;
			do {
				int scratch19 = 0x5526 & ~0x2d10;
				int scratch20 = scratch19 | 0x995;
				int scratch21 = (scratch19 + 5579) / 14739;
				int scratch22 = scratch21 - 7838;
				int scratch23 = scratch21 - 5096 & 0x4ae6;
				int scratch24 = scratch23 % -8941;
				int scratch25 = scratch23 & ~0x7beb;
				int scratch26 = -30006 / -3542;
				int scratch27 = scratch26 - 32008;
				if (scratch26 / 15589 == 0) {
					int scratch28 = -9345 / -1649;
					int scratch29 = scratch28 | 0x72fb;
					int scratch30 = scratch28 % -14663 | 0xffff89ba;
					int scratch31 = scratch30 % -28131;
					int scratch32 = scratch30 - 10565;
					int scratch33 = 21945 + 5180;
					int scratch34 = scratch33 | 0xffffedda;
					int scratch35 = scratch33 - 8490 & 0;
				}
				int scratch28 = -31801 % -2154;
				int scratch29 = scratch28 % 17969;
				int scratch30 = scratch28 - 9424 | 0x1a7d;
				int scratch31 = scratch30 & ~0x33bd;
				int scratch32 = scratch30 + 16241;
				int scratch33 = 15601 - 3823;
				int scratch34 = scratch33 & 0x2ed;
				int scratch35 = scratch33 % 25306 & 0x3f77;
				int scratch36 = scratch35 % 9738;
				scratch18 = scratch35 & ~0x68dc | 0xffffdbb0;
				int scratch37 = scratch18 + 14721;
			} while ((scratch18 - -16530 & 0) != 0);
			int scratch19 = 0x3e0a | 0xffffc93c;
			int scratch20 = scratch19 | 0x41d6;
			int scratch21 = scratch19 & 0x63df;
			int scratch22 = 0x27c4 | 0xfffff8f3;
			int scratch23 = scratch22 % 821;
			int scratch24 = (scratch22 & ~0x556a) % 1752;
			int scratch25 = scratch24 % 1818;
			int scratch26 = scratch24 / 4847 & 0;
		}
		int scratch6 = 19474 % 18254;
		int scratch7 = scratch6 + 21282;
		int scratch8 = scratch6 % 19129 & 0x534b;
		int scratch9 = scratch8 | 0xffffecec;
		int scratch10 = scratch8 + 22792;
		super.onCreate(savedInstanceState);
		destroyed = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int scratch = -11536 - 24568;
		int scratch1 = scratch & ~0x3b05;
		if (scratch / -899 == 0) {
			int scratch2 = ~0x5ba2 & 0x2533;
			int scratch3 = scratch2 % 3921;
			int scratch4 = scratch2 % 15092 / -4337;
			int scratch5 = scratch4 % -9771;
			int scratch6 = scratch4 % -10742;
			int scratch7 = 0xffffe06b | 0x5f70;
			int scratch8 = scratch7 | 0x3e94;
			int scratch9 = (scratch7 - -4122) % -28313;
			int scratch10 = scratch9 / 3559;
			int scratch11 = scratch9 / 26134;
			int scratch12;
			do {
				int scratch13 = 30431 / -468;
				int scratch14 = scratch13 % -11269;
				int scratch15 = scratch13 % 1210 - 9765;
				int scratch16 = scratch15 / -7058;
				int scratch17 = scratch15 / -21046;
				int scratch18 = -4530 - 13928;
				int scratch19 = scratch18 % 20832;
				int scratch20 = scratch18 & ~0x4e1a | 0xffffc8b7;
				int scratch21 = scratch20 % -25775;
				if (scratch20 - -22115 == 0) {
					int scratch22 = -22870 / -13426;
					int scratch23 = scratch22 + 1085;
					int scratch24 = (scratch22 + 7963) / -1856;
					int scratch25 = scratch24 / 7450;
					int scratch26 = scratch24 / 25611;
					int scratch27 = -11633 + 5464;
					int scratch28 = scratch27 / -31516;
					int scratch29 = scratch27 - 10109 & 0;
				}
				int scratch22 = ~0x4c27 & ~0x1f75;
				int scratch23 = scratch22 - 22933;
				int scratch24 = scratch22 + 26828;
				int scratch25 = 0x35b6 & ~0x187f;
				int scratch26 = scratch25 + 2018;
				scratch12 = scratch25 % -28074 & ~0x6817;
				int scratch27 = scratch12 & ~0x756f;
			} while ((scratch12 % 31258 & 0) != 0);
			int scratch13 = 0x5d9f | 0x489;
			int scratch14 = scratch13 - 5137;
			int scratch15 = (scratch13 - 15161) % 3372;
			int scratch16 = scratch15 & 0x2d58;
			int scratch17 = scratch15 - 31654 & 0x78f3;
			int scratch18 = scratch17 | 0x577a;
			int scratch19 = scratch17 - 14166;
			int scratch20 = 18530 % -1173;
			int scratch21 = scratch20 - 2032;
			int scratch22 = scratch20 & ~0x6d12 & 0x4b07;
			int scratch23 = scratch22 % -18294;
			int scratch24 = scratch22 % -31562 & 0;
		}
		int scratch2 = 0xffffba94 | 0x6402;
		int scratch3 = scratch2 / 26925;
		int scratch4 = scratch2 % -26133 / 14974;
		int scratch5 = scratch4 | 0x3bb4;
		int scratch6 = (scratch4 - 19848) / 7341;
		int scratch7 = scratch6 | 0xffff8a43;
		int scratch8 = scratch6 - 300;
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself. Attaching here would give the view a parent before that step.
		View view = inflater.inflate(R.layout.pay_join_additional_authentication_fragment, container, false);
		// A View becomes clickable when setOnClickListener is called, even with null. The root
		// therefore takes taps on empty areas instead of letting them reach views behind this
		// fragment.
		view.setOnClickListener(null);

		// The settings object can be null. In that case publicKey keeps its current value, null on
		// a fresh instance, and later submit calls send that null.
		PayAuthInfo info = PayManager.getInstance().getSettings();
		if(info != null) {
			publicKey = info.getPublicKey();
		}

		// These four lookups must happen before any refreshAuthView call, because it uses both
		// tabs and both indicators with no null checks.
		securityWayTab = (TextView) view.findViewById(R.id.tv_pay_join_additional_authentication_fragment_security_way);
		accountAuthTab = (TextView) view.findViewById(R.id.tv_pay_join_additional_authentication_fragment_account_certification);
		leftIndicator = view.findViewById(R.id.view_pay_join_additional_authentication_fragment_indicator_left);
		rightIndicator = view.findViewById(R.id.view_pay_join_additional_authentication_fragment_indicator_right);

		// Both tabs get the same listener object from the field, so one PayAuthTabClickListener
		// handles taps on either tab.
		securityWayTab.setOnClickListener(clickListener);
		accountAuthTab.setOnClickListener(clickListener);

		// The two panels that refreshAuthView swaps. If an id were missing from the inflated
		// layout the field would stay null and fail later, when its visibility is set.
		securityLayout = view.findViewById(R.id.ll_pay_input_security_authentication_layout);
		accountLayout = view.findViewById(R.id.ll_pay_input_account_authentication_layout);

		// Notice and label texts that setupInputViews rewrites from string resources, one pair for
		// OTP and one for the security card.
		noticeText = (TextView) view.findViewById(R.id.tv_pay_input_security_authentication_fragment_notice);
		typeNameText = (TextView) view.findViewById(R.id.tv_pay_input_security_authentication_fragment_type_name);

		// The OTP frame and the security card frame sit inside the security panel. setupInputViews
		// shows one and hides the other with GONE, so the hidden one takes no space.
		otpFrame = view.findViewById(R.id.ll_pay_input_security_authentication_fragment_input_otp_frame);
		otpInput = (EditText)view.findViewById(R.id.et_pay_input_security_authentication_fragment_otp);

		securityCardFrame = view.findViewById(R.id.ll_pay_input_security_authentication_fragment_input_security_card_frame);
		cardFrontNumber = (TextView) view.findViewById(R.id.tv_pay_input_security_authentication_fragment_security_card_front_number);
		cardBackNumber = (TextView) view.findViewById(R.id.tv_pay_input_security_authentication_fragment_security_card_back_number);

		boxLeft = view.findViewById(R.id.ll_pay_input_security_box_left);
		boxRight = view.findViewById(R.id.ll_pay_input_security_box_right);

		// The OK button gets its own new PayAuthTabClickListener rather than the shared
		// clickListener. The send button for the account number gets an
		// AdditionalAuthSendClickListener. Both are built with this fragment.
		view.findViewById(R.id.tv_pay_join_additional_ok).setOnClickListener(new PayAuthTabClickListener(this));
		view.findViewById(R.id.tv_pay_input_account_authentication_send_auth_number).setOnClickListener(new AdditionalAuthSendClickListener(this));

		return view;
	}

	/**
	 * Forwards a visibility value to stateListener.setLoadingVisibility. Every method in this
	 * class that starts a PayManager request calls it with View.VISIBLE just before the request;
	 * none of them passes another value.
	 */
	private void notifyListener(int visibility) {
		int scratch = -16313 / 23825;
		int scratch1 = scratch | 0xfffff86c;
		int scratch2 = (scratch % 1456) / 10323;
		int scratch3 = scratch2 % 753;
		int scratch4 = (scratch2 / 1920) % -12021;
		int scratch5 = scratch4 & ~0x2796;
		if ((scratch4 & 0x42b4) == 0) {
			int scratch6 = -17638 % -30329;
			int scratch7 = scratch6 + 22887;
			int scratch8 = (scratch6 / -10596) | 0xffffba53;
			int scratch9 = scratch8 - 4590;
			int scratch10 = scratch8 & ~0xaa9;
			int scratch11 = -21153 % 15053;
			int scratch12 = scratch11 + 19436;
			int scratch13 = (scratch11 - -325) / -3213;
			int scratch14 = scratch13 | 0xffffbfa4;
			int scratch15 = (scratch13 / -23006) | 0xffff8116;
			int scratch16 = scratch15 % 22887;
			int scratch17 = scratch15 & ~0x4660;
			int scratch18;
			do {
				int scratch19 = 0xfffff473 | 0x59d6;
				int scratch20 = scratch19 / 6293;
				int scratch21 = scratch19 % -21113;
				int scratch22 = -3881 % -9179;
				int scratch23 = scratch22 % 24271;
				int scratch24 = (scratch22 - 16706) | 0x291f;
				int scratch25 = scratch24 | 0xffffcdf3;
				int scratch26 = (scratch24 - 692) & 0x33;
				int scratch27 = scratch26 + 14832;
				if (scratch26 / 5482 == 0) {
					int scratch28 = 0xffffe8aa | 0xffff95a2;
					int scratch29 = scratch28 / -20100;
					int scratch30 = scratch28 / -29187 - 8837;
					int scratch31 = scratch30 / -23671;
					int scratch32 = scratch30 % -19573;
					int scratch33 = 0xfffff09c | 0xffffe6e6;
					int scratch34 = scratch33 & 0x4593;
					int scratch35 = (scratch33 + 6905) & 0x78df;
					int scratch36 = scratch35 | 0xfffff905;
					int scratch37 = (scratch35 % 2860) % 8042;
					int scratch38 = scratch37 | 0xffffbe53;
					int scratch39 = (scratch37 & ~0x7b1f) & 0;
				}
				int scratch28 = 19523 % 2315;
				int scratch29 = scratch28 - 30965;
				int scratch30 = (scratch28 / -9478) % -11393;
				int scratch31 = scratch30 | 0xffffa52f;
				int scratch32 = scratch30 % -9424;
				int scratch33 = ~0x6e8d & 0x65cb;
				int scratch34 = scratch33 - 8775;
				scratch18 = (scratch33 - 25382) / 28997;
				int scratch35 = scratch18 % -21040;
			} while (((scratch18 - -6057) & 0) != 0);
			int scratch19 = ~0x4c45 & ~0x32a3;
			int scratch20 = scratch19 / 24243;
			int scratch21 = (scratch19 / -32520) % -784;
			int scratch22 = scratch21 + 8247;
			int scratch23 = (scratch21 & ~0x1b5f) & 0x4fb5;
			int scratch24 = scratch23 & ~0x789e;
			int scratch25 = scratch23 / 19087;
			int scratch26 = 0xfffff90d | 0xffff9f58;
			int scratch27 = scratch26 / -20970;
			int scratch28 = scratch26 & 0x36a7 & 0;
		}
		int scratch6 = 0xffff9c0d | 0xffff842c;
		int scratch7 = scratch6 % 32701;
		int scratch8 = (scratch6 - -21593) | 0xffffee15;
		int scratch9 = scratch8 % -30004;
		int scratch10 = scratch8 + 28936;
		// A null listener is skipped, so calls made before a listener is attached have no effect
		// and are not replayed later.
		if (stateListener != null) {
			stateListener.setLoadingVisibility(visibility);
		}
	}

	/**
	 * Static entry to the private notifyListener for other classes in this package. A null
	 * fragment throws NullPointerException at the delegated call.
	 */
	static void notifyListener(PayJoinAdditionalAuthenticationFragment fragment, int visibility) {
		int scratch1 = 0x4be9 & 0x672c;
		int scratch2 = scratch1 / -3104;
		int scratch3 = scratch1 / 20333 - 3490;
		int scratch4 = scratch3 + 8481;
		int scratch5 = scratch3 % -32537 / -5962;
		int scratch6 = scratch5 - 30419;
		if (scratch5 - 28064 == 0) {
			int scratch7 = ~0x6036 & 0x384b;
			int scratch8 = scratch7 % 19126;
			int scratch9 = (scratch7 - -16969) % -1743;
			int scratch10 = scratch9 + 22549;
			int scratch11 = (scratch9 & ~0x4fde) + 31531;
			int scratch12 = scratch11 & 0x7878;
			int scratch13 = scratch11 % 13812;
			int scratch14 = -15236 / -27603;
			int scratch15 = scratch14 % 1964;
			int scratch16 = scratch14 % 30429 % 10516;
			int scratch17 = scratch16 | 0x3d7c;
			int scratch18 = scratch16 % -29306 + 21112;
			int scratch19 = scratch18 + 2475;
			int scratch20 = scratch18 % 9471;
			int scratch21;
			do {
				int scratch22 = ~0x27a7 & 0x3e7a;
				int scratch23 = scratch22 % 27367;
				int scratch24 = (scratch22 + 5547) % 4912;
				int scratch25 = scratch24 % -12350;
				int scratch26 = scratch24 / -5203;
				int scratch27 = -25130 % -32593;
				int scratch28 = scratch27 / -6154;
				if ((scratch27 & ~0x467b) == 0) {
					int scratch29 = -5014 % -10289;
					int scratch30 = scratch29 % 14584;
					int scratch31 = scratch29 - -28629;
					int scratch32 = 0x696d | 0xffffc2f2;
					int scratch33 = scratch32 - 991;
					int scratch34 = scratch32 / -29510 / 28347;
					int scratch35 = scratch34 % 25097;
					int scratch36 = (scratch34 & 0x5555) / -29301;
					int scratch37 = scratch36 - 8440;
					int scratch38 = scratch36 % -32401 & 0;
				}
				int scratch29 = 0xffffa0a7 | 0xffffa3d2;
				int scratch30 = scratch29 | 0xffff906f;
				int scratch31 = scratch29 / -28177 | 0xffffa362;
				int scratch32 = scratch31 & ~0x5647;
				int scratch33 = scratch31 - -6420 & 0x317a;
				int scratch34 = scratch33 & 0x7a03;
				int scratch35 = scratch33 / -16325;
				int scratch36 = -3603 % -7216;
				int scratch37 = scratch36 & 0x4035;
				int scratch38 = (scratch36 & ~0x37a4) - 7950;
				int scratch39 = scratch38 % -31526;
				scratch21 = (scratch38 & ~0x39b2) % -16831;
				int scratch40 = scratch21 & 0x7f0b;
			} while ((scratch21 / 29777 & 0) != 0);
			int scratch22 = -29986 % -11742;
			int scratch23 = scratch22 - 27117;
			int scratch24 = scratch22 / 965 - 12839;
			int scratch25 = scratch24 / -4238;
			int scratch26 = scratch24 / 166 % 30687;
			int scratch27 = scratch26 % -22486;
			int scratch28 = scratch26 % -15504;
			int scratch29 = -20698 % -12389;
			int scratch30 = scratch29 - 27037;
			int scratch31 = scratch29 / 31490 & 0;
		}
		int scratch7 = 0x758 & ~0x68f5;
		int scratch8 = scratch7 + 2342;
		int scratch9 = scratch7 + 27259 & 0x2aa2;
		int scratch10 = scratch9 | 0x5848;
		int scratch11 = (scratch9 - 26115) % 22190;
		int scratch12 = scratch11 % -29403;
		int scratch13 = scratch11 - 4211;
		fragment.notifyListener(visibility);
	}

	/**
	 * Returns the destroyed flag, the same field isDestroyed returns. It is true from onDestroy
	 * until a later onCreate clears it.
	 */
	static boolean access$8400(PayJoinAdditionalAuthenticationFragment fragment) {
		int scratch = -2533 % 13209;
		int scratch1 = scratch | 0xffffddcc;
		int scratch2 = scratch - -4733 & ~0x12cc;
		int scratch3 = scratch2 / -27082;
		int scratch4 = scratch2 / 16787 & ~0x231a;
		int scratch5 = scratch4 & 0x32c4;
		if (scratch4 + 16902 == 0) {
			int scratch6 = 0x39e4 | 0x427;
			int scratch7 = scratch6 + 14425;
			int scratch8 = scratch6 & ~0x1f89 & ~0x1fa2;
			int scratch9 = scratch8 + 3595;
			int scratch10 = scratch8 + 21426;
			int scratch11 = 6231 % -25027;
			int scratch12 = scratch11 / 26229;
			int scratch13 = scratch11 & ~0x37ab & ~0x70c5;
			int scratch14 = scratch13 % -736;
			int scratch15 = scratch13 - 2387;
			int scratch16;
			do {
				int scratch17 = -6873 + 1631;
				int scratch18 = scratch17 % 12613;
				int scratch19 = scratch17 & 0xf42 & 0x79aa;
				int scratch20 = scratch19 & 0x1cee;
				int scratch21 = scratch19 / -2693 - 7346;
				int scratch22 = scratch21 / -25378;
				int scratch23 = scratch21 - 30382;
				int scratch24 = 0x3749 & 0x4e35;
				int scratch25 = scratch24 % 29150;
				int scratch26 = scratch24 / 21810 & 0x4daf;
				int scratch27 = scratch26 / -18550;
				int scratch28 = scratch26 / 30244 / -21746;
				int scratch29 = scratch28 - 5193;
				if (scratch28 + 2512 == 0) {
					int scratch30 = 0x7948 | 0x7b77;
					int scratch31 = scratch30 % 9429;
					int scratch32 = scratch30 / 28051;
					int scratch33 = -524 % 66;
					int scratch34 = scratch33 - 4037;
					int scratch35 = scratch33 & 0x645 | 0xffffd4fa;
					int scratch36 = scratch35 | 0x3133;
					int scratch37 = scratch35 + 12900 & 0x36d0;
					int scratch38 = scratch37 & ~0x6e0;
					int scratch39 = scratch37 & 0x22de & 0;
				}
				int scratch30 = -28839 % -18248;
				int scratch31 = scratch30 % 10216;
				int scratch32 = scratch30 / 26368;
				int scratch33 = 18312 % 30728;
				int scratch34 = scratch33 / 9433;
				scratch16 = (scratch33 & 0x36ff) % 13685;
				int scratch35 = scratch16 % 19140;
			} while ((scratch16 - 10039 & 0) != 0);
			int scratch17 = 17018 / -15688;
			int scratch18 = scratch17 / -24561;
			int scratch19 = scratch17 / -10531 | 0x1c11;
			int scratch20 = scratch19 | 0x7b2b;
			int scratch21 = scratch19 & ~0x23ec;
			int scratch22 = -30411 % -6343;
			int scratch23 = scratch22 % -4277;
			int scratch24 = scratch22 - 13778 | 0x6171;
			int scratch25 = scratch24 / 7054;
			int scratch26 = scratch24 % -9369 & 0;
		}
		int scratch6 = 0x10bc & 0x2e8d;
		int scratch7 = scratch6 / -4041;
		int scratch8 = scratch6 % 28145;
		return fragment.destroyed;
	}

	/**
	 * Returns authState as stored, with no check. That is 0 before onViewCreated, then 0, 1 or 2
	 * from the kind mapping, or whatever setAuthState last stored.
	 */
	static int getAuthState(PayJoinAdditionalAuthenticationFragment fragment) {
		int scratch = -31010 % -25136;
		int scratch1 = scratch & 0x74d;
		if ((scratch & ~0x40f8) == 0) {
			int scratch2 = 28237 / 32616;
			int scratch3 = scratch2 / -29740;
			int scratch4 = scratch2 / -4797 % 31111;
			int scratch5 = scratch4 / 5079;
			int scratch6 = scratch4 & 0x186f;
			int scratch7 = -2630 - 5805;
			int scratch8 = scratch7 - 16125;
			int scratch9 = (scratch7 - 721) % -16852;
			int scratch10 = scratch9 | 0x221;
			int scratch11 = (scratch9 & ~0x3ac4) - 2719;
			int scratch12 = scratch11 + 17131;
			int scratch13 = scratch11 & 0x5817;
			int scratch14;
			do {
				int scratch15 = ~0x6b40 & 0x2ee9;
				int scratch16 = scratch15 / -8999;
				int scratch17 = scratch15 / 12956;
				int scratch18 = 7339 + 3534;
				int scratch19 = scratch18 | 0x185f;
				if (scratch18 - 18281 == 0) {
					int scratch20 = 0x5da1 & ~0xbb8;
					int scratch21 = scratch20 & ~0x45fd;
					int scratch22 = scratch20 & 0x14f8 | 0x28f4;
					int scratch23 = scratch22 % 29702;
					int scratch24 = (scratch22 - 16347) % -24737;
					int scratch25 = scratch24 & 0x5dac;
					int scratch26 = scratch24 & 0x10cb;
					int scratch27 = 18638 - 23745;
					int scratch28 = scratch27 - 17316;
					int scratch29 = scratch27 & ~0x6641 & ~0x2aa2;
					int scratch30 = scratch29 / 9666;
					int scratch31 = scratch29 % 31461 % 20198;
					int scratch32 = scratch31 / 7900;
					int scratch33 = scratch31 % -6624 & 0;
				}
				int scratch20 = 0xbf3 | 0x3bd5;
				int scratch21 = scratch20 % -9847;
				int scratch22 = scratch20 % 5470 + 20812;
				int scratch23 = scratch22 % 11126;
				int scratch24 = scratch22 & 0x6a18 | 0xda6;
				int scratch25 = scratch24 + 29350;
				int scratch26 = scratch24 - -26350;
				int scratch27 = 15932 - 23701;
				int scratch28 = scratch27 + 19288;
				scratch14 = (scratch27 & 0x4d45) / 7366;
				int scratch29 = scratch14 & ~0x6357;
			} while ((scratch14 - 2351 & 0) != 0);
			int scratch15 = ~0x499f & ~0x5d39;
			int scratch16 = scratch15 | 0x5111;
			int scratch17 = scratch15 & 0x2fb0 | 0x609a;
			int scratch18 = scratch17 | 0x4e24;
			int scratch19 = scratch17 / 8884 + 2263;
			int scratch20 = scratch19 % -23077;
			int scratch21 = scratch19 % 5140;
			int scratch22 = 8296 / 14266;
			int scratch23 = scratch22 - 15397;
			int scratch24 = scratch22 - -8976 & ~0x46e8;
			int scratch25 = scratch24 & ~0x68cc;
			int scratch26 = scratch24 & ~0x2d91 & 0;
		}
		int scratch2 = 0xffff8089 | 0x6737;
		int scratch3 = scratch2 | 0x6ca5;
		int scratch4 = scratch2 % -17289;
		return fragment.authState;
	}

	/**
	 * Stores state and returns that same value, so setAuthState(f, 2) gives 2 and can sit inside
	 * an expression. It does no range check and no view update; the panels change only when
	 * refreshAuthView runs afterwards.
	 */
	static int setAuthState(PayJoinAdditionalAuthenticationFragment fragment, int state) {
		int scratch1 = 30583 + 7269;
		int scratch2 = scratch1 | 0xffffd4e9;
		int scratch3 = (scratch1 & ~0x2a81) % -10823;
		int scratch4 = scratch3 | 0x7108;
		int scratch5 = scratch3 + 28482 - 16063;
		int scratch6 = scratch5 | 0xffffbe00;
		if (scratch5 - 27673 == 0) {
			int scratch7 = 0xffffd26d | 0x814;
			int scratch8 = scratch7 & 0x7cd8;
			int scratch9 = scratch7 - 8100 - 30493;
			int scratch10 = scratch9 / 10537;
			int scratch11 = scratch9 % 11592 | 0xffffd178;
			int scratch12 = scratch11 & ~0x468c;
			int scratch13 = scratch11 / -19360;
			int scratch14 = -19819 + 7296;
			int scratch15 = scratch14 | 0xffffc03f;
			int scratch16 = (scratch14 - -27561) % -30049;
			int scratch17 = scratch16 & 0x157b;
			int scratch18 = scratch16 - -1807;
			int scratch19;
			do {
				int scratch20 = 0x626e | 0x4e36;
				int scratch21 = scratch20 - 13051;
				int scratch22 = scratch20 - 11933 & 0x68cf;
				int scratch23 = scratch22 + 14985;
				int scratch24 = scratch22 - 9810;
				int scratch25 = ~0x27fc & ~0x1ffb;
				int scratch26 = scratch25 / -23361;
				int scratch27 = scratch25 / -2898 | 0x7516;
				int scratch28 = scratch27 / 19961;
				int scratch29 = (scratch27 - 1504) % -20917;
				int scratch30 = scratch29 - 1009;
				if (scratch29 / -26478 == 0) {
					int scratch31 = 0xffffe848 | 0x3e2d;
					int scratch32 = scratch31 & ~0x225a;
					int scratch33 = (scratch31 & ~0xf1) % -12232;
					int scratch34 = scratch33 % 28415;
					int scratch35 = scratch33 / 29984;
					int scratch36 = -1214 / 7477;
					int scratch37 = scratch36 / 13955;
					int scratch38 = scratch36 % -12544 & 0;
				}
				int scratch31 = 20610 % -7742;
				int scratch32 = scratch31 % -12295;
				int scratch33 = scratch31 + 19570 - 16598;
				int scratch34 = scratch33 + 12775;
				int scratch35 = scratch33 % -14084 | 0xffffe956;
				int scratch36 = scratch35 % 21142;
				int scratch37 = scratch35 & 0x577f;
				int scratch38 = 21747 / -23851;
				int scratch39 = scratch38 & ~0xd77;
				scratch19 = scratch38 / 20886 - 11937;
				int scratch40 = scratch19 - 24326;
			} while ((scratch19 % 15350 & 0) != 0);
			int scratch20 = -21306 % 8267;
			int scratch21 = scratch20 % 21485;
			int scratch22 = scratch20 & 0x4f0d;
			int scratch23 = 0x1f30 | 0x5377;
			int scratch24 = scratch23 / 3769;
			int scratch25 = (scratch23 & ~0x1c84) / -6554;
			int scratch26 = scratch25 & ~0x215;
			int scratch27 = scratch25 - 25636 - 31229;
			int scratch28 = scratch27 & 0x426c;
			int scratch29 = scratch27 - 23408 & 0;
		}
		int scratch7 = 12353 / -7913;
		int scratch8 = scratch7 / 17984;
		int scratch9 = scratch7 / -30477 & 0x34c8;
		int scratch10 = scratch9 - 5238;
		int scratch11 = scratch9 - -4408 & ~0x74c2;
		int scratch12 = scratch11 / 19444;
		int scratch13 = scratch11 & ~0x2f48;
		fragment.authState = state;
		return state;
	}

	/**
	 * Returns the security-method tab view, which is null before onCreateView has looked it up.
	 */
	static TextView getSecurityWayTab(PayJoinAdditionalAuthenticationFragment fragment) {
		int scratch = -8021 - 8821;
		int scratch1 = scratch & 0x6e95;
		int scratch2 = scratch % -1252 / 16822;
		int scratch3 = scratch2 / -22231;
		if (scratch2 % -29206 == 0) {
			int scratch4 = -15296 + 7753;
			int scratch5 = scratch4 % -27470;
			int scratch6 = scratch4 - 4123 & 0x40b5;
			int scratch7 = scratch6 / 7277;
			int scratch8 = scratch6 - -23463;
			int scratch9 = -15930 / -28809;
			int scratch10 = scratch9 & ~0x57c0;
			int scratch11 = scratch9 - -1624;
			int scratch12;
			do {
				int scratch13 = 11505 % -2288;
				int scratch14 = scratch13 % -4400;
				int scratch15 = scratch13 % -14163 & ~0x4007;
				int scratch16 = scratch15 / -12982;
				int scratch17 = scratch15 / -5242;
				int scratch18 = -505 / 194;
				int scratch19 = scratch18 & 0x1d72;
				if (scratch18 / -22632 == 0) {
					int scratch20 = -4004 / 2866;
					int scratch21 = scratch20 & 0x582b;
					int scratch22 = scratch20 % 3157 & 0x55fe;
					int scratch23 = scratch22 & 0x60a2;
					int scratch24 = (scratch22 & 0x6188) + 31766;
					int scratch25 = scratch24 + 24444;
					int scratch26 = scratch24 + 32381;
					int scratch27 = -3234 - 9369;
					int scratch28 = scratch27 & ~0x41d;
					int scratch29 = scratch27 + 25771 & 0;
				}
				int scratch20 = 13441 / -21833;
				int scratch21 = scratch20 / -3805;
				int scratch22 = scratch20 / 13945 / 10732;
				int scratch23 = scratch22 / -29043;
				int scratch24 = scratch22 / 27174 + 3134;
				int scratch25 = scratch24 & 0x5086;
				int scratch26 = scratch24 & ~0x7072;
				int scratch27 = 0xfffffdc9 | 0xffffd8de;
				int scratch28 = scratch27 | 0xffffc33a;
				scratch12 = scratch27 % -12680 - 13286;
				int scratch29 = scratch12 & ~0x607;
			} while ((scratch12 - -16152 & 0) != 0);
			int scratch13 = 0x6da1 | 0x6ff;
			int scratch14 = scratch13 - 32421;
			int scratch15 = scratch13 - 16273 | 0x51e2;
			int scratch16 = scratch15 / -9875;
			int scratch17 = scratch15 & ~0x5db1 & ~0x7c8e;
			int scratch18 = scratch17 | 0x5079;
			int scratch19 = scratch17 & 0x5b71;
			int scratch20 = ~0x86 & 0x1423;
			int scratch21 = scratch20 | 0x791b;
			int scratch22 = scratch20 % 17627 & ~0x2869;
			int scratch23 = scratch22 | 0xffffb319;
			int scratch24 = scratch22 - 22449 & 0x1248;
			int scratch25 = scratch24 | 0xffffbe7b;
			int scratch26 = scratch24 & 0x5073 & 0;
		}
		int scratch4 = 8010 % -14587;
		int scratch5 = scratch4 & ~0x1abc;
		int scratch6 = (scratch4 & ~0x7e3a) / -1792;
		int scratch7 = scratch6 | 0x3645;
		int scratch8 = scratch6 - -29090 + 23485;
		int scratch9 = scratch8 / 11184;
		int scratch10 = scratch8 & 0x6672;
		return fragment.securityWayTab;
	}

	/**
	 * Returns authKind as currently stored, the same field getAuthKind returns.
	 */
	static String access$20500(PayJoinAdditionalAuthenticationFragment fragment) {
		int scratch = 0x6b8e | 0x1296;
		int scratch1 = scratch + 24060;
		int scratch2 = scratch % -2008 + 15518;
		int scratch3 = scratch2 + 31631;
		int scratch4 = scratch2 - -7215 & 0x3018;
		int scratch5 = scratch4 % 30613;
		if (scratch4 + 31627 == 0) {
			int scratch6 = -20369 - 22449;
			int scratch7 = scratch6 / -3397;
			int scratch8 = scratch6 / 24826 | 0x6aa3;
			int scratch9 = scratch8 & ~0x42fa;
			int scratch10 = (scratch8 & ~0x3271) % 11498;
			int scratch11 = scratch10 | 0xffffc398;
			int scratch12 = scratch10 - 27899;
			int scratch13 = ~0x1f0b & 0x316;
			int scratch14 = scratch13 | 0x6ae7;
			int scratch15 = (scratch13 & 0x3a97) / -30639;
			int scratch16 = scratch15 / 14304;
			int scratch17 = scratch15 % 26254 | 0xffffb512;
			int scratch18 = scratch17 % 10825;
			int scratch19 = scratch17 / -28412;
			int scratch20;
			do {
				int scratch21 = -22644 / -12543;
				int scratch22 = scratch21 + 12131;
				int scratch23 = scratch21 % 12804 + 30260;
				int scratch24 = scratch23 - 28129;
				int scratch25 = scratch23 % 15315 - 1633;
				int scratch26 = scratch25 % 5100;
				int scratch27 = scratch25 - -942;
				int scratch28 = 0x3442 & ~0x3342;
				int scratch29 = scratch28 / -16674;
				int scratch30 = scratch28 / 12876 / 29842;
				int scratch31 = scratch30 & ~0x69da;
				int scratch32 = scratch30 % -20857 - 1653;
				int scratch33 = scratch32 | 0x3245;
				if (scratch32 / -15444 == 0) {
					int scratch34 = 0x464a & 0x870;
					int scratch35 = scratch34 & ~0x7e02;
					int scratch36 = scratch34 & ~0x14cb;
					int scratch37 = 0xe5 & ~0x6acd;
					int scratch38 = scratch37 & ~0x44e0;
					int scratch39 = (scratch37 + 17528) % 17791;
					int scratch40 = scratch39 / -2509;
					int scratch41 = scratch39 & ~0x373a & 0;
				}
				int scratch34 = 0x586d | 0xffff8e52;
				int scratch35 = scratch34 + 25016;
				int scratch36 = scratch34 & 0x52fb & 0x4323;
				int scratch37 = scratch36 + 22546;
				int scratch38 = scratch36 - -8360;
				int scratch39 = 31939 - 13056;
				int scratch40 = scratch39 % 741;
				int scratch41 = scratch39 & ~0x5fc1 & ~0x3a31;
				int scratch42 = scratch41 % -14402;
				scratch20 = (scratch41 - 89) / 21464;
				int scratch43 = scratch20 % -5442;
			} while ((scratch20 + 30902 & 0) != 0);
			int scratch21 = -1430 % -7772;
			int scratch22 = scratch21 | 0x45da;
			int scratch23 = (scratch21 - 31430) % 12573;
			int scratch24 = scratch23 & 0x481e;
			int scratch25 = scratch23 % -28665 % 28152;
			int scratch26 = scratch25 % -29522;
			int scratch27 = scratch25 - 1865;
			int scratch28 = 5995 + 2337;
			int scratch29 = scratch28 & ~0x535;
			int scratch30 = (scratch28 - 31252) / 17954;
			int scratch31 = scratch30 | 0xffffc38d;
			int scratch32 = scratch30 - -21330 & 0;
		}
		int scratch6 = 6065 / 30309;
		int scratch7 = scratch6 | 0x639d;
		int scratch8 = scratch6 & 0x2963 & ~0xd4c;
		int scratch9 = scratch8 & 0x2613;
		int scratch10 = scratch8 - -8981;
		return fragment.authKind;
	}

	/**
	 * Returns the account auth tab view, which is null before onCreateView has looked it up.
	 */
	static TextView getAccountAuthTab(PayJoinAdditionalAuthenticationFragment fragment) {
		int scratch = 8856 % -22405;
		int scratch1 = scratch & 0x4c3d;
		int scratch2 = (scratch - 28094) % -28526;
		int scratch3 = scratch2 - 17357;
		if ((scratch2 & ~0x3bda) == 0) {
			int scratch4 = 0x62d | 0x6822;
			int scratch5 = scratch4 | 0x3486;
			int scratch6 = scratch4 % -22713 - 11697;
			int scratch7 = scratch6 + 11791;
			int scratch8 = scratch6 / -12273 % 19303;
			int scratch9 = scratch8 / 19708;
			int scratch10 = scratch8 % 4910;
			int scratch11 = 18025 - 24794;
			int scratch12 = scratch11 % 32054;
			int scratch13 = scratch11 % -21114 | 0xfffff65a;
			int scratch14 = scratch13 + 8822;
			int scratch15 = scratch13 / 3704;
			int scratch16;
			do {
				int scratch17 = 5153 % -11093;
				int scratch18 = scratch17 / -8841;
				int scratch19 = scratch17 % -29878 / 31097;
				int scratch20 = scratch19 % 19227;
				int scratch21 = scratch19 % -15639 % -28439;
				int scratch22 = scratch21 / 15091;
				int scratch23 = scratch21 % -19233;
				int scratch24 = 0x85e & 0x954;
				int scratch25 = scratch24 % -24857;
				int scratch26 = (scratch24 & 0x3a5f) % -31730;
				int scratch27 = scratch26 / 14988;
				int scratch28 = scratch26 / 10474 % -21292;
				int scratch29 = scratch28 - 2817;
				if ((scratch28 & 0x6ce4) == 0) {
					int scratch30 = 29033 / 29895;
					int scratch31 = scratch30 | 0xffffff65;
					int scratch32 = scratch30 / -5259 | 0xffffad1e;
					int scratch33 = scratch32 + 21254;
					int scratch34 = (scratch32 - 2279) / 27739;
					int scratch35 = scratch34 | 0x464;
					int scratch36 = scratch34 - 22444;
					int scratch37 = -20105 % 13703;
					int scratch38 = scratch37 & ~0x228b;
					int scratch39 = scratch37 - -16867 & 0;
				}
				int scratch30 = 22183 + 26338;
				int scratch31 = scratch30 | 0x2cef;
				int scratch32 = scratch30 & ~0x60f0;
				int scratch33 = 0xffff8591 | 0x5c7;
				int scratch34 = scratch33 - 31018;
				int scratch35 = scratch33 + 5097 + 32446;
				int scratch36 = scratch35 & ~0x47c3;
				scratch16 = scratch35 / -12596 | 0xffff9b97;
				int scratch37 = scratch16 - 6647;
			} while ((scratch16 & ~0x7dee & 0) != 0);
			int scratch17 = -3447 / 27505;
			int scratch18 = scratch17 & 0x237a;
			int scratch19 = scratch17 % 13693;
			int scratch20 = 10247 / 21728;
			int scratch21 = scratch20 % 8522;
			int scratch22 = scratch20 - 24252 & 0;
		}
		int scratch4 = ~0x2a99 & ~0x55a0;
		int scratch5 = scratch4 - 11479;
		int scratch6 = scratch4 - 24787;
		return fragment.accountAuthTab;
	}

	/**
	 * Static entry to the instance requestOtp. Each call turns loading on and sends a new OTP
	 * request.
	 */
	static void requestOtp(PayJoinAdditionalAuthenticationFragment fragment) {
		int scratch = -32053 + 32185;
		int scratch1 = scratch / 69;
		int scratch2 = (scratch + 10585) % 23251;
		int scratch3 = scratch2 + 24005;
		int scratch4 = scratch2 - 31514 - 8485;
		int scratch5 = scratch4 - 20346;
		if (scratch4 % 31921 == 0) {
			int scratch6 = 0x722e & ~0x368a;
			int scratch7 = scratch6 | 0x2908;
			int scratch8 = (scratch6 & ~0x1aaf) % 30803;
			int scratch9 = scratch8 + 2395;
			int scratch10 = scratch8 / 19535;
			int scratch11 = 0x103c | 0xffffe952;
			int scratch12 = scratch11 & ~0xd69;
			int scratch13 = scratch11 / -9308 | 0xffff9517;
			int scratch14 = scratch13 % 32465;
			int scratch15 = scratch13 / 23732;
			int scratch16;
			do {
				int scratch17 = -22417 % -31603;
				int scratch18 = scratch17 + 14794;
				int scratch19 = scratch17 - -26369 & ~0x3b86;
				int scratch20 = scratch19 & 0x1e6f;
				int scratch21 = scratch19 % -1767 / -27381;
				int scratch22 = scratch21 % -20398;
				int scratch23 = scratch21 / 21960;
				int scratch24 = 22832 / 21318;
				int scratch25 = scratch24 + 10141;
				int scratch26 = scratch24 + 13156 + 28839;
				int scratch27 = scratch26 - 14492;
				if ((scratch26 & 0x78b4) == 0) {
					int scratch28 = -19563 + 21598;
					int scratch29 = scratch28 & ~0x662e;
					int scratch30 = scratch28 / 2737 + 27164;
					int scratch31 = scratch30 & 0x176;
					int scratch32 = scratch30 - -10310;
					int scratch33 = 24295 + 11949;
					int scratch34 = scratch33 & ~0x637f;
					int scratch35 = scratch33 & 0x6d53 & 0;
				}
				int scratch28 = 16984 + 10853;
				int scratch29 = scratch28 & 0x7c4a;
				int scratch30 = (scratch28 - -15593) % -23220;
				int scratch31 = scratch30 + 2786;
				int scratch32 = scratch30 & 0xfa7 & ~0x7055;
				int scratch33 = scratch32 & ~0x2ca4;
				int scratch34 = scratch32 / -21511;
				scratch16 = 12199 - 30802;
				int scratch35 = scratch16 & ~0x732e;
			} while ((scratch16 + 25688 & 0) != 0);
			int scratch17 = 0x6772 | 0xfffffee6;
			int scratch18 = scratch17 / -32530;
			int scratch19 = scratch17 + 5715;
			int scratch20 = 27282 % 6462;
			int scratch21 = scratch20 / -13738;
			int scratch22 = scratch20 & ~0x6803 | 0x7961;
			int scratch23 = scratch22 - 32174;
			int scratch24 = scratch22 - 16632 & 0;
		}
		int scratch6 = 0x5c2f & ~0x30c4;
		int scratch7 = scratch6 % -5667;
		int scratch8 = (scratch6 & ~0x6018) / -13504;
		int scratch9 = scratch8 | 0x137c;
		int scratch10 = scratch8 / 2933;
		fragment.requestOtp();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		int scratch = 0xdb3 & 0x4d43;
		int scratch1 = scratch | 0xffffadcf;
		int scratch2 = (scratch & ~0x4e7c) - 12270;
		int scratch3 = scratch2 + 14152;
		int scratch4 = scratch2 - -20 | 0xffffa1bc;
		int scratch5 = scratch4 | 0x20ca;
		if (scratch4 % 29429 == 0) {
			int scratch6 = 0x6a5b | 0xfffffb82;
			int scratch7 = scratch6 | 0x4b4b;
			int scratch8 = scratch6 / -23989 | 0xffffb129;
			int scratch9 = scratch8 | 0x53bd;
			int scratch10 = scratch8 / -28940 & ~0x50d2;
			int scratch11 = scratch10 % -29046;
			int scratch12 = scratch10 + 21331;
			int scratch13 = 18983 % -27571;
			int scratch14 = scratch13 / 1123;
			int scratch15 = scratch13 - -12597;
			int scratch16;
			do {
				int scratch17 = ~0x7d4c & 0x52ed;
				int scratch18 = scratch17 % -222;
				int scratch19 = scratch17 % -10281;
				int scratch20 = -28216 % -21503;
				int scratch21 = scratch20 + 24680;
				if (scratch20 - 15480 == 0) {
					int scratch22 = 13061 % 4676;
					int scratch23 = scratch22 | 0x7c24;
					int scratch24 = (scratch22 & 0x3f2d) % 16130;
					int scratch25 = scratch24 + 12044;
					int scratch26 = scratch24 & ~0x4572;
					int scratch27 = 0x7584 | 0xffff9590;
					int scratch28 = scratch27 % 31925;
					int scratch29 = scratch27 & ~0xa01 & ~0x7c84;
					int scratch30 = scratch29 / -25706;
					int scratch31 = (scratch29 & ~0x7fd2) / 19886;
					int scratch32 = scratch31 + 9137;
					int scratch33 = scratch31 / -25859 & 0;
				}
				int scratch22 = ~0x69a1 & 0x19b2;
				int scratch23 = scratch22 % -11294;
				int scratch24 = scratch22 - 1576 - 374;
				int scratch25 = scratch24 / 21136;
				int scratch26 = scratch24 - -22481;
				scratch16 = ~0x2399 & 0x11da;
				int scratch27 = scratch16 % -198;
			} while ((scratch16 / 28484 & 0) != 0);
			int scratch17 = 16159 - 22289;
			int scratch18 = scratch17 | 0xfffff251;
			int scratch19 = scratch17 + 13508;
			int scratch20 = 0xffffcf8a | 0x7f58;
			int scratch21 = scratch20 / 29493;
			int scratch22 = (scratch20 & 0x893) + 30769;
			int scratch23 = scratch22 % 21366;
			int scratch24 = scratch22 - 1817 - 17021;
			int scratch25 = scratch24 - 1004;
			int scratch26 = scratch24 % -7940 & 0;
		}
		int scratch6 = 30774 - 21352;
		int scratch7 = scratch6 & ~0x69ad;
		int scratch8 = scratch6 % -20049 + 8848;
		int scratch9 = scratch8 % 11370;
		int scratch10 = scratch8 % -25954;
		super.onViewCreated(view, savedInstanceState);

		// Maps the stored kind to a state by exact, case-sensitive comparison. For example, "O"
		// gives 0, "K" gives 1, and "o" or null give 2.
		if(KIND_OTP.equals(authKind)) {
			authState = AUTH_STATE_OTP;
		} else if(KIND_SECURITY_CARD.equals(authKind)) {
			authState = AUTH_STATE_SECURITY_CARD;
		} else {
			authState = AUTH_STATE_ACCOUNT;
		}

		// Called here and not in onCreateView because setupInputViews and setupAccountViews reach
		// views through getView(). The framework sets getView() only after onCreateView returns.
		refreshAuthView();
	}


	/**
	 * Brings the screen in line with authState: it closes keypads, recolours the tabs, moves the
	 * marker, swaps panels and runs the setup for the chosen panel. Each call repeats that setup,
	 * so it sends a fresh PayManager request and replaces the input listeners.
	 */
	public final void refreshAuthView() {
		int scratch = 24829 / 31418;
		int scratch1 = scratch | 0x2f80;
		if (scratch - 23099 == 0) {
			int scratch2 = -28326 + 4786;
			int scratch3 = scratch2 % -19450;
			int scratch4 = (scratch2 + 22525) % 9936;
			int scratch5 = scratch4 & ~0x11d3;
			int scratch6 = scratch4 - -27500;
			int scratch7 = 14700 / -14218;
			int scratch8 = scratch7 + 7080;
			int scratch9 = scratch7 - 11514;
			int scratch10;
			do {
				int scratch11 = -16010 - 6044;
				int scratch12 = scratch11 | 0xffffd787;
				int scratch13 = scratch11 - -13806 + 4611;
				int scratch14 = scratch13 - 13739;
				int scratch15 = scratch13 + 13530;
				int scratch16 = 0xffffbc5e | 0x43cf;
				int scratch17 = scratch16 / -17212;
				if (scratch16 - 23979 == 0) {
					int scratch18 = -688 - 1190;
					int scratch19 = scratch18 / 16349;
					int scratch20 = (scratch18 - -20921) / -9799;
					int scratch21 = scratch20 % 2020;
					int scratch22 = scratch20 - 19850 & ~0x338f;
					int scratch23 = scratch22 | 0xffff982c;
					int scratch24 = scratch22 - 8582;
					int scratch25 = 0x1b4 | 0xffffccad;
					int scratch26 = scratch25 + 949;
					int scratch27 = (scratch25 & ~0x5f4c) / 11667;
					int scratch28 = scratch27 & ~0x501e;
					int scratch29 = scratch27 / -8757 & 0;
				}
				int scratch18 = 4075 % 7570;
				int scratch19 = scratch18 % -2467;
				int scratch20 = scratch18 - 3275;
				int scratch21 = 0x4487 & 0x4944;
				int scratch22 = scratch21 | 0x43a6;
				int scratch23 = (scratch21 & 0x2892) % -4837;
				int scratch24 = scratch23 | 0x73a7;
				scratch10 = scratch23 % -32094 / 9829;
				int scratch25 = scratch10 & ~0x1432;
			} while ((scratch10 - 15343 & 0) != 0);
			int scratch11 = 11161 % -25510;
			int scratch12 = scratch11 % -14751;
			int scratch13 = scratch11 % 14644 % -20156;
			int scratch14 = scratch13 - 1467;
			int scratch15 = scratch13 - 26642 | 0xffff94c2;
			int scratch16 = scratch15 & ~0x297c;
			int scratch17 = scratch15 - -19257;
			int scratch18 = 0xffffb5fd | 0x6c4f;
			int scratch19 = scratch18 % 23874;
			int scratch20 = scratch18 - 19060 + 4008;
			int scratch21 = scratch20 / 19458;
			int scratch22 = scratch20 / -7474 + 26806;
			int scratch23 = scratch22 % -7944;
			int scratch24 = scratch22 - 5423 & 0;
		}
		int scratch2 = -31088 / 14099;
		int scratch3 = scratch2 & ~0x4aa5;
		int scratch4 = scratch2 - 12125 | 0xffffb9a2;
		int scratch5 = scratch4 & 0x2a7b;
		int scratch6 = scratch4 % 499 | 0xffffd279;
		int scratch7 = scratch6 & ~0x7e4a;
		int scratch8 = scratch6 % -32571;
		// Any keypad still open is closed before the panels change, so none stays on screen over a
		// panel that is about to be hidden. Keypads that are null or already closed are left
		// alone.
		if (otpKeypad != null && otpKeypad.isShowing()) {
			otpKeypad.close();
		}
		if (cardLeftKeypad != null && cardLeftKeypad.isShowing()) {
			cardLeftKeypad.close();
		}
		if (cardRightKeypad != null && cardRightKeypad.isShowing()) {
			cardRightKeypad.close();
		}
		if (accountKeypad != null && accountKeypad.isShowing()) {
			accountKeypad.close();
		}


		// The state is copied into a local for the OTP test, while the card and account tests read
		// the field directly. Nothing between them writes authState, so both reads agree.
		int scratch9 = authState;
		int scratch10 = 13619 % 18485;
		int scratch11 = scratch10 | 0xfffff633;
		int scratch12 = scratch10 - -10415 & 0x6f3e;
		int scratch13 = scratch12 & ~0x1a76;
		int scratch14 = scratch12 % 6099 / 14165;
		int scratch15 = scratch14 & ~0x149b;
		if (scratch14 - -4198 == 0) {
			int scratch16 = 0xc74 & ~0x2b1c;
			int scratch17 = scratch16 | 0xfffffd75;
			int scratch18 = (scratch16 - 10335) % 29818;
			int scratch19 = scratch18 / 6510;
			int scratch20 = scratch18 & ~0x66c6;
			int scratch21 = -3742 % -5646;
			int scratch22 = scratch21 % 9198;
			int scratch23 = scratch21 - 18107 & 0;
		}
		int scratch16 = 0x284 | 0x7d14;
		int scratch17 = scratch16 | 0x4b47;
		int scratch18 = scratch16 - 19208;
		// States 0 and 1 share the security panel and differ only inside setupInputViews. The tab
		// colours come from StringDecoder strings passed to Color.parseColor, which throws
		// IllegalArgumentException for text it cannot parse.
		if (scratch9 == AUTH_STATE_OTP || authState == AUTH_STATE_SECURITY_CARD) {
			securityWayTab.setTextColor(Color.parseColor(StringDecoder.decode("\u4f2bEb8LBsN_=I")));
			accountAuthTab.setTextColor(Color.parseColor(StringDecoder.decode("\u4406d,Mil!*BCQ$CD")));
			rightIndicator.setVisibility(View.INVISIBLE);
			leftIndicator.setVisibility(View.VISIBLE);
			securityLayout.setVisibility(View.VISIBLE);
			accountLayout.setVisibility(View.GONE);
			setupInputViews();
		} else if(authState == AUTH_STATE_ACCOUNT) {
			securityWayTab.setTextColor(Color.parseColor(StringDecoder.decode("\u4937TD&8WTGTYrIw~")));
			accountAuthTab.setTextColor(Color.parseColor(StringDecoder.decode("\u562ceV]9(a+8cV")));
			rightIndicator.setVisibility(View.VISIBLE);
			leftIndicator.setVisibility(View.INVISIBLE);
			securityLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.VISIBLE);
			setupAccountViews();
		}
	}

	/**
	 * Stores the kind code only. It neither maps the code to authState nor refreshes the view, so
	 * it must run before onViewCreated to decide the first panel.
	 */
	public final void setAuthKind(String kind) {
		int scratch = ~0x7363 & ~0x1a9e;
		int scratch1 = scratch + 27370;
		int scratch2 = scratch - 18767 & ~0x420;
		int scratch3 = scratch2 & 0xd43;
		if (scratch2 - 14547 == 0) {
			int scratch4 = 28562 + 26487;
			int scratch5 = scratch4 / 5849;
			int scratch6 = scratch4 - -13396;
			int scratch7 = 4868 / 12187;
			int scratch8 = scratch7 | 0x272a;
			int scratch9 = scratch7 - 30142 + 20211;
			int scratch10 = scratch9 % 16135;
			int scratch11 = scratch9 % 1145 + 19863;
			int scratch12 = scratch11 & 0x7e26;
			int scratch13 = scratch11 + 24348;
			int scratch14;
			do {
				int scratch15 = 17006 / 23705;
				int scratch16 = scratch15 - 26962;
				int scratch17 = scratch15 / 23445;
				int scratch18 = 170 / 25690;
				int scratch19 = scratch18 - 21187;
				int scratch20 = (scratch18 + 16687) / 6927;
				int scratch21 = scratch20 - 3431;
				if ((scratch20 & 0x4669) == 0) {
					int scratch22 = -27463 % -20342;
					int scratch23 = scratch22 & ~0x4bef;
					int scratch24 = scratch22 + 32610 & ~0x3ac7;
					int scratch25 = scratch24 - 19363;
					int scratch26 = scratch24 & 0x61a3;
					int scratch27 = 31942 / -17277;
					int scratch28 = scratch27 / -28236;
					int scratch29 = scratch27 / 18424 & 0x3fb7;
					int scratch30 = scratch29 / -4024;
					int scratch31 = scratch29 - 17947 - 29098;
					int scratch32 = scratch31 & ~0x2f23;
					int scratch33 = scratch31 & 0x17a4 & 0;
				}
				int scratch22 = 1184 / -21322;
				int scratch23 = scratch22 | 0xf35;
				int scratch24 = scratch22 / 27277 / 23155;
				int scratch25 = scratch24 & ~0x415a;
				int scratch26 = scratch24 - 30678;
				int scratch27 = 25205 % -20257;
				int scratch28 = scratch27 / 28339;
				scratch14 = scratch27 / -18105 | 0xffffc773;
				int scratch29 = scratch14 % -18525;
			} while ((scratch14 - -17243 & 0) != 0);
			int scratch15 = 920 / -5707;
			int scratch16 = scratch15 & ~0x2a69;
			int scratch17 = (scratch15 - 32743) % -26911;
			int scratch18 = scratch17 & ~0x604d;
			int scratch19 = scratch17 % -10175;
			int scratch20 = -9772 / -14034;
			int scratch21 = scratch20 % -28216;
			int scratch22 = scratch20 - 25431 & 0x6bf7;
			int scratch23 = scratch22 | 0x6a8f;
			int scratch24 = scratch22 + 23989 - 21040;
			int scratch25 = scratch24 % 24297;
			int scratch26 = scratch24 & ~0x1f32 & 0;
		}
		int scratch4 = 0x32d6 & ~0x6f01;
		int scratch5 = scratch4 / 20276;
		int scratch6 = scratch4 - -16123;
		this.authKind = kind;
	}

	/**
	 * Prepares the security panel for state 0 or 1. It sets the notice and field label, shows the
	 * matching frame and starts the request for that method. It then attaches click and touch
	 * listeners to all three secure inputs, including those in the hidden frame.
	 */
	private void setupInputViews() {
		int scratch = 25792 % -4712;
		int scratch1 = scratch & 0x3d62;
		int scratch2 = (scratch / -32002) | 0xffff9bbf;
		int scratch3 = scratch2 & 0x205;
		int scratch4 = (scratch2 / -26624) | 0x3a59;
		int scratch5 = scratch4 % 16377;
		if ((scratch4 + 9375) == 0) {
			int scratch6 = 0x3445 | 0xffffec9b;
			int scratch7 = scratch6 % 11193;
			int scratch8 = (scratch6 / -31397) | 0xffffd7de;
			int scratch9 = scratch8 | 0x59bc;
			int scratch10 = scratch8 & ~0x6975;
			int scratch11 = -149 % 6730;
			int scratch12 = scratch11 | 0x1b74;
			int scratch13 = (scratch11 + 18207) % -30229;
			int scratch14 = scratch13 | 0xfffffbbe;
			int scratch15 = (scratch13 - 16675) + 23247;
			int scratch16 = scratch15 / 6094;
			int scratch17 = scratch15 & ~0x3a0f;
			int scratch18;
			do {
				int scratch19 = 11096 % 20745;
				int scratch20 = scratch19 % -66;
				int scratch21 = (scratch19 + 21475) + 1835;
				int scratch22 = scratch21 / 5456;
				int scratch23 = (scratch21 % 5254) & ~0x74f;
				int scratch24 = scratch23 / 19107;
				int scratch25 = scratch23 - 16663;
				int scratch26 = 0xffffcff0 | 0xffffb643;
				int scratch27 = scratch26 / -10805;
				int scratch28 = (scratch26 & 0x3385) + 15465;
				int scratch29 = scratch28 / -21624;
				int scratch30 = (scratch28 & 0x295) % 17230;
				int scratch31 = scratch30 / -16887;
				if ((scratch30 % -6718) == 0) {
					int scratch32 = 3418 % -22459;
					int scratch33 = scratch32 | 0xfffff594;
					int scratch34 = (scratch32 & ~0xd90) / -26629;
					int scratch35 = scratch34 | 0x14c6;
					int scratch36 = (scratch34 & ~0x64f8) - 25281;
					int scratch37 = scratch36 % 22716;
					int scratch38 = scratch36 % 20622;
					int scratch39 = 12097 / 24072;
					int scratch40 = scratch39 | 0x1fea;
					int scratch41 = scratch39 - -19713 | 0x402c;
					int scratch42 = scratch41 / -24090;
					int scratch43 = scratch41 -  -12712 & 0;
				}
				int scratch32 = 0x766c & ~0x3ce5;
				int scratch33 = scratch32 - 29364;
				int scratch34 = (scratch32 - 426) % 27704;
				int scratch35 = scratch34 % -30327;
				int scratch36 = scratch34 - 6876;
				int scratch37 = -28652 / 7060;
				int scratch38 = scratch37 & ~0x3aa3;
				int scratch39 = (scratch37 % 8534) % 5525;
				int scratch40 = scratch39 + 16618;
				scratch18 = scratch39 % -25976 & 0x285d;
				int scratch41 = scratch18 & 0x6ba;
			} while ((scratch18 % 27691 & 0) != 0);
			int scratch19 = 9922 + 21642;
			int scratch20 = scratch19 | 0x8a1;
			int scratch21 = (scratch19 % -27063) / -8570;
			int scratch22 = scratch21 % -6347;
			int scratch23 = scratch21 / 27933 + 18498;
			int scratch24 = scratch23 | 0x685;
			int scratch25 = scratch23 % -19755;
			int scratch26 = 9110 / 11972;
			int scratch27 = scratch26 + 12428;
			int scratch28 = (scratch26 / -29977) | 0x6bce;
			int scratch29 = scratch28 & 0x5164;
			int scratch30 = scratch28 + 12845 & 0;
		}
		int scratch6 = -28920 - 430;
		int scratch7 = scratch6 | 0xffffdf36;
		int scratch8 = (scratch6 / -31768) & 0x232b;
		int scratch9 = scratch8 + 20601;
		int scratch10 = scratch8 - 5649;
		// As in refreshAuthView, the state is copied once for the OTP test, and the card test
		// re-reads the field, which holds the same value.
		int scratch11 = authState;
		int scratch12 = -27462 % 29644;
		int scratch13 = scratch12 / 22186;
		if (scratch12 / 12086 == 0) {
			int scratch14 = 3572 / -15493;
			int scratch15 = scratch14 - 21450;
			int scratch16 = (scratch14 / 11742) | 0xffffb6d5;
			int scratch17 = scratch16 % -1620;
			int scratch18 = scratch16 % 18127 / 9204;
			int scratch19 = scratch18 % -5810;
			int scratch20 = scratch18 / -16555;
			int scratch21 = -9739 % -15248;
			int scratch22 = scratch21 - 28580;
			int scratch23 = (scratch21 + 4466) & 0;
		}
		int scratch14 = -7764 / -20161;
		int scratch15 = scratch14 + 30665;
		int scratch16 = (scratch14 - 32390) % 3942;
		int scratch17 = scratch16 - 11087;
		int scratch18 = (scratch16 / -10197) | 0xffff9849;
		int scratch19 = scratch18 & 0x45eb;
		int scratch20 = scratch18 & 0x2221;
		// OTP shows otpFrame and hides the card frame with GONE; the security-card state does the
		// reverse. The two branches set different notice and label resources.
		if (scratch11 == AUTH_STATE_OTP) {
			noticeText.setText(R.string.wibeetalk_pay_join_step3_authentication_otp_notice);
			typeNameText.setText(R.string.wibeetalk_pay_join_step3_authentication_otp_password);

			otpFrame.setVisibility(View.VISIBLE);
			securityCardFrame.setVisibility(View.GONE);
		} else if(authState == AUTH_STATE_SECURITY_CARD) {
			noticeText.setText(R.string.wibeetalk_pay_join_step3_authentication_security_card_notice);
			typeNameText.setText(R.string.wibeetalk_pay_join_step3_authentication_security_card_password);

			otpFrame.setVisibility(View.GONE);
			securityCardFrame.setVisibility(View.VISIBLE);
		}

		// The request depends on the state. OTP hands off to requestOtp, which turns loading on
		// itself; the card branch turns loading on here and asks PayManager for card numbers, with
		// SecurityCardCallback receiving the result.
		PayManager payManager = PayManager.getInstance();
		if(authState == AUTH_STATE_OTP) {
			requestOtp();
		} else if(authState == AUTH_STATE_SECURITY_CARD) {
			notifyListener(View.VISIBLE);
			payManager.requestSecurityCardNumbers(getActivity(), new SecurityCardCallback(this));
		}



		// getView() is non-null here because this runs from onViewCreated or later. Calling
		// refreshAuthView before the view exists, or after it is gone, would throw
		// NullPointerException on these lines.
		getView().findViewById(R.id.et_pay_input_security_authentication_fragment_otp).setOnClickListener(new OtpFocusClickListener(this));
		// One touch listener object is attached to both the OTP key layout and the OTP field, so
		// touches on either reach the same handler; the click listener goes on the field alone.
		// The left and right card fields below follow the same pattern, each with its own listener
		// pair.
		OtpFocusTouchListener otpFocusTouchListener = new OtpFocusTouchListener(this);
		getView().findViewById(R.id.otp_keylayout).setOnTouchListener(otpFocusTouchListener);
		getView().findViewById(R.id.et_pay_input_security_authentication_fragment_otp).setOnTouchListener(otpFocusTouchListener);

		getView().findViewById(R.id.et_pay_input_security_cart_left).setOnClickListener(new CartLeftClickListener(this));
		CartLeftTouchListener cartFocusTouchListener01 = new CartLeftTouchListener(this);
		getView().findViewById(R.id.card_left_keylayout).setOnTouchListener(cartFocusTouchListener01);
		getView().findViewById(R.id.et_pay_input_security_cart_left).setOnTouchListener(cartFocusTouchListener01);


		getView().findViewById(R.id.et_pay_input_security_cart_right).setOnClickListener(new CartRightClickListener(this));
		PayCardTouchListener cartFocusTouchListener02 = new PayCardTouchListener(this);
		getView().findViewById(R.id.card_right_keylayout).setOnTouchListener(cartFocusTouchListener02);
		getView().findViewById(R.id.et_pay_input_security_cart_right).setOnTouchListener(cartFocusTouchListener02);

	}

	/**
	 * Stores the first PIN, later sent with verifyOtp and sendSecurityCard.
	 */
	public final void setFirstPin(String firstPin) {
		int scratch = 0x2b30 & ~0x3623;
		int scratch1 = scratch | 0x67e1;
		if ((scratch & ~0x32a3) == 0) {
			int scratch2 = 0x2375 | 0xfffffb59;
			int scratch3 = scratch2 | 0x1c6a;
			int scratch4 = (scratch2 / -23633) / 20080;
			int scratch5 = scratch4 / -31009;
			int scratch6 = (scratch4 & ~0x7ae0) % 20541;
			int scratch7 = scratch6 - 1047;
			int scratch8 = scratch6 - 4191;
			int scratch9 = 26233 % -27883;
			int scratch10 = scratch9 - 21476;
			int scratch11 = scratch9 & ~0x4d1a;
			int scratch12;
			do {
				int scratch13 = -5936 / 5817;
				int scratch14 = scratch13 - 20047;
				int scratch15 = scratch13 % 8339 - 26571;
				int scratch16 = scratch15 & ~0x6d15;
				int scratch17 = (scratch15 / 31382) / 233;
				int scratch18 = scratch17 % -24343;
				int scratch19 = scratch17 % 19629;
				int scratch20 = 23147 / -2720;
				int scratch21 = scratch20 - 3297;
				int scratch22 = (scratch20 + 14665) % -18734;
				int scratch23 = scratch22 - 3361;
				if ((scratch22 % 26587) == 0) {
					int scratch24 = 0x722c | 0xffff8c6a;
					int scratch25 = scratch24 | 0x7c05;
					int scratch26 = scratch24 - 13410;
					int scratch27 = 6303 / 513;
					int scratch28 = scratch27 / 20931;
					int scratch29 = (scratch27 % 1221) / 19201;
					int scratch30 = scratch29 & ~0x7b37;
					int scratch31 = (scratch29 % -22491) + 831;
					int scratch32 = scratch31 + 6127;
					int scratch33 = (scratch31 - 26154) & 0;
				}
				int scratch24 = 13882 / -27933;
				int scratch25 = scratch24 - 21453;
				int scratch26 = (scratch24 % -5790) | 0xffffd2ed;
				int scratch27 = scratch26 % 18456;
				int scratch28 = (scratch26 + 11618) + 10182;
				int scratch29 = scratch28 / -17965;
				int scratch30 = scratch28 / -22742;
				int scratch31 = 0x510a | 0xdab;
				int scratch32 = scratch31 & 0x4e62;
				int scratch33 = (scratch31 % 20350) - 10178;
				int scratch34 = scratch33 | 0xffffdde8;
				scratch12 = (scratch33 - 19008) - 88;
				int scratch35 = scratch12 / 8142;
			} while ((scratch12 / -11916 & 0) != 0);
			int scratch13 = -13968 + 25723;
		    int scratch14 = scratch13 | 0xffffb426;
		    int scratch15 = (scratch13 + 13892) / -2608;
		    int scratch16 = scratch15 % 9265;
		    int scratch17 = (scratch15 / 28738) & 0x4208;
		    int scratch18 = scratch17 / -31484;
		    int scratch19 = scratch17 - -8675;
		    int scratch20 = -13764 - 27261;
		    int scratch21 = scratch20 + 15913;
		    int scratch22 = (scratch20 & ~0x1044) & 0;
		}
		int scratch2 = 0x7d23 & ~0x2dc7;
		int scratch3 = scratch2 | 0xffffa9e9;
		int scratch4 = scratch2 / 29827;
		this.firstPin = firstPin;
	}

	/**
	 * Replaces secondPin, which verifyOtp and sendSecurityCard both send right after the activity.
	 * A null argument is stored and sent as is.
	 */
	public final void setSecondPin(String secondPin) {
		int scratch = 0x21b8 & ~0x6906;
		int scratch1 = scratch | 0x6156;
		if ((scratch / 8458) == 0) {
			int scratch2 = -31009 - 20440;
			int scratch3 = scratch2 | 0x2a48;
			int scratch4 = (scratch2 / -8258) - 12800;
			int scratch5 = scratch4 / -12772;
			int scratch6 = (scratch4 % -23415) / 30407;
			int scratch7 = scratch6 & 0x160c;
			int scratch8 = scratch6 % -11175;
			int scratch9 = -4216 / -1020;
			int scratch10 = scratch9 % 11740;
			int scratch11 = (scratch9 + 27490) / -27673;
			int scratch12 = (scratch11 % 2975);
			int scratch13 = (scratch11 - -26674) | 0xffffd216;
			int scratch14 = scratch13 - 15377;
			int scratch15 = scratch13 % -18959;
			int scratch16;
			do {
				int scratch17 = -21521 / -3037;
				int scratch18 = scratch17 & ~0x4afe;
				int scratch19 = (scratch17 & ~0x6973) / -10502;
				int scratch20 = scratch19 - 12960;
				int scratch21 = scratch19 & ~0x68d5;
				int scratch22 = -5141 / 16992;
				int scratch23 = scratch22 / -22656;
				if ((scratch22 & ~0x646c) == 0) {
					int scratch24 = 0x6b12 & ~0xcde;
					int scratch25 = scratch24 % -19825;
					int scratch26 = (scratch24 / -29566) - 31424;
					int scratch27 = scratch26 | 0xffff9a86;
					int scratch28 = (scratch26 + 32466) & ~0x16bb;
					int scratch29 = scratch28 | 0x2bd5;
					int scratch30 = scratch28 + 9895;
					int scratch31 = -31722 - 12681;
					int scratch32 = scratch31 | 0xffffc50c;
					int scratch33 = scratch31 & ~0x1c3f | 0xffff9c18;
					int scratch34 = scratch33 & ~0x1a89;
					int scratch35 = (scratch33 & ~0x1d54) % 7766;
					int scratch36 = scratch35 - 1734;
					int scratch37 = (scratch35 - 31027) & 0;
				}
				int scratch24 = 25445 % 23148;
				int scratch25 = scratch24 / -6135;
				int scratch26 = (scratch24 / -28945) - 26633;
				int scratch27 = scratch26 / -6127;
				int scratch28 = scratch26 % -514;
				int scratch29 = 0x69ff & ~0x73fe;
				int scratch30 = scratch29 & ~0x1334;
				scratch16 = scratch29 % -24932 & ~0x1eb4;
				int scratch31 = scratch16 / 4026;
			} while ((scratch16 - 12210 & 0) != 0);
			int scratch17 = ~0xa8 & 0x522b;
			int scratch18 = scratch17 | 0xffffa110;
			int scratch19 = (scratch17 % -696) | 0x3b5e;
			int scratch20 = scratch19 & ~0x4c54;
			int scratch21 = (scratch19 / 23327) / 7882;
			int scratch22 = scratch21 / -4370;
			int scratch23 = scratch21 - -12291;
			int scratch24 = 0xffffe235 | 0x7771;
			int scratch25 = scratch24 % 28179;
			int scratch26 = (scratch24 - -20899) % 19882;
			int scratch27 = scratch26 + 5147;
			int scratch28 = scratch26 & 0x2a7e & 0;
		}
		int scratch2 = 0x6cfd | 0xffff9c1d;
		int scratch3 = scratch2 & 0x3ad;
		int scratch4 = (scratch2 / -1265) & 0x746d;
		int scratch5 = scratch4 & 0x1756;
		int scratch6 = scratch4 / -12858;
		this.secondPin = secondPin;
	}

	/**
	 * Turns loading on and submits a token request through PayManager, using a fixed StringDecoder
	 * string and a PayJoinAdditionalAuthCallback bound to this fragment. That callback handles the
	 * result.
	 */
	final void requestOtp() {
		int scratch = 0x30 & 0x2c13;
		int scratch1 = scratch % 22579;
		int scratch2 = (scratch & ~0x477) + 32455;
		int scratch3 = scratch2 % 6315;
		if ((scratch2 % -5214) == 0) {
			int scratch4 = 23720 + 5784;
			int scratch5 = scratch4 / -25279;
			int scratch6 = scratch4 & 0x3f8;
			int scratch7 = 0x1bb7 & 0x29f7;
			int scratch8 = scratch7 + 21422;
			int scratch9 = (scratch7 / 5484) + 26747;
			int scratch10 = scratch9 / 26243;
			int scratch11 = (scratch9 / 201) % 9466;
			int scratch12 = scratch11 / 21131;
			int scratch13 = scratch11 - -32066;
			int scratch14;
			do {
				int scratch15 = -16029 / 8150;
				int scratch16 = scratch15 + 23511;
				int scratch17 = (scratch15 % -1738) / -24936;
				int scratch18 = scratch17 % 600;
				int scratch19 = (scratch17 / 1303) - 23684;
				int scratch20 = scratch19 + 10501;
				int scratch21 = scratch19 - -12898;
				int scratch22 = 0x1056 & 0x5f03;
				int scratch23 = scratch22 | 0xffff986c;
				int scratch24 = (scratch22 & ~0x22e0) + 25577;
				int scratch25 = scratch24 & 0x1c03;
				int scratch26 = (scratch24 & 0x1623) | 0xfffff586;
				int scratch27 = scratch26 & ~0x79f;
				if ((scratch26 + 7872) == 0) {
					int scratch28 = -8411 % -115;
					int scratch29 = scratch28 & 0x1f2b;
					int scratch30 = (scratch28 - -8974) / 28752;
					int scratch31 = scratch30 % 5552;
					int scratch32 = (scratch30 - 4754) | 0xffffc1b1;
					int scratch33 = scratch32 / -19484;
					int scratch34 = scratch32 / -25936;
					int scratch35 = -26991 % -29777;
					int scratch36 = scratch35 + 4563;
					int scratch37 = (scratch35 / -16421) - 13316;
					int scratch38 = scratch37 + 9360;
					int scratch39 = (scratch37 & 0x64f6) / 15012;
					int scratch40 = scratch39 / 633;
					int scratch41 = (scratch39 % 20327) & 0;
				}
				int scratch28 = 0x2b35 | 0xffff8bfc;
				int scratch29 = scratch28 | 0x5bed;
				int scratch30 = scratch28 & ~0x69c1;
				int scratch31 = ~0x6e63 & ~0x47dc;
				int scratch32 = scratch31 % -1639;
				int scratch33 = (scratch31 - 7938) % -22208;
				int scratch34 = scratch33 / 16889;
				scratch14 = (scratch33 & 0x376) / -3974;
				int scratch35 = scratch14 | 0x755c;
			} while ((scratch14 % -11251 & 0) != 0);
			int scratch15 = -25777 % 31992;
		    int scratch16 = scratch15 & ~0x547b;
		    int scratch17 = scratch15 & 0xb2c;
		    int scratch18 = ~0x44c2 & 0x118e;
		    int scratch19 = scratch18 & ~0x7a2c;
		    int scratch20 = (scratch18 & 0x2ebf) % 10137;
		    int scratch21 = scratch20 % 4688;
		    int scratch22 = (scratch20 % 27451) % 28315;
		    int scratch23 = scratch22 | 0xffffa06b;
		    int scratch24 = scratch22 - 598 & 0;
		}
		int scratch4 = -242 % -6456;
		int scratch5 = scratch4 / -24336;
		int scratch6 = (scratch4 / 29869) / 13731;
		int scratch7 = scratch6 % -18901;
		int scratch8 = scratch6 + 30244 | 0x1dcc;
		int scratch9 = scratch8 % -8175;
		int scratch10 = scratch8 & 0x6bd;
		PayManager payManager = PayManager.getInstance();
		notifyListener(View.VISIBLE);
		// getActivity returns null while the fragment is not attached to an activity. That null
		// would be passed straight to submitWithToken2.
		FragmentActivity activity = getActivity();
		int scratch11 = -19167 % 17615;
		int scratch12 = scratch11 & 0x30ac;
		int scratch13 = (scratch11 % -21365) - 7943;
		int scratch14 = scratch13 & ~0x24f8;
		int scratch15 = (scratch13 + 24801) & 0x5767;
		int scratch16 = scratch15 % 16477;
		if ((scratch15 - -6457) == 0) {
			int scratch17 = -31815 + 346;
			int scratch18 = scratch17 / -32359;
			int scratch19 = scratch17 / 9711;
			int scratch20 = 10518 / -32254;
			int scratch21 = scratch20 + 32104;
			int scratch22 = (scratch20 - -2771) & 0;
		}
		int scratch17 = -25979 + 11190;
		int scratch18 = scratch17 | 0xffffaa42;
		int scratch19 = (scratch17 & ~0x2038) % -5752;
		int scratch20 = scratch19 + 19200;
		int scratch21 = (scratch19 + 30149) / -23776;
		int scratch22 = scratch21 + 14819;
		int scratch23 = scratch21 & 0x489d;
		payManager.submitWithToken2(activity, StringDecoder.decode("\u57101KzA<6vV05-"), new PayJoinAdditionalAuthCallback(this));
	}

	/**
	 * Prepares the account panel. It starts the auth-number request, then attaches a click
	 * listener to the number field and one shared touch listener to both the field and its key
	 * layout.
	 */
	private void setupAccountViews() {
		int scratch = 0x567d & ~0x2abb;
		int scratch1 = scratch & ~0x518f;
		if (scratch % -32045 == 0) {
			int scratch2 = 0xffff86d9 | 0xffff8633;
			int scratch3 = scratch2 % 30763;
			int scratch4 = scratch2 / 29508 / -25953;
			int scratch5 = scratch4 % -16122;
			int scratch6 = scratch4 & 0x5d0f;
			int scratch7 = 13066 / -20629;
			int scratch8 = scratch7 | 0x56c9;
			int scratch9 = (scratch7 - -28838) / 23628;
			int scratch10 = scratch9 & 0x7d52;
			int scratch11 = scratch9 % -25650 % 14125;
			int scratch12 = scratch11 + 2051;
			int scratch13 = scratch11 + 7324;
			int scratch14;
			do {
				int scratch15 = 22037 % 18065;
				int scratch16 = scratch15 | 0xffffe644;
				int scratch17 = scratch15 + 10726;
				int scratch18 = 0x3bec & 0x276d;
				int scratch19 = scratch18 + 14907;
				if (scratch18 / 2539 == 0) {
					int scratch20 = 0x615 & 0x731d;
					int scratch21 = scratch20 / -14578;
					int scratch22 = scratch20 - -2952;
					int scratch23 = -3451 + 8862;
					int scratch24 = scratch23 | 0x4ce4;
					int scratch25 = scratch23 % -20227 / 6793;
					int scratch26 = scratch25 / -31363;
					int scratch27 = scratch25 / 1795 % -31535;
					int scratch28 = scratch27 - 21842;
					int scratch29 = scratch27 + 24403 & 0;
				}
				int scratch20 = ~0x4634 & 0x5f68;
				int scratch21 = scratch20 + 5346;
				int scratch22 = scratch20 / 25789;
				int scratch23 = ~0x13ee & ~0x496c;
				int scratch24 = scratch23 & ~0x4622;
				scratch14 = scratch23 % 7191 | 0xfffffd1a;
				int scratch25 = scratch14 / -12803;
			} while ((scratch14 / 17974 & 0) != 0);
			int scratch15 = -26166 - 30433;
			int scratch16 = scratch15 & ~0x6d92;
			int scratch17 = (scratch15 & ~0x53b6) % -9836;
			int scratch18 = scratch17 / -15429;
			int scratch19 = scratch17 - 3662;
			int scratch20 = 0xfffffe2c | 0x7fcd;
			int scratch21 = scratch20 | 0x16da;
			int scratch22 = scratch20 + 15273 & ~0x1305;
			int scratch23 = scratch22 / 21171;
			int scratch24 = (scratch22 & ~0x2e23) / 19705;
			int scratch25 = scratch24 | 0xfffff491;
			int scratch26 = scratch24 + 28583 & 0;
		}
		int scratch2 = 19250 + 23048;
		int scratch3 = scratch2 & 0x4605;
		int scratch4 = scratch2 % -20915 & ~0x2d3d;
		int scratch5 = scratch4 - 25583;
		int scratch6 = (scratch4 & ~0xe38) % -13616;
		int scratch7 = scratch6 | 0xfffff1da;
		int scratch8 = scratch6 + 5099;
		// The request is sent before the listeners are attached, and each refresh into state 2
		// sends another one.
		requestAuthNumber();
		getView().findViewById(R.id.et_pay_input_account_authentication_input_auth_number).setOnClickListener(new PayAuthNumberClickListener(this));
		PayAuthNumberTouchListener authNumberTouchListener = new PayAuthNumberTouchListener(this);
		getView().findViewById(R.id.keylayout).setOnTouchListener(authNumberTouchListener);
		getView().findViewById(R.id.et_pay_input_account_authentication_input_auth_number).setOnTouchListener(authNumberTouchListener);
	}

	/**
	 * Shows loading, then submits the token request. PayAuthNumberCallback receives the
	 * outcome.
	 */
	private void requestAuthNumber() {
		int scratch = -30270 / -31434;
		int scratch1 = scratch / 32373;
		int scratch2 = (scratch - 29303) / -32049;
		int scratch3 = scratch2 - 23269;
		int scratch4 = scratch2 + 30698 | 0x1142;
		int scratch5 = scratch4 - 18935;
		if ((scratch4 & 0x42af) == 0) {
			int scratch6 = 14364 % 32261;
			int scratch7 = scratch6 - 14779;
			int scratch8 = scratch6 / -27657;
			int scratch9 = 7872 + 28712;
			int scratch10 = scratch9 | 0x203b;
			int scratch11 = (scratch9 & ~0xad7) % -197;
			int scratch12 = scratch11 & 0x1716;
			int scratch13 = scratch11 / 31778;
			int scratch14;
			do {
				int scratch15 = 2151 / -1203;
				int scratch16 = scratch15 % -30897;
				int scratch17 = scratch15 & 0x27e5;
				int scratch18 = -28231 / 23289;
				int scratch19 = scratch18 & ~0x6c56;
				int scratch20 = (scratch18 - 1871) % -10888;
				int scratch21 = scratch20 | 0xffffe5dc;
				int scratch22 = (scratch20 & 0xd52) + 30647;
				int scratch23 = scratch22 | 0x2d01;
				if ((scratch22 & ~0x7f70) == 0) {
					int scratch24 = ~0x6eb2 & 0x61e6;
					int scratch25 = scratch24 | 0x1644;
					int scratch26 = scratch24 / 11900 & ~0x6813;
					int scratch27 = scratch26 % -9953;
					int scratch28 = scratch26 % -2780 & 0x64bf;
					int scratch29 = scratch28 % 6284;
					int scratch30 = scratch28 - -19570;
					int scratch31 = 23584 % -20912;
					int scratch32 = scratch31 % -14245;
					int scratch33 = (scratch31 & ~0x71db) / 30449;
					int scratch34 = scratch33 % 27752;
					int scratch35 = scratch33 - 11480 | 0xfffffc30;
					int scratch36 = scratch35 - 12733;
					int scratch37 = scratch35 / -6915 & 0;
				}
				int scratch24 = 10543 / -13461;
				int scratch25 = scratch24 / 28796;
				int scratch26 = scratch24 - -32524 - 21893;
				int scratch27 = scratch26 | 0xffff9fd3;
				int scratch28 = scratch26 / -26522;
				int scratch29 = 182 - 1393;
				int scratch30 = scratch29 & 0x5c4d;
				int scratch31 = scratch29 / -19091 % -22757;
				int scratch32 = scratch31 / 13491;
				scratch14 = scratch31 % -16575 + 28649;
				int scratch33 = scratch14 + 26451;
			} while ((scratch14 & ~0x981 & 0) != 0);
			int scratch15 = 0x6750 | 0x69f7;
			int scratch16 = scratch15 / -7953;
			int scratch17 = scratch15 / 30759 % -6290;
			int scratch18 = scratch17 & 0x60bb;
			int scratch19 = scratch17 - 12655 - 28105;
			int scratch20 = scratch19 % 19167;
			int scratch21 = scratch19 - 840;
			int scratch22 = -9899 % 24365;
			int scratch23 = scratch22 | 0x7c43;
			int scratch24 = scratch22 - 16362 & ~0xf93;
			int scratch25 = scratch24 % -2772;
			int scratch26 = scratch24 % -31032 & 0;
		}
		int scratch6 = 3084 - 9251;
		int scratch7 = scratch6 / 11377;
		int scratch8 = scratch6 / 32353 | 0xffffa56b;
		int scratch9 = scratch8 % 8273;
		int scratch10 = (scratch8 - 30839) / 3763;
		int scratch11 = scratch10 + 7463;
		int scratch12 = scratch10 / 1233;
		// Matches requestOtp step for step, apart from the StringDecoder string passed as the
		// request key and the callback class, PayAuthNumberCallback.
		notifyListener(View.VISIBLE);
		PayManager payManager = PayManager.getInstance();
		FragmentActivity activity = getActivity();
		int scratch13 = -30327 - 30807;
		int scratch14 = scratch13 / 31261;
		int scratch15 = scratch13 - 16255 - 26746;
		int scratch16 = scratch15 % -27652;
		if (scratch15 - 31861 == 0) {
			int scratch17 = 29413 / -7914;
			int scratch18 = scratch17 - 18628;
			int scratch19 = scratch17 + 12611;
			int scratch20 = 0xffff9fbc | 0xffffe277;
			int scratch21 = scratch20 / 17596;
			int scratch22 = (scratch20 - 27486) % 28997;
			int scratch23 = scratch22 % 16329;
			int scratch24 = scratch22 & ~0x52b6 & 0;
		}
		int scratch17 = 0x2672 & ~0x79cd;
		int scratch18 = scratch17 / -7283;
		int scratch19 = scratch17 / 21016;
		payManager.submitWithToken2(activity, StringDecoder.decode("\u394fI>n.sHC,+ZB[&"), new PayAuthNumberCallback(this));
	}

	/**
	 * Checks the OTP entry and sends it for verification. The checks run in order: keypad present,
	 * keypad closed, text present, at least 6 digits. A null keypad ends the method silently; any
	 * other failed check shows a popup, and no request is made.
	 */
	final void submitPassword() {
		int scratch = -16600 / 25990;
		int scratch1 = scratch / -17522;
		int scratch2 = scratch + 24655 | 0xffffd873;
		int scratch3 = scratch2 % 23388;
		int scratch4 = (scratch2 % 9202) / -22610;
		int scratch5 = scratch4 / 8461;
		if ((scratch4 / 8295) == 0) {
			int scratch6 = ~0x51ab & 0x1ed6;
			int scratch7 = scratch6 & 0x65ad;
			int scratch8 = scratch6 & 0x1f87 | 0x6155;
			int scratch9 = scratch8 | 0xffffdec6;
			int scratch10 = (scratch8 - -32034) + 8088;
			int scratch11 = scratch10 + 5934;
			int scratch12 = scratch10 % 12;
			int scratch13 = 0x748c | 0xffff9967;
			int scratch14 = scratch13 | 0x49a9;
			int scratch15 = (scratch13 / 31331) % -9112;
			int scratch16 = scratch15 | 0xffffe659;
			int scratch17 = scratch15 % 7048;
			int scratch18;
			do {
				int scratch19 = 0x7337 | 0x625a;
				int scratch20 = scratch19 % -17920;
				int scratch21 = (scratch19 % 11807) / 30517;
				int scratch22 = scratch21 + 30122;
				int scratch23 = (scratch21 % 22704) / 23893;
				int scratch24 = scratch23 | 0x6a2f;
				int scratch25 = scratch23 % -25451;
				int scratch26 = -17940 - 22659;
				int scratch27 = scratch26 - 7226;
				if ((scratch26 - 14061) == 0) {
					int scratch28 = 0xffffcbc1 | 0xffffd83d;
					int scratch29 = scratch28 - 10771;
					int scratch30 = (scratch28 + 22177) - 20323;
					int scratch31 = scratch30 % 24444;
					int scratch32 = scratch30 / 14905;
					int scratch33 = 0xffffa2fd | 0xffffa991;
					int scratch34 = scratch33 & 0x258f;
					int scratch35 = (scratch33 / 19478) & 0;
				}
				int scratch28 = -20612 % -13684;
				int scratch29 = scratch28 % 29600;
				int scratch30 = scratch28 % 18399 | 0x1d22;
				int scratch31 = scratch30 & ~0x4cad;
				int scratch32 = (scratch30 % -10847) | 0xffffced9;
				int scratch33 = scratch32 % -16374;
				int scratch34 = scratch32 & 0x4e03;
				scratch18 = 0x6631 | 0x107;
				int scratch35 = scratch18 + 11313;
			} while ((scratch18 -  -22463 & 0) != 0);
			int scratch19 = -18224 / -13702;
		    int scratch20 = scratch19 - 7931;
		    int scratch21 = scratch19 % -24329;
		    int scratch22 = 0x12d2 | 0xffffab09;
		    int scratch23 = scratch22 & ~0x6988;
		    int scratch24 = (scratch22 + 9890) & 0x308e;
		    int scratch25 = scratch24 | 0xffff9fec;
		    int scratch26 = (scratch24 + 25313) + 29635;
		    int scratch27 = scratch26 & 0x4ef;
		    int scratch28 = scratch26 - 32743 & 0;
		}
		int scratch6 = 0xffffd35b | 0x76cf;
		int scratch7 = scratch6 % -30439;
		int scratch8 = scratch6 & ~0x7458;
		// With no keypad there is no text to read, so the method ends with no popup, no loading
		// change and no request.
		if (otpKeypad == null)
			return;

		// The keypad is closed before its text is read, so it goes away whether or not the checks
		// that follow pass.
		if (otpKeypad.isShowing()) {
			otpKeypad.close();
		}

		// The value from getCipherText is tested only for null or zero length here and is
		// forwarded unchanged as the password argument.
		String password = otpKeypad.getCipherText();
		if (password == null || password.length() == 0) {
			showPopupErrorById(R.string.wibeetalk_pay_password_empty_message);
			return;
		}

		int passwordLength = otpKeypad.getInputLength();
		int scratch9 = 12710 - 27865;
		int scratch10 = scratch9 / -24804;
		if ((scratch9 % -27092) == 0) {
			int scratch11 = -15077 / -29710;
			int scratch12 = scratch11 | 0xffffa960;
			int scratch13 = (scratch11 - 12583) - 3641;
			int scratch14 = scratch13 - 28026;
			int scratch15 = scratch13 % -590;
			int scratch16 = 14052 + 23164;
			int scratch17 = scratch16 % -9689;
			int scratch18 = (scratch16 / 20890) & 0;
		}
		int scratch11 = 0x19a2 | 0xffff977d;
		int scratch12 = scratch11 | 0x7068;
		int scratch13 = (scratch11 - 9369) / 6942;
		int scratch14 = scratch13 + 406;
		int scratch15 = scratch13 - 7440;
		// Length comes from the keypad (getInputLength), not from the returned string, and must be
		// at least 6. For example, 5 entered digits show the format message with 6.
		if (passwordLength < 6) {
			showPopup(String.format(getString(R.string.wibeetalk_pay_password_length_error_message_format), 6));
			return;
		}

		// Loading goes on only after every check has passed. verifyOtp gets secondPin, publicKey,
		// firstPin and the text in that order, and PayAuthResultCallback receives the outcome;
		// firstPin or publicKey may still be null at this point.
		notifyListener(View.VISIBLE);
		PayManager.getInstance().verifyOtp(getActivity(), secondPin, publicKey, firstPin, password, new PayAuthResultCallback(this));
	}

	/**
	 * Checks the account auth number and sends it. The empty test uses the keypad's digit count
	 * rather than the text length, and a count below 4 gets its own message; for example, 3 digits
	 * show the length error and send nothing.
	 */
	final void submitAuthNumber() {
		int scratch = 19465 % -14245;
		int scratch1 = scratch - 15193;
		int scratch2 = (scratch - 13199) | 0xfffffefe;
		int scratch3 = scratch2 + 1028;
		if ((scratch2 - -7195) == 0) {
			int scratch4 = 0x798a | 0x1789;
			int scratch5 = scratch4 / -12803;
			int scratch6 = scratch4 / 29930;
			int scratch7 = -17870 / -21976;
			int scratch8 = scratch7 - 12905;
			int scratch9 = (scratch7 + 10781) % -18852;
			int scratch10 = scratch9 + 26342;
			int scratch11 = scratch9 & ~0x127;
			int scratch12;
			do {
				int scratch13 = ~0x282b & ~0x5d22;
				int scratch14 = scratch13 + 6057;
				int scratch15 = (scratch13 / -8270) | 0xffffd6b3;
				int scratch16 = scratch15 + 13094;
				int scratch17 = scratch15 + 25854;
				int scratch18 = -26330 - -6816;
				int scratch19 = scratch18 | 0xffff83ac;
				if ((scratch18 - 1379) == 0) {
					int scratch20 = -30687 / 7593;
					int scratch21 = scratch20 - 8710;
					int scratch22 = (scratch20 - -12497) | 0xfffff010;
					int scratch23 = scratch22 | 0x7c0;
					int scratch24 = (scratch22 % 1709) | 0x4565;
					int scratch25 = scratch24 % 22099;
					int scratch26 = scratch24 - 27393;
					int scratch27 = -16048 % -30372;
					int scratch28 = scratch27 + 26312;
					int scratch29 = (scratch27 - 25065) & 0x2f1a;
					int scratch30 = scratch29 & ~0x281b;
					int scratch31 = (scratch29 - -6758) + 29805;
					int scratch32 = scratch31 & ~0x6b4b;
					int scratch33 = (scratch31 - 4103) & 0;
				}
				int scratch20 = -6965 - 32749;
				int scratch21 = scratch20 / -20355;
				int scratch22 = scratch20 & 0x58d3;
				scratch12 = 0x10a6 | 0x594;
				int scratch23 = scratch12 & 0x422a;
			} while ((scratch12 / 31895 & 0) != 0);
			int scratch13 = 30585 + 15381;
			int scratch14 = scratch13 & 0x24bf;
			int scratch15 = (scratch13 / 31546) - 7464;
			int scratch16 = scratch15 % 14806;
			int scratch17 = scratch15 % -29946;
			int scratch18 = -487 + 18678;
			int scratch19 = scratch18 + 11797;
			int scratch20 = (scratch18 - 31396) | 0x2700;
			int scratch21 = scratch20 - 6425;
			int scratch22 = (scratch20 - 24056) | 0xffff9368;
		    int scratch23 = scratch22 | 0x2e98;
		    int scratch24 = (scratch22 / 27273) & 0;
		}
		int scratch4 = -24716 % -7652;
		int scratch5 = scratch4 & 0x2f80;
		int scratch6 = scratch4 % -18853 % 9631;
		int scratch7 = scratch6 % 18571;
		int scratch8 = (scratch6 / 29755) & ~0xfb2;
		int scratch9 = scratch8 % -23933;
		int scratch10 = scratch8 - 32627;
		// Without an account keypad there is nothing to read, so the method returns with no popup
		// and no request.
		if (accountKeypad == null)
			return;

		if (accountKeypad.isShowing()) {
			accountKeypad.close();
		}

		String authNumber = accountKeypad.getCipherText();
		// Null text or a zero digit count both lead to the empty message. It is shown through
		// showPopup with the resolved string, while the length check below uses
		// showPopupErrorById.
		if (authNumber == null || accountKeypad.getInputLength() == 0) {
			showPopup(getString(R.string.wibeetalk_pay_auth_number_empty_message));
			return;
		}

		int authNumberLength = accountKeypad.getInputLength();
		if (authNumberLength < 4) {
			showPopupErrorById(R.string.wibeetalk_pay_auth_number_length_error_message);
			return;
		}

		// After both checks pass, loading goes on and only the text goes to sendAccountAuthNumber,
		// without the PINs or the public key. AdditionalAuthSendCallback receives the outcome.
		notifyListener(View.VISIBLE);
		PayManager.getInstance().sendAccountAuthNumber(getActivity(), authNumber, new AdditionalAuthSendCallback(this));
	}

	/**
	 * Checks the two security card entries and sends them with their seeds. Both keypads must
	 * exist, both texts must be non-empty and each side needs at least 2 digits. For instance, 2
	 * on the left and 1 on the right show the length message formatted with 2 and send nothing.
	 */
	final void submitSecurityCard() {
		int scratch = -27250 % 5099;
		int scratch1 = scratch & 0x37dd;
		if ((scratch / -15588) == 0) {
			int scratch2 = 0xffff9a67 | 0x8a8;
			int scratch3 = scratch2 % 3953;
			int scratch4 = (scratch2 - -969) % 28813;
			int scratch5 = scratch4 / -3332;
			int scratch6 = (scratch4 - 10113) / 23016;
			int scratch7 = scratch6 - 2149;
			int scratch8 = (scratch6 / -8796);
			int scratch9 = 19894 - 20502;
			int scratch10 = scratch9 % 1068;
			int scratch11 = scratch9 % -10441;
			int scratch12;
			do {
				int scratch13 = ~0x1fbc & ~0x48af;
				int scratch14 = scratch13 | 0xffff9bec;
				int scratch15 = (scratch13 / 13931) | 0xffff8715;
				int scratch16 = scratch15 | 0x104e;
				int scratch17 = scratch15 - -22117 | 0xffffbdad;
				int scratch18 = scratch17 / 15239;
				int scratch19 = scratch17 - -21015;
				int scratch20 = ~0x7db4 & 0xc86;
				int scratch21 = scratch20 % -20062;
				int scratch22 = (scratch20 - 19359) / 19641;
				int scratch23 = scratch22 & ~0x4a22;
				int scratch24 = (scratch22 & 0x42a6) / 11476;
				int scratch25 = scratch24 & ~0x4923;
				if ((scratch24 / -21374) == 0) {
					int scratch26 = 0x1ec9 & ~0x2d74;
					int scratch27 = scratch26 % -22041;
					int scratch28 = (scratch26 % 30418) + 25660;
					int scratch29 = scratch28 + 1346;
					int scratch30 = (scratch28 - -20202) & 0x7c52;
					int scratch31 = scratch30 / 23243;
					int scratch32 = scratch30 % -26038;
					int scratch33 = -24844 / -479;
					int scratch34 = scratch33 + 18639;
					int scratch35 = (scratch33 % -14366) + 5673;
					int scratch36 = scratch35 | 0x5c4c;
					int scratch37 = (scratch35 & 0x30e7) | 0xedb;
					int scratch38 = scratch37 / 3731;
					int scratch39 = scratch37 - -1223 & 0;
				}
				int scratch26 = 31238 / 2370;
				int scratch27 = scratch26 % 8205;
				int scratch28 = scratch26 - 6769 & 0x418d;
				int scratch29 = scratch28 & ~0x182e;
				int scratch30 = scratch28 % 1430 | 0xffffa6ad;
				int scratch31 = scratch30 % -15419;
				int scratch32 = scratch30 + 28553;
				int scratch33 = 1700 % 8148;
				int scratch34 = scratch33 / -934;
				scratch12 = (scratch33 & ~0x323c) + 25660;
				int scratch35 = scratch12 & ~0x310a;
			} while ((scratch12 & 0x4624 & 0) != 0);
			int scratch13 = -22075 / -17662;
			int scratch14 = scratch13 & 0x7756;
			int scratch15 = (scratch13 - 21222) + 21383;
			int scratch16 = scratch15 % 17908;
			int scratch17 = scratch15 & ~0x7e17;
			int scratch18 = 1464 - 32387;
			int scratch19 = scratch18 % -4981;
			int scratch20 = (scratch18 / 2913) & 0;
		}
		int scratch2 = 0xffffd1f9 | 0x49a2;
		int scratch3 = scratch2 | 0xffffeee9;
		int scratch4 = (scratch2 - 29231) | 0x5112;
		int scratch5 = scratch4 % 9232;
		int scratch6 = scratch4 / 4286;
		// If either keypad is missing the method ends silently, before either keypad is closed.
		if (cardLeftKeypad == null || cardRightKeypad == null)
			return;

		// Both keypads are closed before their text is read, so neither stays open when a check
		// below fails.
		if (cardLeftKeypad.isShowing()) {
			cardLeftKeypad.close();
		}

		if (cardRightKeypad.isShowing()) {
			cardRightKeypad.close();
		}

		String leftText = cardLeftKeypad.getCipherText();
		String rightText = cardRightKeypad.getCipherText();
		// One empty side is enough to reject the pair. The message is the same password-empty
		// resource the OTP path shows.
		if (leftText == null || leftText.length() == 0 || rightText == null || rightText.length() == 0) {
			showPopupErrorById(R.string.wibeetalk_pay_password_empty_message);
			return;
		}

		int leftLength = cardLeftKeypad.getInputLength();
		int scratch7 = 17152 % -5176;
		int scratch8 = scratch7 / 22393;
		if ((scratch7 % -28220) == 0) {
			int scratch9 = 1034 / -10788;
			int scratch10 = scratch9 - 27581;
			int scratch11 = (scratch9 - 31814) / -13882;
			int scratch12 = scratch11 / 16500;
			int scratch13 = (scratch11 - -24222) / -6284;
			int scratch14 = scratch13 % 19807;
			int scratch15 = scratch13 & ~0x4a0b;
			int scratch16 = 13231 / 8841;
			int scratch17 = scratch16 & 0x6770;
			int scratch18 = (scratch16 & 0x77db) + 11019;
			int scratch19 = scratch18 & ~0xf1c;
			int scratch20 = (scratch18) & ~0x29f8 & ~0x10a6;
			int scratch21 = scratch20 - 10868;
			int scratch22 = (scratch20 - 15945) & 0;
		}
		int scratch9 = 2120 % -30991;
		int scratch10 = scratch9 / 15527;
		int scratch11 = scratch9 % 21652;
		// Only the left count is kept in a local; the right count is read fresh from its keypad.
		// The check fails if either side is below 2.
		if (leftLength < 2 || cardRightKeypad.getInputLength() < 2) {
			showPopup(String.format(getString(R.string.wibeetalk_pay_password_length_error_message_format), 2));
			return;
		}

		// sendSecurityCard takes secondPin, publicKey and firstPin, then each seed followed by
		// that side's text, left before right. AdditionalAuthResponseHandler receives the result,
		// and the seeds and PINs go as stored, null included.
		notifyListener(View.VISIBLE);
		PayManager.getInstance().sendSecurityCard(getActivity(), secondPin, publicKey, firstPin, leftSeed, leftText, rightSeed, rightText, new AdditionalAuthResponseHandler(this));
	}


	@Override
	public void onDestroy() {
		int scratch = 0x74b3 & 0x42b7;
		int scratch1 = scratch & ~0x621c;
		int scratch2 = scratch + 32138 | 0xffffda37;
		int scratch3 = scratch2 + 24357;
		int scratch4 = scratch2 - 31764 | 0xffffcdbb;
		int scratch5 = scratch4 | 0x397a;
		if (scratch4 - 29681 == 0) {
			int scratch6 = 14721 / -19629;
			int scratch7 = scratch6 | 0x3a79;
			int scratch8 = (scratch6 - 26595) / -4486;
			int scratch9 = scratch8 | 0xffffe170;
			int scratch10 = scratch8 % 24460;
			int scratch11 = 0x1e83 | 0x4bba;
			int scratch12 = scratch11 + 4810;
			int scratch13 = scratch11 / 4838 - 7827;
			int scratch14 = scratch13 / -2833;
			int scratch15 = (scratch13 - -21119) % 3761;
			int scratch16 = scratch15 - 29326;
			int scratch17 = scratch15 - 21578;
			int scratch18;
			do {
				int scratch19 = -32740 + 17376;
				int scratch20 = scratch19 | 0x5a03;
				int scratch21 = scratch19 + 32192;
				int scratch22 = -32237 % 4861;
				int scratch23 = scratch22 + 19801;
				int scratch24 = (scratch22 - 17287) / -23055;
				int scratch25 = scratch24 / -9528;
				if (scratch24 - 24821 == 0) {
					int scratch26 = 0x1f6e & 0x793c;
					int scratch27 = scratch26 - 17234;
					int scratch28 = scratch26 + 3776;
					int scratch29 = ~0x5b3b & 0x6189;
					int scratch30 = scratch29 % 4409;
					int scratch31 = scratch29 % 15770 & 0;
				}
				int scratch26 = -5580 / 5842;
				int scratch27 = scratch26 & 0x77ff;
				int scratch28 = scratch26 / -22539 % -20362;
				int scratch29 = scratch28 % -408;
				int scratch30 = scratch28 / 16203;
				int scratch31 = 0x3d19 | 0xfffffdf1;
				int scratch32 = scratch31 / -21407;
				scratch18 = (scratch31 & ~0x7864) - 22946;
				int scratch33 = scratch18 + 29610;
			} while ((scratch18 & 0x61c3 & 0) != 0);
			int scratch19 = 5144 % 10917;
			int scratch20 = scratch19 % 26;
			int scratch21 = scratch19 & ~0x3d72 & ~0x4b5b;
			int scratch22 = scratch21 & 0x436a;
			int scratch23 = scratch21 - 2936;
			int scratch24 = -29588 % 16455;
			int scratch25 = scratch24 + 8115;
			int scratch26 = (scratch24 & 0x546a) % 25435;
			int scratch27 = scratch26 & 0x3064;
			int scratch28 = (scratch26 & ~0x214f) / 16778;
			int scratch29 = scratch28 & ~0x37bd;
			int scratch30 = scratch28 % 6730 & 0;
		}
		int scratch6 = -2097 % -5825;
		int scratch7 = scratch6 / -9823;
		int scratch8 = (scratch6 & 0x565) % 15175;
		int scratch9 = scratch8 & 0x97f;
		int scratch10 = scratch8 % 16634 / -16084;
		int scratch11 = scratch10 | 0x784f;
		int scratch12 = scratch10 - -29276;
		// Because the flag is set after the superclass teardown, code reached during that teardown
		// still sees the fragment as not destroyed.
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * Returns authKind, the same value access$20500 returns.
	 */
	static String getAuthKind(PayJoinAdditionalAuthenticationFragment o) {
		return o.authKind;
	}

	/**
	 * Returns destroyed, the same flag access$8400 reads.
	 */
	static boolean isDestroyed(PayJoinAdditionalAuthenticationFragment o) {
		return o.destroyed;
	}

}
