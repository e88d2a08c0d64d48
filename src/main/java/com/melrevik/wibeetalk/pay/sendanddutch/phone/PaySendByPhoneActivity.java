/*
 * Lets the user send money to a phone number by entering an amount, a number, a receiver name and
 * a message, and fills the receiver from a picked contact. A picked contact is read from the
 * contacts provider, written into a vCard string, and parsed back into contacts. It then either
 * goes to a detail screen when the contact has several numbers or is used directly, and both paths
 * end in showReceiverNameFragment. v3Client is connected with mode 1 on resume and with mode 2 on
 * destroy, and its callbacks return early once destroyed is set. validateInput, requestCheck,
 * showCheckPinFragment, showCompleteFragment, startFailActivity and applyReceiverInfo are never
 * called inside this class; they are steps for the listener objects that are handed this activity.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import stringdecoder.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.chatmanage.ContactDetailActivity;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayAmountEditText;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.pay.join.PayFailActivity;
import com.melrevik.wibeetalk.pay.pin.PayCheckPinFragment;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyActivity;
import com.melrevik.wibeetalk.pay.sendanddutch.PayInputReceiverNameFragment;
import com.melrevik.wibeetalk.pay.sendanddutch.PaySendCompleteFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.vcard.ExtendedProperty;
import com.melrevik.wibeetalk.vcard.VCardContact;
import com.melrevik.wibeetalk.vcard.VCardParser;
import com.melrevik.wibeetalk.vcard.VCardWriter;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class PaySendByPhoneActivity extends PaySecretKeyActivity implements com.telsarix.v3mobileplus.interfaces.V3ServiceListener {

    /**
     * Upper limit used by validateInput; an entered amount above 2000000, such as 2500000, is
     * rejected with the one-time limit message before the phone number is checked.
     */
    final int maxAmount = 2000000;
    /**
     * Request code for the contact picker result handled in onActivityResult.
     */
    private final int pickContactRequest = 100;
    /**
     * Request code for ContactDetailActivity, which is started only when the picked contact has
     * more than one phone number.
     */
    private final int contactDetailRequest = 101;

    PayAmountEditText amountInput;
    EditText phoneNumberInput;
    TextView receiverNameView;
    EditText messageInput;
    View phoneBookButton, okButton, closeButton, progressBar;

    /**
     * Receiver fields are filled either from the single-number contact path or from the
     * ContactDetailActivity result, and applyReceiverInfo copies them into the views.
     */
    String receiverName = null;
    private String receiverCode = null;
    String phoneNumber = null;

    /**
     * Contacts parsed from the last vCard built from a picked contact; it is only reassigned when
     * a non-empty vCard string was produced.
     */
    ArrayList<VCardContact> contacts;

    /**
     * Set to true when a payment report is started for request code 9999, so that onResume keeps
     * the progress bar visible even when the connect call returns 0 or 106.
     */
    boolean sendPending = false;

    /**
     * Obtained as an application-wide instance in onCreate; connect(1, ...) opens the connection
     * and connect(2, ...) is sent in onDestroy before the listener is removed.
     */
    com.telsarix.v3mobileplus.interfaces.V3ServiceClient v3Client = null;

    /**
     * Built lazily on the first connect result of 101 and then reused, so repeated resumes show
     * the same dialog instead of stacking new ones.
     */
    CustomAlertDialog errorDialog = null;

    Context context;

    @Override
    public final void onPackageAdded() {
        // Callbacks can still arrive after onDestroy has run, so they do nothing once destroyed is
        // true.
        if (destroyed) {
            return;
        }

        if (v3Client != null) {
            // Repeats the mode 1 connect that onResume performs, so the connection is retried once
            // the service package appears.
            v3Client.connect(1, CommonJNI.getV3SerialNumber());
        }
    }

    @Override
    public final void onServiceConnected() {
        if (destroyed) {
            return;
        }

        // The spinner shown in onResume stays up until this callback, unless onResume already hid
        // it for return code 0 or 106.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_send_of_phone_number_layout);
        // Kept as a Context reference to this activity for use outside the lifecycle callbacks.
        context = this;

        ((TextView)findViewById(R.id.tv_dontalk_title_bar_text)).setText(getString(R.string.wibeetalk_pay));
        closeButton = findViewById(R.id.view_dontalk_title_bar_close);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(clickListener);

        // Reset here because destroyed is also the guard tested by the client callbacks and by
        // onActivityResult.
        destroyed = false;

        amountInput = (PayAmountEditText)findViewById(R.id.et_pay_send_of_phone_number_layout_input_amount);
        phoneNumberInput = (EditText)findViewById(R.id.et_pay_send_of_phone_number_layout_input_phone_number);
        receiverNameView = (TextView)findViewById(R.id.tv_pay_send_of_phone_number_layout_input_receiver_name);
        receiverNameView.setOnClickListener(clickListener);
        messageInput = (EditText)findViewById(R.id.et_pay_send_of_phone_number_layout_input_message);
        messageInput.addTextChangedListener(new SemicolonStripWatcher(this));
        phoneBookButton = findViewById(R.id.tv_pay_send_of_phone_number_layout_btn_phone_book);
        phoneBookButton.setOnClickListener(clickListener);
        okButton = findViewById(R.id.tv_send_of_phone_number_layout_btn_ok);
        okButton.setOnClickListener(clickListener);

        progressBar = findViewById(R.id.pb_pay_send_of_phone_number_layout_progressbar);

        v3Client = com.telsarix.v3mobileplus.interfaces.V3ServiceClient.getInstance(getApplicationContext());
        // Registers this activity as the listener before checkStatus() is called, so callbacks
        // reach onPackageAdded() and onServiceConnected().
        v3Client.addListener((com.telsarix.v3mobileplus.interfaces.V3ServiceListener) this);
        // Status is checked only after the listener is added, so its callbacks reach this
        // activity.
        v3Client.checkStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so any callbacks that arrive from now on are ignored.
        destroyed = true;

        if (v3Client != null) {
            // Mode 2 is sent before the listener is removed, while this activity is still
            // registered.
            v3Client.connect(2, CommonJNI.getV3SerialNumber());
            v3Client.removeListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Monitoring is stopped while paused and restarted in onResume, so the two calls stay
        // paired across the lifecycle.
        kr.co.zalvevik.eversafe.EversafeManager.getInstance().stopMonitoring();
    }

    @Override protected void onResume() {
        super.onResume();

        if (!destroyed && v3Client != null) {
            // The spinner is shown first and is hidden again either by the return-code check below
            // or by onServiceConnected.
            progressBar.setVisibility(View.VISIBLE);

            // setFlag is called before every connect attempt made here.
            v3Client.setFlag();
            int ret = v3Client.connect(1, CommonJNI.getV3SerialNumber());

            // Return code 101 leads to the install prompt; the dialog cannot be dismissed by
            // touching outside or by the dismiss path, so the user must pick one of its two
            // buttons.
            if (101 == ret) {
                if (errorDialog == null) {
                    errorDialog = new CustomAlertDialog(this);

                    String msg = getString(R.string.wibeetalk_plz_install_v3);
                    errorDialog.showWithConfirmCancelButtons(msg, null,
                            getString(R.string.close), getString(R.string.dontalk_chattingroom_app_link_btn_install),
                            new PaySendDialogCallback(this));

                    errorDialog.setCanceledOnTouchOutside(false);
                    errorDialog.setDismissable(false);
                }
                errorDialog.show();
            } else if ((106 == ret || ret == 0) && !sendPending) {
                progressBar.setVisibility(View.GONE);
            }
        }

        // ensureMinDelay runs before startMonitoring on every resume, including the first one
        // after onCreate.
        kr.co.zalvevik.eversafe.EversafeManager.getInstance().ensureMinDelay();
        kr.co.zalvevik.eversafe.EversafeManager.getInstance().startMonitoring();
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Contact picker path: the contact id, then name fields, then every phone row are read
        // from the provider, and a vCard is built only when at least one phone row exists.
        if (requestCode == pickContactRequest) {
            if (resultCode == RESULT_OK && data != null) {
                final Uri uri = data.getData();
                String vCardString = null;
                if (!destroyed) {
                    ArrayList<String[]> phones = new ArrayList<String[]>();

                    Cursor cursorContacts = null;
                    Cursor cursor = null;
                    String contactId = null;

                    // The first query resolves the picked URI to a single column, which is then
                    // used as the contact id for the data queries below.
                    cursorContacts = getContentResolver().query(uri, new String[]{StringDecoder.decode("\u3b0akhZ^I3")}, null, null, null);

                    if (cursorContacts != null) {
                        if (cursorContacts.moveToFirst()) {
                            contactId = cursorContacts.getString(cursorContacts.getColumnIndex(StringDecoder.decode("\u4321}7f=,")));
                        }
                        // Each cursor is closed as soon as its rows are read, before the next
                        // query reuses the cursor variable.
                        cursorContacts.close();
                    }

                    if (contactId != null) {
                        String[] projection = new String[4];
                        projection[0] = StringDecoder.decode("\u3a3ek|Ly_6vJ");
                        projection[1] = StringDecoder.decode("\u390bt$w?^wU;");
                        projection[2] = StringDecoder.decode("\u3c2a5l]7.]g!");
                        projection[3] = StringDecoder.decode("\u4002q+IHK![#1~I,%MBd12");
                        // Name data rows are filtered by contact id and a MIME type, newest
                        // DATA_VERSION first, so moveToFirst picks the most recent name row.
                        cursor = getContentResolver().query(
                                ContactsContract.Data.CONTENT_URI,
                                projection,
                                ContactsContract.Data.CONTACT_ID + "= ? AND " + ContactsContract.Data.MIMETYPE + "= ?",
                                new String[]{
                                        contactId,
                                        StringDecoder.decode("\u4358(jQSQOqmJw[qfVNDLx;a_Ei~e!OwCw()E)h;.a")},
                                ContactsContract.Data.DATA_VERSION + " DESC");

                        String name = null;
                        String namePart1 = null;
                        String namePart2 = null;

                        // Only the first name row is read; when no row exists, name and both name
                        // parts stay null and the vCard gets no name lines.
                        if (cursor != null && cursor.moveToFirst()) {
                            name = cursor.getString(     cursor.getColumnIndex(StringDecoder.decode("\u5159n5L<OIE[")));
                            namePart1 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("\u320bdM(]T;Wj?")));
                            namePart2 = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("\u5328TFomJb~W")));
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // 번호정보 가져오기
                        cursor = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                new String[]{
                        /* 0 */ ContactsContract.CommonDataKinds.Phone.NUMBER,
                        /* 1 */ ContactsContract.CommonDataKinds.Phone.TYPE,
                        /* 2 */ ContactsContract.CommonDataKinds.Phone.LABEL},
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "= ? ",
                                new String[]{contactId},
                                null);

                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                // Each phone row is stored as a three-element array ordered type,
                                // number, label, which is the order the vCard loop below relies
                                // on.
                                do {
                                    String type = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("\u4b54}f?pSe|,")));
                                    String number = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("\u5059nG,n*B6U")));
                                    String label = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("\u4a3ad4CI7Ohv")));

                                    phones.add(new String[]{type, number, label});

                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }

                        // With no phone rows, a toast is shown and vCardString stays null, so
                        // contacts is not replaced by this pick.
                        if (phones.size() != 0) {
                            VCardWriter writer = new VCardWriter();
                            writer.appendBegin();
                            writer.appendVersion();

                            // The structured name is written as four parts, the two read parts
                            // followed by two empty strings, whenever at least one read part is
                            // non-null.
                            if (namePart1 != null || namePart2 != null) {
                                ArrayList<String> nameParts = new ArrayList<String>();
                                nameParts.add(namePart1);
                                nameParts.add(namePart2);
                                nameParts.add("");
                                nameParts.add("");
                                writer.appendName(nameParts, VCardWriter.createCharsetParams());
                            }

                            if (name != null) {
                                writer.appendFormattedName(name, VCardWriter.createCharsetParams());
                            }

                            for (String[] phone : phones) {
                                String phoneName = null;
                                boolean custom = false;

                                // A null type leaves phoneName null and custom false, so the
                                // number is written without a type parameter.
                                if (phone[0] != null) {
                                    // When the type equals the decoded constant, the row is
                                    // flagged custom and its label is added below as an extra
                                    // vCard item.
                                    if (StringDecoder.decode("\u3954}+*").equals(phone[0])) {
                                        custom = true;
                                    }

                                    // The stored type is parsed back to an int to look up the
                                    // vCard type parameter.
                                    int type = Integer.valueOf(phone[0]);

                                    phoneName = VCardWriter.getPhoneTypeParam(type);
                                }

                                writer.appendTelephone(phone[1], phoneName, custom);

                                if (custom == true) {
                                    writer.appendItem(ExtendedProperty.X_ABLABEL.toString(), phone[2]);
                                }
                            }
                            writer.appendEnd();

                            vCardString = writer.getText();
                        } else {
                            Toast.makeText(this, getString(R.string.dontalk_chatroom_send_contact_no_phone_number), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                if (!destroyed) {
                    if (vCardString != null && !vCardString.isEmpty()) {
                        // The parsed result comes from the static parse call.
                        new VCardParser();
                        contacts = VCardParser.parse(vCardString);
                    }
                }

                // Branches on the phone count of the first parsed contact: more than one number
                // opens the detail screen, exactly one is used directly, and zero shows a toast.
                if (contacts != null && contacts.size() <= 1) {
                    if (contacts.get(0).getPhoneCount() > 1) {  // 멀티 전화번호
                        Intent intent = new Intent(this, ContactDetailActivity.class);
                        // The detail screen receives the whole vCard string plus three fixed int
                        // extras, and returns the chosen name, code and number under
                        // contactDetailRequest.
                        intent.putExtra(StringDecoder.decode("\u3c1e-}7M=Rppl$ZS7DB"), vCardString);
                        intent.putExtra(StringDecoder.decode("\u4f47wX-uo/sW9^_iH"), 3);
                        intent.putExtra(StringDecoder.decode("\u330bj[sTBDuXk4LD[mp~R>lDuRT}4UX|kS"), 1);
                        intent.putExtra(StringDecoder.decode("\u524b~7rF)PsZ<~S:D$K*{7"), 8);
                        startActivityForResult(intent, contactDetailRequest);
                    } else if (contacts.get(0).getPhoneCount() > 0) { // 일반 전화번호
                        // receiverName and receiverCode both take the contact's display name;
                        // nothing is shown if either the name or the number could not be derived.
                        receiverName = getContactName();
                        receiverCode = getContactName();
                        phoneNumber = getContactPhone();
                        if (receiverName == null || phoneNumber == null) {
                            return;
                        }
                        showReceiverNameFragment();
                    } else {    // 전화번호 없음
                        Toast.makeText(this, getString(R.string.dontalk_chatroom_send_contact_no_phone_number), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (requestCode == contactDetailRequest) {
            if (resultCode == RESULT_OK && data != null) {
                // The detail screen's choice replaces all three receiver fields, including any
                // that are missing from the result.
                receiverName = data.getStringExtra(StringDecoder.decode("\u4225RYV(~Wm"));
                receiverCode = data.getStringExtra(StringDecoder.decode("\u3c52{&MQFAn"));
                phoneNumber = data.getStringExtra(StringDecoder.decode("\u3a56m)j>lk~!Rj"));
                showReceiverNameFragment();
            }
        } else if (requestCode == 9999 && resultCode == RESULT_OK) {
            // Result for request code 9999: each extra is read with an empty-string default and
            // forwarded to reportPayment, whose outcome reaches PaySendResultHandler.
            Bundle extras = data.getExtras();
            String phoneNo = extras.getString(StringDecoder.decode("\u3307+C+TyfykFk@@bCM~~,bamEF6c{mZ|l;Fo"), "");
            String packageName = extras.getString(StringDecoder.decode("\u5708iAJE?S=%)aS&^^Ml<^]0oAt<wV;{;[Q3%t"), "");
            // The spinner is shown and sendPending is set before the report is sent, so a resume
            // during the request keeps the spinner visible.
            progressBar.setVisibility(View.VISIBLE);
            sendPending = true;
            PayManager manager = PayManager.getInstance();
            String paymentEName = extras.getString(StringDecoder.decode("\u461b.DgtX1yOrOzTP5<Pr$?MTbMj?rt,56pf69mgJ"), "");
            String adminLogin = extras.getString(StringDecoder.decode("\u5532mm>2$JzP~/SV<r)C=)e8jeF&g!/7"), "");
            String adminPwd = extras.getString(StringDecoder.decode("\u332fo;.S<p-wo<11b:-1v23AIw|>Q8MGc2G>IbIz;U.;;"), "");
            String gb = extras.getString(StringDecoder.decode("\u503d=hW,i;K~?Nyf%?kx_FMY%sed=)9D*}V$2xzv#V"), "");
            String cpid = extras.getString(StringDecoder.decode("\u4430(g3/([1J/@JJSw]4@1$ub,+8jN]<RmXt%^.]BnBCH"), "");
            String paymentKey = extras.getString(StringDecoder.decode("\u5318{T4!YnUVh|&Bsvt9NX?3/J2WBF<ibS=0p7DoNn}h"), "");
            String wmId = extras.getString(StringDecoder.decode("\u5806T/6XgY*H.VTydQf=%8yLT(xPS2zSQ%cJdYJ"), "");
            manager.reportPayment(this, phoneNo, packageName, paymentEName, adminLogin, adminPwd, gb,
                    cpid, paymentKey, wmId,
                    extras.getString(StringDecoder.decode("\u5109Xiu&b8<Nnn(03lG!bengZtLZNV)1ebp[Gjv#FK_n88DG"), ""),
                    new PaySendResultHandler(this));
        }
    }

    /**
     * The name fragment is added on top of the form with input state 0 and pushed on the back
     * stack, so back returns to the form; commitAllowingStateLoss lets it run from
     * onActivityResult even after state was saved.
     */
    final void showReceiverNameFragment() {
        PayInputReceiverNameFragment p1 = new PayInputReceiverNameFragment();
        p1.setInputState(0, receiverName, receiverCode);
        p1.setCallback(new PaySendFinishListener(this));

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.rl_pay_send_of_phone_number_content, p1, StringDecoder.decode("\u4950WwwoQ8[>Plj3kc&W,o|6m|!Dj~m54ZkB[g>xc9")).addToBackStack(StringDecoder.decode("\u551dS~oM>u?3+7ouym+)re/BXX!2n/8bU>L=8Ca%")).commitAllowingStateLoss();
    }

    /**
     * Uses the first contact's full name if it has one; otherwise it joins the first non-null name
     * parts, and as a last resort it scans every contact.
     */
    private String getContactName() {
        String name = null;
        if (contacts == null) {
            return null;
        } else if (contacts != null && contacts.size() > 0) {
            name = contacts.get(0).getFullNameText();
            if (name == null) {
                String[] names = contacts.get(0).getNameParts();
                if (names != null) {
                    // Part 0, when non-empty, is followed by the decoded separator; the loop stops
                    // after the first non-null part beyond index 0, so parts [A, B, C] give A,
                    // separator, B and C is ignored.
                    for (int i = 0; i < names.length; i++) {
                        if (names[i] != null) {
                            name = (name == null ? "" : name) + names[i];
                            if (0 == i && names[i] != null && !names[i].isEmpty()) {
                                name += StringDecoder.decode("\u4e0d1^=");
                            }
                            if (i > 0) {
                                break;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    }
                }
            }
            // Fallback loop: later contacts overwrite earlier ones, so the last contact that has a
            // full name or name parts decides the result; each part is followed by the decoded
            // suffix.
            if (name == null) {
                for (VCardContact c : contacts) {
                    if (c.getFullNameText() != null) {
                        name = c.getFullNameText();
                    } else if (c.getNameParts() != null && c.getNameParts().length > 0) {
                        String nameStr = "";
                        for (String s : c.getNameParts()) {
                            nameStr += s + StringDecoder.decode("\u380b}aB");
                        }
                        name = nameStr;
                    }
                }
            }
        }
        return name;
    }

    /**
     * Walks every number of every contact and keeps the last one assigned, so with one contact
     * holding one number the result is that number; it returns null when no contact has a number.
     */
    private String getContactPhone() {
        String phoneNumber = null;
        if (contacts == null) {
            return null;
        } else {
            for (VCardContact c : contacts) {
                if (c.getPhoneCount() > 0) {                                                 // 일반 전화번호
                    for (int i = 0; i < c.getPhoneCount(); i++) {
                        phoneNumber = c.getPhoneNumber(i);
                    }
                }
            }
        }
        return phoneNumber;
    }

    /**
     * Replaces the content with the completion screen without adding a back-stack entry, passing
     * the receiver name and amount from the response plus a fixed int flag of 1.
     */
    final void showCompleteFragment(PayAPIResponseData response) {
        PaySendCompleteFragment p1 = new PaySendCompleteFragment();
        Bundle info = new Bundle();
        info.putString(StringDecoder.decode("\u3236H_A5F*d;~_Q5o@_5LzdF?>T<OQG>%i<O/OK;Z;GAn%F.P%"), response.RCPE_NM);
        info.putString(StringDecoder.decode("\u4224,Nku/:whME^o<DPol_zdJN7U#&q%=Ac,xokaaj:"), response.RMT_AMT);
        info.putInt("PAY_SEND_COMPLETE_KEY_THUMB_URL", 1);
        p1.setArguments(info);
        p1.setCompleteListener(new PaySendCloseListener(this));

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.rl_pay_send_of_phone_number_content, p1, StringDecoder.decode("\u404dHO<#u{7Fh(b~h.Onh-{VLKLR3|54L|eV")).commitAllowingStateLoss();
    }

    final void showCheckPinFragment(Context context) {
        // Returns early when a fragment with this tag is already present, so repeated calls do not
        // stack PIN screens.
        if (getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u5522omL~/~9=%Rheo7gStxH%:!4r*")) != null) {
            return;
        }

        // The PIN fragment gets a fixed key and a PinVerifyListener that holds both this activity
        // and the given context.
        PayCheckPinFragment p1 = new PayCheckPinFragment(StringDecoder.decode("\u57266]:JVxg2GLp"));
        PayCheckPinFragment.setPayKey(p1, StringDecoder.decode("\u5614{73,(yj*/h"));
        p1.setListener(new PinVerifyListener(this, context));

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.rl_pay_send_of_phone_number_content, p1, StringDecoder.decode("\u5036HHKiUZg$mG5@_L~&[[K*BwX6u!")).commitAllowingStateLoss();
    }

    /**
     * Uses the response's result text when it is non-empty and the generic error string otherwise,
     * then opens the failure screen and finishes this activity.
     */
    final void startFailActivity(Context context, PayAPIResponseData response) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        Intent toPayResult = new Intent(context, PayFailActivity.class);

        String failMessage = null;
        if (response != null && response.COM_RSLT_TXT != null && response.COM_RSLT_TXT.length() > 0) {
            failMessage = response.COM_RSLT_TXT;
        } else {
            failMessage = getString(R.string.wibeetalk_pay_send_error_unknown_message);
        }

        toPayResult.putExtra(StringDecoder.decode("\u3c1e]u%Ep]u:ai=a:Gp6XeVf$x.}:1]VlB"), StringDecoder.decode("\u480145hs_L15V!tx"));
        // The current user's username is added to the failure screen's extras.
        toPayResult.putExtra(StringDecoder.decode("\u581clAzkAc@u4bXlUDd=.mwO:j"), userInfo.getUsername());
        toPayResult.putExtra(StringDecoder.decode("\u4748Zz.Pr%[@)65hE4%_,V[EVSt9T"), failMessage);

        context.startActivity(toPayResult);

        finish();
    }

    /**
     * Shows the spinner before submitting, and the handler receives both input and extra so it can
     * continue once the response arrives.
     */
    void requestCheck(String input, String extra) {
        PayManager manager = PayManager.getInstance();
        progressBar.setVisibility(View.VISIBLE);
        manager.submitWithToken2(this, input, new BioAuthResponseHandler(this, input, extra));
    }

    // Returns true when amount, phone number and receiver are valid; otherwise shows an error dialog.
    boolean validateInput() {
        // A destroyed activity always reports invalid input without showing a dialog.
        if (!destroyed) {
            String message;
            // Checks run in a fixed order and the first failure wins: amount equal to the decoded
            // constant, amount above maxAmount, then phone format, receiver name, and finally an
            // empty phone field.
            if (StringDecoder.decode("\u5453]Lr").equals(amountInput.getAmount())) {
                message = getString(R.string.wibeetalk_pay_send_error_amount_message);
            } else if (maxAmount < Integer.valueOf(amountInput.getAmount()).intValue()) {
                message = getString(R.string.wibeetalk_pay_one_time_send_avilable_mount);
            } else if (phoneNumberInput.getText() != null && phoneNumberInput.getText().toString() != null
                    && !phoneNumberInput.getText().toString().isEmpty()) {
                Pattern pattern = Pattern.compile(StringDecoder.decode("\u4922gok$jsb]#X1g*1aXlQ^;Dxu?es19;=ly9Tq=^WQ>EkYZ@$ToNFWD"));
                String number = phoneNumberInput.getText().toString();
                // The decoded characters are removed from the number before the whole string is
                // matched against the pattern.
                if (!pattern.matcher(number.replace(StringDecoder.decode("\u4209idz"), "")).matches()) {
                    message = getString(R.string.wibeetalk_pay_plz_confirm_phone_number);
                } else if (receiverNameView.getText() != null && receiverNameView.getText().toString() != null
                        && !receiverNameView.getText().toString().isEmpty()) {
                    message = null;
                } else {
                    message = getString(R.string.wibeetalk_pay_plz_input_receiver);
                }
            } else {
                message = getString(R.string.wibeetalk_setting_wibee_integration_account_of_cell_phone_input_plz);
            }
            // Only one dialog is shown, with the first failing message and no custom button
            // labels.
            if (message != null) {
                CustomAlertDialog dialog = new CustomAlertDialog(this);
                dialog.setMessageWithButtons(message, (String) null, (String) null);
                dialog.show();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Null fields leave their views unchanged; the stored number is formatted for display before
     * being set.
     */
    void applyReceiverInfo() {
        if (receiverName != null) {
            receiverNameView.setText(receiverName);
        }
        if (phoneNumber != null) {
            phoneNumberInput.setText(PhoneNumberUtils.formatNumber(phoneNumber));
        }
    }

    /**
     * Created when the activity is constructed, before onCreate attaches it to the close,
     * receiver-name, phone-book and OK views.
     */
    private View.OnClickListener clickListener = new PaySendClickListener(this);

    /**
     * Declared here but read by the callbacks above; it starts false, onCreate sets it false
     * again, and onDestroy sets it true.
     */
    boolean destroyed = false;

    /**
     * Input filter built with this activity.
     */
    InputFilter digitsOnly = new DigitsOnlyFilter(this);
}
