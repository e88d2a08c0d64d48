/*
 * Shows a confirmation screen for a money transfer to a phone number. A caller first stores the
 * amount, receiver, phone and message with setConfirmation and a callback with setListener, then
 * onCreateView inflates the layout and copies those stored strings into four text views once. The
 * amount gets thousands grouping and the won unit when it parses as a long, and is shown raw
 * otherwise. The back and send buttons share one click listener that is built in the constructor
 * around this fragment. A destroyed flag is cleared on each view creation and set after teardown.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import app.core.support.text.codec.internal.runtime.shared.common.base.library.module.component.data.value.binary.chain.input.output.helper.operation.local.handler.vault.buffer.util.strings.StringDecoder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;

import java.text.DecimalFormat;

/**
 * Holds the confirmation data in package-private fields, so classes in the same package, such as
 * the click listener that receives this instance, can read them directly.
 */
public class PaySendByPhoneConfirmationFragment extends Fragment {

    View saveView;                             // 이체 하는 버튼
    View backView;                             // 돌아가기 버튼

    /**
     * These four views stay null until onCreateView looks them up. They belong to the current view
     * only and are replaced each time the view is recreated.
     */
    private TextView amountView;
    private TextView receiverView;
    private TextView phoneView;
    private TextView messageView;

    /**
     * Starts false, is set false again in every onCreateView, and becomes true only after
     * onDestroy has called super.onDestroy().
     */
    boolean destroyed;                          // 파기되었는가를 판단한다.
    /**
     * All four strings are null until setConfirmation runs. amount is expected to hold plain
     * digits so that it can be formatted. A null receiver or phone leaves that view with its
     * layout text, and a null message shows "-".
     */
    String amount;
    String receiver;
    String phone;
    String message;

    /**
     * Null until setListener is called. It is package-private, like the data fields, so
     * same-package code can reach it through the fragment.
     */
    PaySendConfirmCallback listener;

    /**
     * One listener object serves both the back and the send button, so it has to tell them apart
     * by the clicked view.
     */
    private View.OnClickListener clickListener;
    /**
     * Fragment subclasses need a public no-argument constructor because the framework recreates
     * them reflectively. Data must therefore come through the setters, not through constructor
     * arguments.
     */
    public PaySendByPhoneConfirmationFragment() {
        super();
        int t0 = -13975 % 12991;
        int t1 = t0 % 20206;
        int t2 = t0 % -29165 | 0x5bfd;
        if (t2 / 4380 == 0) {
            int t3 = -18346 % 15922;
            int t4 = t3 & ~0x2af4;
            int t5 = t3 / 32473 | 0xffffc5eb;
            int t6 = t5 | 0x6a7e;
            int t7 = t5 & 0x2c31 & ~0x11ff;
            int t8 = t7 / -5471;
            int t9 = t7 % 3216;
            int t10 = -1205 / -10999;
            int t11 = t10 % -21587;
            int t12 = t10 & 0x7a8d & 0x267e;
            int t13 = t12 % -25315;
            int t14 = t12 % 15480;
            int t15;
            do {
                int t16 = 0x69ce | 0x11e6;
                int t17 = t16 & ~0x51dc;
                int t18 = (t16 - 7333) % 22995;
                int t19 = t18 | 0x2d46;
                int t20 = t18 & 0x24ef;
                int t21 = ~0x356c & ~0x5315;
                int t22 = t21 / 25218;
                if (t21 - 16393 == 0) {
                    int t23 = ~0x58a6 & 0x3f50;
                    int t24 = t23 | 0x42e1;
                    int t25 = t23 - 12417 | 0x6856;
                    int t26 = t25 - 9329;
                    int t27 = t25 % 9471;
                    int t28 = 6958 % 15349;
                    int t29 = t28 / 15021;
                    int t30 = t28 % -7818 & 0;
                }
                int t23 = 0xffffb467 | 0x2e82;
                int t24 = t23 & ~0x4c0;
                int t25 = t23 - 1864;
                int t26 = -8156 + 4581;
                int t27 = t26 & ~0x76a1;
                int t28 = t26 - -10309 & ~0x60c1;
                int t29 = t28 - 28381;
                t15 = t28 + 19399 & 0xde8;
                int t30 = t15 % -21985;
            } while ((t15 - 17562 & 0) != 0);
            int t16 = 14469 % 17936;
            int t17 = t16 % 28074;
            int t18 = t16 - 16480;
            int t19 = 28485 - 7640;
            int t20 = t19 & ~0x2407;
            int t21 = t19 - -32661 & 0;
        }
        int t3 = t2 & ~0x1e9;
        int t4 = 16989 - 15901;
        int t5 = t4 & ~0x24aa;
        int t6 = t4 - 18019;
        // Resets the flag and the data fields to their defaults explicitly, so a new instance
        // shows nothing until setConfirmation is called.
        destroyed = false;
        amount = null;
        receiver = null;
        phone = null;
        message = null;
        // Created once per instance and handed this fragment, so click handling can reach its
        // fields and callback. It exists before onCreateView attaches it to the buttons.
        clickListener = new ConfirmationClickListener(this);
    }

