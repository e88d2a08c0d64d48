package com.cyritro.mbank;

import android.content.Context;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.sendanddutch.PayInputReceiverNameFragment;
import com.cyritro.mbank.adapter.SessionToken;
import com.cyritro.mbank.common.RecognizerEventRelay;
import com.cyritro.mbank.data.ProductInfo;
import com.cyritro.smart.counseling.common.ui.LoadingDialog;
import strings.StringDecoder;

/**
 * Screen host that moves between PIN checking, receiver name entry and voice input. It also
 * implements the TelsaRix interface named k.
 */
public class MBankActivity extends BaseFragmentActivity
		implements View.OnClickListener, com.telsarix.v3mobileplus.interfaces.k {
	static final String TAG;
	private LinearLayout contentLayout;
	Context context;
	LoadingDialog counselingPanel;
	TextToSpeech tts;
	SpeechRecognizer speechRecognizer;
	ProductInfo dataModel;
	InputMode state;
	private RecognizerEventRelay session;

	/**
	 * Shows the PIN check fragment over the content view. It does nothing when one is already
	 * present, so it is safe to call more than once.
	 */
	final void showCheckPinFragment() {
		int varValue113 = 8155 / -13323;
		int varValue114 = varValue113 / 18435;
		int varValue115 = varValue113 % -27330 - 18387;
		int varValue116 = varValue115 - 13478;
		if (varValue115 - 10656 == 0) {
			int varValue117 = ~0x281d & 0x11d2;
			int varValue118 = varValue117 / 4904;
			int varValue119 = varValue117 / -30781;
			int varValue120 = 16701 % 7381;
			int varValue121 = varValue120 | 0x7e97;
			int varValue122 = varValue120 % -20058 & ~0xde2;
			int varValue123 = varValue122 % 16649;
			int varValue124 = varValue122 % 9165 + 18007;
			int varValue125 = varValue124 / 20339;
			int varValue126 = varValue124 - -30079;
			int varValue232;
			do {
				int varValue127 = 0x5494 & 0x291c;
				int varValue128 = varValue127 | 0x56d;
				int varValue129 = varValue127 / -29397;
				int varValue130 = 0x56f2 | 0xffffa71e;
				int varValue131 = varValue130 & 0x23da;
				int varValue132 = varValue130 % 20712 - 5822;
				int varValue133 = varValue132 & ~0x137;
				if (varValue132 % -25179 == 0) {
					int varValue134 = -8122 % 15880;
					int varValue135 = varValue134 % 13889;
					int varValue136 = (varValue134 - 13216) % -18238;
					int varValue137 = varValue136 / 8513;
					int varValue138 = varValue136 + 16121;
					int varValue139 = 0x35c3 & ~0x6de6;
					int varValue140 = varValue139 | 0xffffedaa;
					int varValue141 = varValue139 / 8298 - 10020;
					int varValue142 = varValue141 | 0x6df1;
					int varValue143 = varValue141 % 22442 & 0;
				}
				int varValue135 = 6513 - 31532;
				int varValue136 = varValue135 | 0xfffff18c;
				int varValue137 = varValue135 % 1929 & ~0x6d6d;
				int varValue138 = varValue137 - 26551;
				int varValue139 = varValue137 - 7342;
				int varValue140 = 0xfffff458 | 0xffffef31;
				int varValue141 = varValue140 | 0xffffa7a6;
				int varValue142 = varValue140 - -7420 | 0xffff9980;
				int varValue143 = varValue142 | 0x20d4;
				varValue232 = varValue142 & ~0x1fc2 & 0x2a3b;
				int varValue144 = varValue232 | 0x38e8;
			} while ((varValue232 % -4334 & 0) != 0);
			int varValue127 = -22810 / 2223;
			int varValue128 = varValue127 / -14964;
			int varValue129 = (varValue127 - -27467) / 14860;
			int varValue130 = varValue129 | 0x2dfc;
			int varValue131 = varValue129 + 1312;
			int varValue132 = -18796 / 6509;
			int varValue133 = varValue132 | 0x14da;
			int varValue134 = varValue132 & ~0x44ba | 0x387b;
			int varValue135 = varValue134 % 29105;
			int varValue136 = varValue134 - 25559 & 0;
		}
		int varValue117 = 0x5fed | 0x7cd0;
		int varValue118 = varValue117 & 0x58bf;
		int varValue119 = varValue117 / 5424 / 2134;
		int varValue120 = varValue119 % 17346;
		int varValue121 = varValue119 & ~0x2b72;
		// Returns early when a fragment under this tag is already registered, so repeated calls
		// never stack a second PIN check over the first.
		if (getSupportFragmentManager()
				.findFragmentByTag(StringDecoder.decode(
						"\u5453/!-=hIj@l)v@-gux@O@7|S9b1")) != null) {
			return;
		}
		int varValue122 = -14848 - 24483;
		int varValue123 = varValue122 + 13003;
		if ((varValue122 & ~0x5fb8) == 0) {
			int varValue124 = 0xddc & 0x2dd4;
			int varValue125 = varValue124 % -1913;
			int varValue126 = varValue124 % -28370 % 3886;
			int varValue127 = varValue126 / 14699;
			int varValue128 = varValue126 - 4211;
			int varValue129 = 0xffffed7c | 0xffffa7a1;
			int varValue130 = varValue129 & 0x64ae;
			int varValue131 = varValue129 % 23662 & 0x6cef;
			int varValue132 = varValue131 | 0xffffaa0f;
			int varValue133 = varValue131 - 30039 & 0;
		}
		int varValue124 = ~0x5b6b & ~0x236b;
		int varValue125 = varValue124 + 12367;
		int varValue126 = (varValue124 & ~0x514c) % 22564;
		int varValue127 = varValue126 + 20746;
		int varValue128 = varValue126 / 15572;
		PayCheckPinFragment fragment = new PayCheckPinFragment(
				StringDecoder.decode("\u3120lRVbOM=!*M0xd"));
		// The listener gets both this activity and the fragment it reports for, so the result can
		// be tied back to this particular fragment instance.
		fragment.setListener(new PinCheckResultListener(this, fragment));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		int varValue129 = 0x54e3 | 0x41f6;
		int varValue130 = varValue129 - 3263;
		int varValue131 = (varValue129 & 0x78ff) - 505;
		int varValue132 = varValue131 - 29265;
		if (varValue131 % 26706 == 0) {
			int varValue133 = -13986 - 27128;
			int varValue134 = varValue133 | 0xffffd1cb;
			int varValue135 = varValue133 - -18790 & 0xdfa;
			int varValue136 = varValue135 / -8937;
			int varValue137 = (varValue135 & 0x2ca0) % 18776;
			int varValue138 = varValue137 + 17402;
			int varValue139 = varValue137 & 0x6eb0;
			int varValue140 = 5281 - 29308;
			int varValue141 = varValue140 | 0x3776;
			int varValue142 = varValue140 / -18192 & 0x1a97;
			int varValue143 = varValue142 / 12522;
			int varValue144 = varValue142 / -223 - 22417;
			int varValue145 = varValue144 % 1466;
			int varValue146 = varValue144 % -4341 & 0;
		}
		int varValue133 = -16290 / -14171;
		int varValue134 = varValue133 / -18941;
		int varValue135 = varValue133 - 25036;
		// The fragment goes into the window's root content view under its own tag. No back stack
		// entry is added here, unlike the receiver name screen.
		transaction.b(
				android.R.id.content,
				fragment,
				StringDecoder.decode(
						"\u4138H^,!E^UOeTy+dR8sHNc:KPuG(Pd"))
				.c();
	}

	/**
	 * Prompts for the receiver's real name. The prompt is logged, spoken, and then the name entry
	 * fragment is shown. dataModel must be non-null here, or reading its extra field throws.
	 */
	final void showReceiverNameInput() {
		int varValue113 = 12730 % -6418;
		int varValue114 = varValue113 / 13818;
		int varValue115 = (varValue113 + 5150) / -21010;
		int varValue116 = varValue115 & 0x1cec;
		if (varValue115 + 15645 == 0) {
			int varValue117 = 14593 / 2973;
			int varValue118 = varValue117 + 15161;
			int varValue119 = varValue117 % 6280 & ~0x1f64;
			int varValue120 = varValue119 % 18835;
			int varValue121 = varValue119 / 9212 / -15020;
			int varValue122 = varValue121 / 17109;
			int varValue123 = varValue121 % 23345;
			int varValue124 = 0x4705 | 0xffffbf66;
			int varValue125 = varValue124 / 28066;
			int varValue126 = varValue124 & ~0x319a & 0x7016;
			int varValue127 = varValue126 & ~0xa1a;
			int varValue128 = varValue126 - -16403;
			int varValue158;
			do {
				int varValue129 = -27341 / -23954;
				int varValue130 = varValue129 | 0xffffcac2;
				int varValue131 = varValue129 / 30861 & ~0xe28;
				int varValue132 = varValue131 & 0x5744;
				int varValue133 = varValue131 + 15250 | 0x4b7;
				int varValue134 = varValue133 & ~0x74fb;
				int varValue135 = varValue133 % 11044;
				int varValue136 = 0x2e7b | 0xffff9033;
				int varValue137 = varValue136 - 493;
				int varValue138 = varValue136 / -31988 + 4773;
				int varValue139 = varValue138 / -10919;
				int varValue140 = varValue138 / 27757 & ~0x49cd;
				int varValue141 = varValue140 - 8962;
				if (varValue140 / -12092 == 0) {
					int varValue142 = ~0x3048 & ~0x4d22;
					int varValue143 = varValue142 & 0x5c02;
					int varValue144 = varValue142 & ~0xcf5;
					int varValue145 = -11540 % -24059;
					int varValue146 = varValue145 | 0x6cff;
					int varValue147 = varValue145 - -19878 & ~0x63b2;
					int varValue148 = varValue147 | 0x75c2;
					int varValue149 = varValue147 & 0x545 | 0xffffcac4;
					int varValue150 = varValue149 - 9191;
					int varValue151 = varValue149 - 18353 & 0;
				}
				int varValue142 = -28566 - 6823;
				int varValue143 = varValue142 - 21887;
				int varValue144 = varValue142 - 31880;
				int varValue145 = ~0x4565 & 0x725c;
				int varValue146 = varValue145 / -27317;
				varValue158 = varValue145 & 0x7284 | 0x4038;
				int varValue159 = varValue158 | 0x3902;
			} while ((varValue158 % 11375 & 0) != 0);
			int varValue129 = 0x5b2a | 0xffff9716;
			int varValue130 = varValue129 & ~0x366f;
			int varValue131 = varValue129 % -32640;
			int varValue132 = -2974 + 16611;
			int varValue133 = varValue132 & ~0x4b44;
			int varValue134 = varValue132 / 23888 % 17380;
			int varValue135 = varValue134 | 0xffff8c58;
			int varValue136 = varValue134 - -25059 + 2553;
			int varValue137 = varValue136 / -31169;
			int varValue138 = varValue136 + 6650 & 0;
		}
		int varValue117 = 0xfffffa9e | 0x385c;
		int varValue118 = varValue117 % -15767;
		int varValue119 = varValue117 / 180;
		// The same localized label is used for both the on-screen item and the spoken prompt, so
		// the text and the audio stay in step.
		String realNameLabel = getString(R.string.mbank_input_real_name);
		addItem(new SessionToken(realNameLabel));
		// Speech starts before the fragment transaction is committed, so the prompt may begin
		// before the input screen appears.
		speak(realNameLabel);
		PayInputReceiverNameFragment fragment = new PayInputReceiverNameFragment();
		// The same dataModel.extra value is passed for both value arguments, with 0 as the state.
		fragment.setInputState(0, dataModel.extra, dataModel.extra);
		// The callback holds a reference to this activity. The activity therefore stays reachable
		// for as long as the fragment keeps the callback.
		fragment.setCallback(new NickInputCallback(this));
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		int varValue120 = ~0x1398 & ~0x6eaf;
		int varValue121 = varValue120 % 13091;
		if (varValue120 / 22859 == 0) {
			int varValue122 = -11604 / 20655;
			int varValue123 = varValue122 | 0xffffc7f9;
			int varValue124 = varValue122 & 0x40ec;
			int varValue125 = 21601 % 14813;
			int varValue126 = varValue125 | 0xfffffa4a;
			int varValue127 = varValue125 / -15981 | 0x496f;
			int varValue128 = varValue127 | 0xffffe412;
			int varValue129 = varValue127 + 27981 & 0;
		}
		int varValue122 = -8853 - 8;
		int varValue123 = varValue122 | 0xffffeaf9;
		int varValue124 = varValue122 - 14155;
		// This transaction is added to the back stack, so the back key returns to the previous
		// screen instead of leaving the activity.
		transaction
				.a(android.R.id.content,
						fragment,
						StringDecoder
								.decode("\u590fNvPTL/Ju$_c!BC(}IJWm;}ws}WJT[TYDg4>n"))
				.addToBackStack(StringDecoder
						.decode("\u3a29OOXID9V0L.0zH~]t6L$ru%JcnOt%XJ66Icg^%EU6"))
				.c();
	}

	/**
	 * Cancels whichever voice input is active. At most one recognizer is cancelled per call.
	 */
	final void stopVoiceInput() {
		int varValue113 = 0xde0 | 0xcf4;
		int varValue114 = varValue113 - 23940;
		int varValue115 = varValue113 / 12644 % -22935;
		int varValue116 = varValue115 - 10126;
		if ((varValue115 & 0x5fa6) == 0) {
			int varValue117 = ~0xe88 & ~0x7f9a;
			int varValue118 = varValue117 / 666;
			int varValue119 = varValue117 - 21754 & 0x58b6;
			int varValue120 = varValue119 & ~0x536a;
			int varValue121 = varValue119 - 29503;
			int varValue122 = 0x7db | 0xffffe1bb;
			int varValue123 = varValue122 % 32662;
			int varValue124 = varValue122 & ~0x7790 | 0xffffeec7;
			int varValue125 = varValue124 / -16372;
			int varValue126 = varValue124 % -16311 & 0x395b;
			int varValue127 = varValue126 | 0x1fc1;
			int varValue128 = varValue126 - -2688;
			int varValue187;
			do {
				int varValue129 = ~0x62b6 & ~0x5ee9;
				int varValue130 = varValue129 | 0xffff9ff9;
				int varValue131 = (varValue129 - 25080) % 19974;
				int varValue132 = varValue131 - 18118;
				int varValue133 = varValue131 & ~0xd7a;
				int varValue134 = 9668 / 29337;
				int varValue135 = varValue134 - 8623;
				int varValue136 = varValue134 % 14994 | 0x24ac;
				int varValue137 = varValue136 / 17901;
				int varValue138 = varValue136 & 0x2180 & ~0x255d;
				int varValue139 = varValue138 | 0xffffdfc2;
				if (varValue138 - 10393 == 0) {
					int varValue140 = ~0x1293 & ~0xd8f;
					int varValue141 = varValue140 / 26499;
					int varValue142 = (varValue140 - -29815) / -27949;
					int varValue143 = varValue142 / -13658;
					int varValue144 = varValue142 / 107;
					int varValue145 = -32508 - 6197;
					int varValue146 = varValue145 - 20342;
					int varValue147 = varValue145 / 3985 & 0;
				}
				int varValue140 = 0x66b0 & 0x4637;
				int varValue141 = varValue140 + 22737;
				int varValue142 = (varValue140 - 31625) / -3336;
				int varValue143 = varValue142 / -22980;
				int varValue144 = varValue142 - 26816;
				int varValue145 = 0xfffff149 | 0x1485;
				int varValue146 = varValue145 - 3768;
				varValue187 = varValue145 & ~0x5f39 | 0x3b6b;
				int varValue188 = varValue187 % 11597;
			} while ((varValue187 / -19456 & 0) != 0);
			int varValue129 = 3772 % 17552;
			int varValue130 = varValue129 - 8294;
			int varValue131 = varValue129 & ~0x69e | 0xffffbe33;
			int varValue132 = varValue131 - 29974;
			int varValue133 = varValue131 / -4483;
			int varValue134 = -32700 % -13539;
			int varValue135 = varValue134 / 12797;
			int varValue136 = varValue134 / -27638 % 15504;
			int varValue137 = varValue136 % 787;
			int varValue138 = varValue136 % -5161 & 0;
		}
		int varValue118 = 14703 - 11907;
		int varValue119 = varValue118 | 0xfffffdb9;
		int varValue120 = varValue118 - 5128;
		// An activity-owned recognizer takes precedence. When one exists, only it is cancelled and
		// the relay's recognizer is left running.
		if (speechRecognizer != null) {
			speechRecognizer.cancel();
			return;
		}
		// This path is reached only when speechRecognizer is null. With no relay either, the call
		// does nothing.
		if (session != null) {
			// getRecognizer() is assumed to return non-null whenever the session exists. Otherwise
			// this line throws.
			session.getRecognizer().cancel();
		}
	}
}
