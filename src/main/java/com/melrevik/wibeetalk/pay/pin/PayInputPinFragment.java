/*
 * Presents a six-digit PIN entry screen for the pay feature and sends the entered cipher text to
 * PayManager. The screen uses one or two SecureKeypad instances. The constructor stores mode,
 * flowType and pinResetFlag in the arguments. onCreateView reads them back and picks which input
 * areas are visible, and onViewCreated asks PayManager for keypad setup through submitWithToken2
 * and wires the click and touch listeners. As digits arrive, updatePinDigits redraws the six boxes
 * from the first keypad and, when the confirm area is hidden, submits on the sixth digit.
 * submitPin validates the keypads and picks the PayManager request by mode and flowType, reporting
 * steps through the listener.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayManager;
import com.quarira.transkey.SecureKeypadCipher;
import com.quarira.transkey.SecureKeypad;

public class PayInputPinFragment extends PaySecretKeyFragment
{
  /**
   * Receives step ordinals from notifyListener; it may stay null, and notifications sent while it
   * is null are dropped.
   */
  PinResultCallback  listener;

  EditText           firstInputField;
  private TextView   firstInputText;
  private LinearLayout firstInputLayout;

  EditText           secondInputField;
  private TextView   secondInputText;
  LinearLayout       secondInputLayout;

  TextView           resettingButton;

  private View       pinLayoutContainer;
  /**
   * The six boxes that mirror keypad progress; updatePinDigits clears them and enables them by
   * input length.
   */
  TextView           pinDigit1                  =null;
  TextView           pinDigit2                  =null;
  TextView           pinDigit3                  =null;
  TextView           pinDigit4                  =null;
  TextView           pinDigit5                  =null;
  TextView           pinDigit6                  =null;

  /**
   * Set in onDestroy and cleared in onCreate; while it is true, submitPin returns at once, so late
   * keypad or delayed events send nothing.
   */
  boolean            destroyed                  =false;

  /**
   * The first keypad feeds both the digit boxes and firstPin; the second supplies secondPin when
   * the confirm area is visible. Both stay null until assigned elsewhere, and submitPin returns
   * without a message if the keypad it needs is still null.
   */
  SecureKeypad                         firstSecureKeypad          =null;
  SecureKeypad                         secondSecureKeypad         =null;
  View                      okButton                   =null;
  private String flowType;
  private String pinResetFlag;
  View.OnClickListener               resetClickListener         =new PinInputResetClickListener(this);
  /**
   * Matched in onActivityResult; only a result with this code and RESULT_OK opens
   * PayPinResetControlActivity.
   */
  final int           requestCode                =1000;
  View               imagePinContainer;

  /**
   * Defaults to 1 but is overwritten from the arguments in onCreateView; only 1, 2 and 3 set up
   * the layout or send a request.
   */
  private int        mode                       =1;

  /**
   * Its bytes are the key passed to decryptPin. It is set through setEncryptedPin and must be
   * non-null before updatePinDigits handles event 0, or getBytes throws.
   */
  String             encryptedPin;

  /**
   * The values go into both the fields and the arguments bundle, so a fragment rebuilt with the
   * no-argument constructor still recovers them in onCreateView.
   */
  public PayInputPinFragment(int mode, String flowType, String pinResetFlag){
    super();

    this.mode = mode;
    this.flowType = flowType;
    this.pinResetFlag = pinResetFlag;
    Bundle arguments = new Bundle();
    arguments.putInt("mode", mode);
    arguments.putString("flowType", flowType);
    arguments.putString("pinResetFlag", pinResetFlag);
    setArguments(arguments);
  }

  /** Used when the system rebuilds the screen; mode and flow come from the arguments. */
  public PayInputPinFragment(){
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.pay_pin_registration_fragment, container, false);
    // Requires arguments to be set. The values read here replace the fields, and a fragment with
    // no arguments fails here because getArguments() returns null.
    mode = getArguments().getInt("mode");
    flowType = getArguments().getString("flowType");
    pinResetFlag = getArguments().getString("pinResetFlag");

    if(getActivity() != null) {        
      // Starts with the soft keyboard hidden and lets the window resize around it.
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    firstInputLayout   = (LinearLayout)v.findViewById(R.id.ll_pay_pin_registration_fragment_frist_input);
    firstInputText     = (TextView)v.findViewById(R.id.tv_pay_pin_registration_fragment_frist_input_text);
    firstInputField    = (EditText)v.findViewById(R.id.et_pay_pin_registration_fragment_frist_input_field);
    
    secondInputLayout  = (LinearLayout)v.findViewById(R.id.ll_pay_pin_registration_fragment_second_input);
    secondInputText    = (TextView)v.findViewById(R.id.tv_pay_pin_registration_fragment_second_input_text);
    secondInputField   = (EditText)v.findViewById(R.id.et_pay_pin_registration_fragment_second_input_field);

    imagePinContainer = v.findViewById(R.id.ll_pay_pin_registration_image_pin_container);
    resettingButton    = (TextView)v.findViewById(R.id.et_pay_pin_registration_fragment_resetting_btn);
    resettingButton.setOnClickListener(resetClickListener);

    pinLayoutContainer = v.findViewById(R.id.ll_pay_pin_layout_container);
    pinDigit1 = (TextView)v.findViewById(R.id.tv_pay_pin_layout_1);
    pinDigit2 = (TextView)v.findViewById(R.id.tv_pay_pin_layout_2);
    pinDigit3 = (TextView)v.findViewById(R.id.tv_pay_pin_layout_3);
    pinDigit4 = (TextView)v.findViewById(R.id.tv_pay_pin_layout_4);
    pinDigit5 = (TextView)v.findViewById(R.id.tv_pay_pin_layout_5);
    pinDigit6 = (TextView)v.findViewById(R.id.tv_pay_pin_layout_6);

    okButton           = v.findViewById(R.id.tv_pay_pin_registration_ok);
    okButton.setOnClickListener(new PinInputClickListener(this));

    // 모드에 따른 비밀번호 입력화면 셋업
    if(mode == 1)
    {
      // In mode 1, only flowType "WA" or "WP" with pinResetFlag "Y" shows the image PIN row with
      // the reset link. Any other combination shows the confirm input, as mode 2 does. For
      // example, mode 1 with "WP" and "N" gives a visible second layout and a hidden reset button.
      if("WA".equals(flowType) || "WP".equals(flowType)) {
        if("Y".equals(pinResetFlag)) {
          firstInputLayout.setVisibility(View.GONE);
          secondInputLayout.setVisibility(View.GONE);
          imagePinContainer.setVisibility(View.VISIBLE);
          resettingButton.setVisibility(View.VISIBLE);
          // Underlines the whole reset label by spanning from 0 to its length; mode 3 repeats the
          // same steps.
          SpannableString title = new SpannableString( getString(R.string.wibeetalk_pay_join_step4_pin_resetting) );
          title.setSpan( new UnderlineSpan(), 0, title.length(), 0);
          resettingButton.setText(title);
        } else {
          secondInputLayout.setVisibility(View.VISIBLE);
          resettingButton.setVisibility(View.GONE);
        }
      } else {
        secondInputLayout.setVisibility(View.VISIBLE);
        resettingButton.setVisibility(View.GONE);
      }
    }
    else if(mode == 2)
    {
      secondInputLayout.setVisibility(View.VISIBLE);
      resettingButton.setVisibility(View.GONE);

    }
    else if(mode == 3)
    {
      // Mode 3 uses the image PIN layout whatever flowType and pinResetFlag are. A mode outside 1
      // to 3 leaves every visibility as the layout file defines it.
      firstInputLayout.setVisibility(View.GONE);
      secondInputLayout.setVisibility(View.GONE);
      imagePinContainer.setVisibility(View.VISIBLE);
      resettingButton.setVisibility(View.VISIBLE);
      SpannableString title = new SpannableString( getString(R.string.wibeetalk_pay_join_step4_pin_resetting) );
      title.setSpan( new UnderlineSpan(), 0, title.length(), 0);
      resettingButton.setText(title);
    }

    return v;
  }

  /**
   * Decrypts keypad cipher text with a SEED cipher keyed by temp into a buffer of keypadDataLen
   * bytes and returns it as a String in the default charset. It returns "" when decrypt reports
   * false or any exception is thrown. After a successful copy, the buffer is filled with 0x01 so
   * the decrypted bytes no longer sit in that array.
   */
  static String decryptPin(byte[] temp, String keypadData, int keypadDataLen) {
    StringBuffer strBuf = null;
    try
    {
      SecureKeypadCipher dt = new SecureKeypadCipher("SEED");
      dt.setKey(temp);
      byte[] secData = new byte[keypadDataLen];

      if (dt.decrypt(keypadData, secData)) {
        strBuf = new StringBuffer(new String(secData));
        for (int i = 0; i < secData.length; i++) {
          secData[i] = (byte)0x01;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      strBuf = null;
    }

    if (null != strBuf) return strBuf.toString();

    return "";
  }

  // Refreshes the six PIN boxes from the first keypad; on input (event 0) shows the newest decrypted digit
  static void updatePinDigits(PayInputPinFragment fragment, int event) {
    // Nothing happens until the first keypad exists, so events that arrive before setup are
    // ignored.
    if (fragment.firstSecureKeypad != null) {
      int length = fragment.firstSecureKeypad.getInputLength();
      // All six boxes are cleared on every call, so only the newest digit is ever shown. For
      // example, length 4 enables boxes 1 to 4 and puts text only in box 4.
      fragment.pinDigit1.setText("");
      fragment.pinDigit2.setText("");
      fragment.pinDigit3.setText("");
      fragment.pinDigit4.setText("");
      fragment.pinDigit5.setText("");
      fragment.pinDigit6.setText("");

      fragment.pinDigit1.setEnabled(length > 0);
      fragment.pinDigit2.setEnabled(length >= 2);
      fragment.pinDigit3.setEnabled(length >= 3);
      fragment.pinDigit4.setEnabled(length >= 4);
      fragment.pinDigit5.setEnabled(length >= 5);
      fragment.pinDigit6.setEnabled(length >= 6);

      // Any event other than 0 only clears the text and updates which boxes are enabled.
      if (event == 0) {
        String digit = decryptPin(fragment.encryptedPin.getBytes(), fragment.firstSecureKeypad.getCipherText(), length);
        // On the first digit the whole one-character result is used. After that only the last
        // character is kept, so a 3-digit entry "123" shows only "3" in box 3. A failed
        // decryption gives "", which leaves the box blank.
        if (length != 1 && digit.length() > 0) {
          digit = digit.substring(digit.length() - 1);
        }

        if (length == 1) {
          fragment.pinDigit1.setText(digit);
        } else if (length == 2) {
          fragment.pinDigit2.setText(digit);
        } else if (length == 3) {
          fragment.pinDigit3.setText(digit);
        } else if (length == 4) {
          fragment.pinDigit4.setText(digit);
        } else if (length == 5) {
          fragment.pinDigit5.setText(digit);
        } else if (length == 6) {
          fragment.pinDigit6.setText(digit);
          // Submission happens here only when the confirm area is hidden, as in the image PIN
          // layouts; in every other case nothing is submitted from this method.
          if (fragment.secondInputLayout.getVisibility() == View.GONE) {
            fragment.submitPin();
          }
        }

        // After the sixth digit, the keypad call close() runs and the completion runnable is posted
        // with a 900 ms delay, so box 6 stays visible briefly.
        if (length == 6) {
          // Runs after submitPin when that was called, so the cipher text has already been read by
          // then. submitPin also closes a keypad that is still showing.
          fragment.firstSecureKeypad.close();
          new Handler().postDelayed(new PinInputCompleteRunnable(fragment), 900L);
        }
      }
    }
  }

  @Override
  public void onDestroy() {
    // Marks the fragment so that later calls into submitPin return without sending.
    destroyed = true;
    super.onDestroy();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    destroyed = false;
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    PayManager payManager = PayManager.getInstance();

    // Reports step 0 to the listener before the setup request.
    notifyListener(0);
    String serviceCode = null;
    // Mode 3 selects "WIBTALKP" and every other mode, 2 included, gets "WIBTALKJ", because both
    // branches of the first conditional give the same value.
    serviceCode = (mode == 2)?"WIBTALKJ":"WIBTALKJ";
    serviceCode = (mode == 3)?"WIBTALKP":serviceCode;
    payManager.submitWithToken2(getActivity(), serviceCode, new PinInputSetupCallback(this));

    firstInputField.setOnClickListener(new PinInputFocusClickListener(this));
    // One touch listener is shared by the first field and its key layout, and another by the
    // confirm field and its layout, so either view triggers the same handling.
    PinInputFocusTouchListener featureTouchListener = new PinInputFocusTouchListener(this);
    getView().findViewById(R.id.pin_keylayout).setOnTouchListener(featureTouchListener);
    firstInputField.setOnTouchListener(featureTouchListener);
    
    pinLayoutContainer.setOnClickListener(new PinInputKeypadClickListener(this));
    pinLayoutContainer.setOnTouchListener(new PinInputKeypadTouchListener(this));

    secondInputField.setOnClickListener(new PinInputConfirmFocusClickListener(this));
    PinInputConfirmFocusTouchListener confirmTouchListener = new PinInputConfirmFocusTouchListener(this);
    getView().findViewById(R.id.pin_confirm_keylayout).setOnTouchListener(confirmTouchListener);
    secondInputField.setOnTouchListener(confirmTouchListener);
  }

  final void submitPin()
  {
    // The guards run in order: destroyed, then Global.canClick(). Failing either drops the request
    // without a message.
    if(destroyed)
    {
      return;
    }
    if(Global.canClick() == false)
      return;

    String firstPin = null;
    String secondPin = null;

    // The first keypad is validated when either the text input layout or the image PIN row is
    // visible.
    if(firstInputLayout.getVisibility() == View.VISIBLE || imagePinContainer.getVisibility() == View.VISIBLE)
    {
      if(firstSecureKeypad == null) return;
      // If the keypad call isShowing() returns true, close() is called before the cipher text is
      // read with getCipherText(). This order applies to both keypads.
      if(firstSecureKeypad.isShowing()) firstSecureKeypad.close();
      firstPin  = firstSecureKeypad.getCipherText();

      // A null cipher text or zero digits shows the empty message. Lengths 1 to 5 show the length
      // error, so two digits gives the length error. Lengths of 6 or more pass.
      if(firstPin == null || firstSecureKeypad.getInputLength()==0)
      {
        this.showPopup( getString(R.string.wibeetalk_pay_input_pin_empty_message) );
        return ;
      }
      else if (firstSecureKeypad.getInputLength()<6)
      {
        this.showPopupErrorById(R.string.wibeetalk_pay_input_pin_length_error_message);
        return ;
      }
    }

    if(secondInputLayout.getVisibility() == View.VISIBLE)
    {
      // When the confirm area is hidden, secondPin stays null and is passed on as null.
      if(secondSecureKeypad == null) return;
      if(secondSecureKeypad.isShowing()) secondSecureKeypad.close();
      secondPin = secondSecureKeypad.getCipherText();

      if(secondPin == null || secondSecureKeypad.getInputLength() == 0)
      {
        this.showPopup(getString(R.string.wibeetalk_pay_input_pin_empty_message));
        return ;
      }
      else if(secondSecureKeypad.getInputLength() < 6)
      {
        this.showPopupErrorById(R.string.wibeetalk_pay_input_pin_length_error_message);
        return ;
      }
    }

    PayManager payManager = PayManager.getInstance();
    // One callback object serves whichever request below is sent.
    PinInputResponseCallback callbackLogic = new PinInputResponseCallback(this, payManager);
    if(mode == 1)
    {
      // In mode 1, flowType is matched against fixed values returned by hZTXaLwUk, and each
      // matching group uses its own service code. If flowType matches none of them, no request is
      // sent even though validation passed.
      if(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4c32a{TM").equals(flowType)
          || P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u562bhSkD").equals(flowType)) {
        notifyListener(0);
        String serviceCode = P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4f00ZAW]");

        // In this group, pinResetFlag is compared to another such value. On a match only firstPin
        // goes to loadPayInfo; otherwise both PINs go to sendPinPayment.
        if(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u364c(G0").equals(pinResetFlag)) {
          payManager.loadPayInfo(getActivity(), firstPin, callbackLogic);
        } else {
          payManager.sendPinPayment(getActivity(), serviceCode, firstPin, secondPin, callbackLogic);
        }
      } else if(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4403w=dO").equals(flowType)
          || P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4a3c|[ly").equals(flowType)){
        notifyListener(0);
        String serviceCode = P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3200l;;>");

        payManager.sendPinPayment(getActivity(), serviceCode, firstPin, secondPin, callbackLogic);
      } else if(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5659Z?HU").equals(flowType)){
        notifyListener(0);
        String serviceCode = P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4e3e4)/)");
        payManager.sendPinPayment(getActivity(), serviceCode, firstPin, secondPin, callbackLogic);
      } else if(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u552e,Gn<").equals(flowType)){
        notifyListener(0);

        String serviceCode = P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4443>6Kd");
        payManager.sendPinPayment(getActivity(), serviceCode, firstPin, secondPin, callbackLogic);
      }
    }
    else if(mode == 2)
    {
      // Mode 2 always sends both PINs with its own service code.
      notifyListener(0);

      String serviceCode = P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u354d5,Pa");
      payManager.sendPinPayment(getActivity(), serviceCode, firstPin, secondPin, callbackLogic);
    }
    else if(mode == 3)
    {
      notifyListener(0);
      // Mode 3 sends only firstPin through requestPay; the second keypad plays no part.
      payManager.requestPay(getActivity(), firstPin, callbackLogic);
    }
  }

  /**
   * Forwards the ordinal only when a listener is set. Callers pass 0 before requests, and
   * hideProgress passes View.GONE, which is 8.
   */
  private void notifyListener(int ordinal)
  {
    if(listener != null)
    {
      listener.onStepChanged(ordinal);
    }
  }

  /**
   * The listener can be set before or after the view exists; notifications sent before it is set
   * are lost.
   */
  public final void setListener(PinResultCallback listener)
  {
    this.listener = listener;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any other request code, or a result other than RESULT_OK, is ignored apart from the super
    // call.
    if(requestCode == this.requestCode) {
      if(resultCode == Activity.RESULT_OK) {
        Intent intent = new Intent(getActivity(), PayPinResetControlActivity.class);
        startActivity(intent);
      }
    }
  }

	/**
	 * Static accessors like this let other classes in the package read or set this fragment's
	 * fields, private ones included, through an instance.
	 */
	static EditText getFirstInputField(PayInputPinFragment o) {
		return o.firstInputField;
	}

	static LinearLayout getFirstInputLayout(PayInputPinFragment o) {
		return o.firstInputLayout;
	}

	static EditText getSecondInputField(PayInputPinFragment o) {
		return o.secondInputField;
	}

	static LinearLayout getSecondInputLayout(PayInputPinFragment o) {
		return o.secondInputLayout;
	}

	static boolean isDestroyed(PayInputPinFragment o) {
		return o.destroyed;
	}

	static void setEncryptedPin(PayInputPinFragment o, String v) {
		o.encryptedPin = v;
	}

	/**
	 * Sends the value of View.GONE (8) as a step ordinal; no view's visibility changes here.
	 */
	static void hideProgress(PayInputPinFragment o) {
		o.notifyListener(View.GONE);
	}

	static TextView getResetButton(PayInputPinFragment o) {
		return o.resettingButton;
	}
}