    /**
     * 송금 확인 내용을 설정한다.
     * @param amount    : 금받액
     * @param receiver  : 수신인
     * @param phone     : 전화번호
     * @param message   : 메시지
     */
    public final void setConfirmation( String amount, String receiver, String phone, String message) {
        int t1 = ~0x68e8 & 0x7ec5;
        int t2 = t1 & 0x70ad;
        int t3 = t1 / -28973 & ~0x1853;
        int t4 = t3 - 3073;
        int t5 = t3 / 18482 - 4223;
        int t6 = t5 - 27018;
        if (t5 % 17456 == 0) {
            int t7 = 5310 - 2903;
            int t8 = t7 / -26417;
            int t9 = t7 - 1625;
            int t10 = -15294 - 31714;
            int t11 = t10 + 23788;
            int t12 = (t10 & 0x1f8f) % -12114;
            int t13 = t12 / -26893;
            int t14 = t12 / -28130;
            int t15;
            do {
                int t16 = 0x1f34 | 0xffffc981;
                int t17 = t16 % 13392;
                int t18 = t16 - 9608 + 30352;
                int t19 = t18 / -17760;
                int t20 = t18 - -11516;
                int t21 = -12399 - 2394;
                int t22 = t21 & ~0x3141;
                if (t21 - -20820 == 0) {
                    int t23 = 31416 % 25812;
                    int t24 = t23 & 0x501c;
                    int t25 = t23 & ~0x3a68;
                    int t26 = 0x4f4c & ~0x1cee;
                    int t27 = t26 & ~0x6201;
                    int t28 = t26 / -12884 & 0;
                }
                int t23 = -21792 + 3756;
                int t24 = t23 | 0xffff89a0;
                int t25 = t23 % -11468 % 22293;
                int t26 = t25 | 0xfffff574;
                int t27 = t25 / -25486;
                t15 = -260 / 1446;
                int t28 = t15 | 0xffffea02;
            } while ((t15 % 840 & 0) != 0);
            int t16 = -8663 / -4278;
            int t17 = t16 | 0x50f8;
            int t18 = t16 / -31431 - 25528;
            int t19 = t18 - 25460;
            int t20 = t18 - 8080;
            int t21 = 0x27cb | 0x640e;
            int t22 = t21 | 0x6cdd;
            int t23 = t21 & ~0x4e75 & 0;
        }
        int t7 = -1006 + 29001;
        int t8 = t7 - 16937;
        int t9 = t7 % -11141 % -12235;
        int t10 = t9 % -11317;
        int t11 = t9 & 0x5cf0;
        // Only the references are stored here and no view is touched. If this is called after
        // onCreateView, the screen changes only when the view is created again. Calling it before
        // the fragment is shown is therefore required.
        this.amount = amount;
        this.receiver = receiver;
        this.phone = phone;
        this.message = message;
    }

    /**
     * Builds the view from the stored fields. It runs again whenever the view is recreated, so
     * each run re-reads the current field values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int t0 = -25590 / -229;
        int t1 = t0 & ~0x575e;
        if (t0 - 24375 == 0) {
            int t2 = -19383 % -5729;
            int t3 = t2 / -26641;
            int t4 = t2 / -13329 % -22038;
            int t5 = t4 + 32188;
            int t6 = t4 + 5690;
            int t7 = 5025 / -15105;
            int t8 = t7 + 20245;
            int t9 = t7 % -3035 | 0x2e96;
            int t10 = t9 - 18371;
            int t11 = t9 - 31482;
            int t12;
            do {
                int t13 = 24618 / -29394;
                int t14 = t13 | 0xffffa1a0;
                int t15 = (t13 + 22458) % -28247;
                int t16 = t15 / 32197;
                int t17 = t15 & ~0x131;
                int t18 = 0x7f41 & ~0x3da2;
                int t19 = t18 & 0xc7a;
                if (t18 + 25771 == 0) {
                    int t20 = 18004 + 1192;
                    int t21 = t20 % -12475;
                    int t22 = t20 / -25059;
                    int t23 = ~0x1bd4 & ~0x7e86;
                    int t24 = t23 - 14698;
                    int t25 = t23 - -26986 | 0xfffff4b0;
                    int t26 = t25 & ~0x24c1;
                    int t27 = t25 % 4007 & 0;
                }
                int t20 = 16453 / 12934;
                int t21 = t20 | 0xfffff4fd;
                int t22 = t20 & ~0x35e9;
                t12 = ~0xace & 0x3c8e;
                int t23 = t12 % 13661;
            } while ((t12 / -18161 & 0) != 0);
            int t13 = -22426 / 5999;
            int t14 = t13 / -21111;
            int t15 = t13 % -6721;
            int t16 = -7478 - 10386;
            int t17 = t16 - 2467;
            int t18 = t16 - 12908 & 0;
        }
        int t2 = 0xffffb6c8 | 0x5ff4;
        int t3 = t2 - 117;
        int t4 = t2 & ~0x5bbc;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching it here as well would give it a parent twice.
        View view = inflater.inflate(R.layout.pay_send_of_phone_number_confrimation_layout, container, false);

        // Setting a click listener, even a null one, makes the root clickable. Taps on empty parts
        // of the screen are then consumed here rather than reaching views underneath.
        view.setOnClickListener(null);

        // getActivity() returns null when the fragment is not attached, and this guard prevents a
        // NullPointerException. The flags keep the keyboard hidden on entry and pan the window
        // instead of resizing it.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // 화면이 파기되지 않았다고 설정한다.
        destroyed = false;

        ((TextView)view.findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.wibeetalk_pay));

        // Shows the title bar back button explicitly, whatever visibility the layout gives it. A
        // click on it goes to the shared listener.
        backView = view.findViewById(R.id.view_dontalk_title_bar_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(clickListener);

        // Each cast assumes the id refers to a TextView in this layout. A different widget type
        // would throw ClassCastException here.
        amountView = (TextView) view.findViewById(R.id.tv_pay_send_of_phone_number_confrimation_amount);
        receiverView = (TextView) view.findViewById(R.id.tv_pay_send_of_phone_number_confrimation_receiver);
        phoneView = (TextView) view.findViewById(R.id.tv_pay_send_of_phone_number_confrimation_phone);
        messageView = (TextView) view.findViewById(R.id.tv_pay_send_of_phone_number_confrimation_message);

        // 전송하기 버툰
        saveView = view.findViewById(R.id.tv_pay_send_of_phone_number_confirmation_frgament_confirmation_save);
        // Same listener object as the back button.
        saveView.setOnClickListener(clickListener);

        // Long.parseLong("1500000") formats with "###,###" as 1,500,000 followed by a space and
        // the won label. "-5000" becomes -5,000. Text such as "12a", or digits beyond the long
        // range, throws NumberFormatException. The catch then shows the raw text joined to the won
        // label by a decoded separator. When amount is null, the view keeps its layout text.
        if (amount != null) {
            try {
                // 숫자로 만들지를 시도한다.
                DecimalFormat decimalFormat = new DecimalFormat("###,###");
                // 숫자로 변환한다.
                amountView.setText( decimalFormat.format( Long.parseLong(amount)) + " " + getString(R.string.wibeetalk_pay_won));
            } catch( Exception e) {
                // 결과를 반영한다.
                amountView.setText( amount + StringDecoder.decode("\u4d08i}T") + getString(R.string.wibeetalk_pay_won));
            }
        }

        // A null receiver leaves whatever text the layout defines. An empty string is not null, so
        // it blanks the view.
        if (receiver != null) {
            receiverView.setText(receiver);
        }

        // Follows the same null rule as the receiver. The phone string is shown exactly as given,
        // with no formatting.
        if (phone != null) {
            phoneView.setText(phone);
        }

        // Only a null message falls back to "-". An empty string is set as-is, so the view shows
        // nothing.
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setText("-");
        }

        // The returned view is unattached, and the framework places it into the container.
        return view;
    }

    /**
     * The flag is set only after super.onDestroy() returns. While the superclass teardown runs,
     * destroyed still reads false.
     */
    @Override
    public void onDestroy() {
        int t0 = -16142 % 12182;
        int t1 = t0 | 0xffffa584;
        if (t0 / 13614 == 0) {
            int t2 = -881 % -25914;
            int t3 = t2 % -26315;
            int t4 = t2 % -22106 | 0x7f3e;
            int t5 = t4 % 30153;
            int t6 = t4 - 28217 | 0x10ab;
            int t7 = t6 & 0x7f7c;
            int t8 = t6 + 9631;
            int t9 = -30169 + 25771;
            int t10 = t9 | 0xaef;
            int t11 = (t9 - 27020) / 19228;
            int t12 = t11 % 2617;
            int t13 = t11 - 20240 | 0xffffc86d;
            int t14 = t13 - 29213;
            int t15 = t13 - 22212;
            int t16;
            do {
                int t17 = -29171 + 16780;
                int t18 = t17 / -9058;
                int t19 = (t17 - 5168) / -29758;
                int t20 = t19 | 0xffff8db7;
                int t21 = t19 + 27975;
                int t22 = -4007 - 2539;
                int t23 = t22 - 30899;
                int t24 = (t22 + 7732) / -14858;
                int t25 = t24 % 4919;
                if (t24 - 32184 == 0) {
                    int t26 = -4614 + 4320;
                    int t27 = t26 % 195;
                    int t28 = t26 / -28749 / -14653;
                    int t29 = t28 - 26385;
                    int t30 = t28 & 0x5104 & ~0x1b44;
                    int t31 = t30 & 0x383a;
                    int t32 = t30 % 26706;
                    int t33 = 0xfffff702 | 0x48ff;
                    int t34 = t33 % 7823;
                    int t35 = t33 / -2029 & 0x242c;
                    int t36 = t35 & 0x682a;
                    int t37 = t35 - -32048 - 9667;
                    int t38 = t37 % -1153;
                    int t39 = t37 - -15588 & 0;
                }
                int t26 = 0x366a | 0xffffff0d;
                int t27 = t26 % -2500;
                int t28 = t26 & ~0xb23;
                t16 = 355 - 24289;
                int t29 = t16 + 21299;
            } while ((t16 / -13193 & 0) != 0);
            int t17 = 0x3788 | 0x4f66;
            int t18 = t17 / 8300;
            int t19 = (t17 & 0x3188) % -1718;
            int t20 = t19 / 16834;
            int t21 = t19 % -8673;
            int t22 = 0x49a & ~0x6043;
            int t23 = t22 & 0x2e8a;
            int t24 = t22 / -15714 / 15578;
            int t25 = t24 & 0x5703;
            int t26 = (t24 - 31435) % 16302;
            int t27 = t26 + 17105;
            int t28 = t26 - -32242 & 0;
        }
        int t2 = 0x7cc6 & 0xd24;
        int t3 = t2 | 0x3ebe;
        int t4 = (t2 - 18834) / -3385;
        int t5 = t4 % 30829;
        int t6 = t4 % -27327;

        // 상위 함수를 호출한다.
        super.onDestroy();

        // 파기되었음을 설정한다.
        destroyed = true;
    }

    /**
     * 송금 확인 리스너를 등록한다.
     * @param listener  : 리스너
     */
    public final void setListener( PaySendConfirmCallback listener) {
        int t0 = 26865 / 15657;
        int t1 = t0 - 6243;
        int t2 = t0 - -22600 - 9039;
        int t3 = t2 / 11261;
        if (t2 - -13281 == 0) {
            int t4 = 811 / 6225;
            int t5 = t4 | 0xffffde1e;
            int t6 = t4 / 4299 + 20885;
            int t7 = t6 % 22707;
            int t8 = t6 % -10752 / 32005;
            int t9 = t8 & ~0x1469;
            int t10 = t8 / 26585;
            int t11 = 9842 % -22879;
            int t12 = t11 / -29426;
            int t13 = t11 + 8129 & ~0x4475;
            int t14 = t13 - 12700;
            int t15 = t13 & ~0x3ed1;
            int t16;
            do {
                int t17 = 31096 / 16400;
                int t18 = t17 - 19226;
                int t19 = t17 - -9297 & ~0x7384;
                int t20 = t19 / -14649;
                int t21 = t19 - 22150 - 2739;
                int t22 = t21 / -25492;
                int t23 = t21 - 4115;
                int t24 = -6104 % -12771;
                int t25 = t24 & 0x678e;
                int t26 = t24 / -2568 / -16941;
                int t27 = t26 - 3303;
                int t28 = t26 / -19447 | 0xffffe96b;
                int t29 = t28 & 0x7da7;
                if (t28 / 20009 == 0) {
                    int t30 = 0x36b7 & ~0x48ef;
                    int t31 = t30 % -13717;
                    int t32 = t30 - 16928;
                    int t33 = 15968 / 21947;
                    int t34 = t33 / 1915;
                    int t35 = t33 / 4296 & 0;
                }
                int t30 = -13522 + 12126;
                int t31 = t30 % -7394;
                int t32 = (t30 - 18848) % -15085;
                int t33 = t32 | 0xffff94d3;
                int t34 = t32 & ~0x5031;
                int t35 = 30751 + 23155;
                int t36 = t35 / 24576;
                t16 = t35 - 31022 | 0x1917;
                int t37 = t16 | 0xffffb32f;
            } while ((t16 / 6856 & 0) != 0);
            int t17 = 5530 / -22693;
            int t18 = t17 % -4521;
            int t19 = t17 % 12940;
            int t20 = 0x56cc | 0x214a;
            int t21 = t20 % 13893;
            int t22 = t20 / -25935 % 9279;
            int t23 = t22 / 14020;
            int t24 = t22 / -21036 & 0x25cb;
            int t25 = t24 - 18620;
            int t26 = t24 % 21570 & 0;
        }
        int t4 = 15313 / 14951;
        int t5 = t4 & 0x288f;
        int t6 = t4 & 0x7439;
        // Replaces any earlier callback, and passing null clears it. Nothing here invokes the
        // callback, which is left for code holding this fragment, such as the click listener.
        this.listener = listener;
    }
}
