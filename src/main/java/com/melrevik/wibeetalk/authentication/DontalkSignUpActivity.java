/*
 * Runs a phone-number sign-up screen and the chain of fragments that follows it. onCreate wires
 * the phone field, country selector and buttons to listener objects, fills in the device's own
 * line number when one of two permission checks passes, and can jump straight to the next step
 * when an intent flag is set. Those listeners and callbacks call back into the package-level and
 * static helpers here, which add follow-on fragments over android.R.id.content with back-stack
 * entries. onBackPressed steps back through that stack, and onActivityResult closes the screen
 * with RESULT_OK when a started activity reports success. A static currentInstance lets a fresh
 * creation finish the previous instance.
 */
package com.melrevik.wibeetalk.authentication;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevik.wibeetalk.BaseFragmentActivity;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.domains.CountryData;
import com.melrevik.wibeetalk.integrationjoin.IntegrationJoinControlActivity;
import com.melrevik.wibeetalk.integrationjoin.WibeeAccountFindFragment;
import com.melrevik.wibeetalk.integrationjoin.WibeeLoginFragment;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.CountryCodeSelector;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.ArrayList;
import java.util.regex.Pattern;

import strings.StringDecoder;

public class DontalkSignUpActivity extends BaseFragmentActivity {

    /**
     * Static, so it outlives any single instance. onCreate sets it, and onDestroy clears it only
     * while it still points at the instance being destroyed.
     */
    public static DontalkSignUpActivity currentInstance;

    android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Package-private and set to true in onDestroy, so other classes in this package that hold the
     * activity can read it.
     */
    boolean destroyed = false;
    boolean finishing = false;

    View progressBar;

    EditText phoneEditText;
    TextView smsCertiButton;
    TextView callCertiButton;
    TextView subAccountLoginButton;
    CountryCodeSelector countryCodeSelector;
    View clearButton;
    TextView countryText;
    TextView codeText;

    /**
     * One static filter object is shared by every instance. onCreate adds it to the phone field's
     * current filters.
     */
    public static InputFilter phoneInputFilter = new DigitsInputFilter();

    /**
     * Returns an empty string when nothing is stored. Its result pre-fills the password-find
     * fragment and is passed as an extra to the integration-join activity.
     */
    private String getSavedPhoneNumber() {
        SharedPreferences prefs = this.getSharedPreferences(StringDecoder.decode("\u4c34a6XK/Z_%q|"), Context.MODE_PRIVATE);

        return prefs.getString(StringDecoder.decode("\u343db(9d%7{RxFA}-QF-APlL"), "");
    }

    /**
     * These listeners are built during construction with a reference to this activity, before
     * onCreate runs. They take effect only once onCreate attaches them to their views.
     */
    View.OnClickListener clearListener = new ClearPhoneClickListener(this);

    View.OnClickListener smsCertiListener = new SignUpPhoneConfirmClickListener(this);

    View.OnClickListener callCertiListener = new CallAuthClickListener(this);

    /**
     * Branches first on whether the country-code label passes isDigitsOnly. If it passes and
     * action is 0, account state 3 or 0 opens the terms and 1 opens the account-login fragment.
     * Any other state opens the terms when the join_only_wibee_talk extra is true, or starts the
     * integration join otherwise. Action 1 opens the password-find login fragment. Any other
     * action does nothing. If the check fails, state 1 still opens the account-login fragment but
     * with SignUpLoginCallback, and every other state opens the terms.
     */
    private void showNextStep(final int action, final int hasWibeeTalkAccount) {
        if (isDigitsOnly(this.codeText.getText().toString())) {
            if (action == 0) {
                if (hasWibeeTalkAccount == 3 || hasWibeeTalkAccount == 0) {
                    this.showTermsFragment();
                } else if (hasWibeeTalkAccount == 1) {
                     DontalkSignUpDontalkAccountLoginFragment frag = new DontalkSignUpDontalkAccountLoginFragment();
                     // The listener is set before the transaction is committed, so the fragment
                     // already has it when it attaches.
                     frag.listener = new AccountLoginCallback(this, frag);
                     // commitAllowingStateLoss does not throw if it is called after the state has
                     // been saved. If the activity is then restored, this transaction can be lost.
                     this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag,
                     StringDecoder.decode("\u470cfn>v>uu0]YFBOgc+%.i0>GD(Y.n1MMbGLi,n|d-$^oNfD-?8N)nY&r"))
                         .addToBackStack("DontalkSignUpDontalkAccountLoginFragment").commitAllowingStateLoss();
                } else {
                    // Trace: onCreate calls showNextStep(0, -1). The value -1 matches none of 3, 0
                    // or 1, so it ends up in this branch.
                    if (this.getIntent().getBooleanExtra("join_only_wibee_talk", false)) {
                        this.showTermsFragment();
                    } else {
                        this.startIntegrationJoin();
                    }
                }
            } else if (action == 1) {
                // The fragment is built in MODE_PW_FIND mode and given the saved phone number
                // before it is added.
                WibeeLoginFragment frag = new WibeeLoginFragment(WibeeLoginFragment.MODE_PW_FIND);

                frag.setPhoneNumber(this.getSavedPhoneNumber());
                frag.setCallback(new ProfileEditCallback(DontalkSignUpActivity.this));
                this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag,
                        StringDecoder.decode("\u451bULSVva+%d2+v*f!ueUXp.Xa.~")).addToBackStack("WibeeLoginFragment").commitAllowingStateLoss();
            }
        } else {
            if (hasWibeeTalkAccount == 1) {
                DontalkSignUpDontalkAccountLoginFragment frag = new DontalkSignUpDontalkAccountLoginFragment();
                frag.listener = new SignUpLoginCallback(this, frag);
                this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag,
                        StringDecoder.decode("\u434ej0tm?{u@E[k=n@-+dtDF=<EaGKwL0*2~px=rRgmmx:2#HI?ulaE{L0"))
                        .addToBackStack("DontalkSignUpDontalkAccountLoginFragment").commitAllowingStateLoss();
            } else {
                this.showTermsFragment();
            }
        }
    }

    /**
     * A static bridge so classes in the package that hold an activity reference can call the
     * private method above.
     */
    static void showNextStep(DontalkSignUpActivity activity, int action, int hasWibeeTalkAccount) {
        activity.showNextStep(action, hasWibeeTalkAccount);
    }

    /**
     * Returns false for null or empty input. Otherwise it keeps only the characters that match the
     * decoded pattern. The result is true only when the kept characters equal one fixed decoded
     * value exactly.
     */
    private static boolean isDigitsOnly(String s) {
        if ((s == null) || (s.isEmpty())) {
            return false;
        }

        // keeps only the characters matching the pattern before comparing
        Pattern pattern = Pattern.compile(StringDecoder.decode("\u4823ysb|N4sU"));
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (pattern.matcher(Character.toString(ch)).matches()) {
                buffer.append(ch);
            }
        }

        return StringDecoder.decode("\u341a#^M{").equals(buffer.toString());
    }

    TextWatcher phoneTextWatcher = new SignUpTextWatcher(this);

    /**
     * Request code 1309 is matched in onActivityResult. On RESULT_OK, that handler finishes this
     * activity and passes on the returned intent unchanged.
     */
    private void startIntegrationJoin() {

        Intent intent = new Intent(this, IntegrationJoinControlActivity.class);

        intent.putExtra(StringDecoder.decode("\u3b28K$K1wMAUVdA/0XUT@1oBM"), true);
        intent.putExtra(StringDecoder.decode("\u410a_WlX(7m6/6C>Y>8vA/X)"), this.getSavedPhoneNumber());

        this.startActivityForResult(intent, 1309);
    }

    /**
     * Uses the phone field's window token, so it works only after onCreate has assigned
     * phoneEditText.
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(StringDecoder.decode("\u4a0dGl*SS%$Y$>(?25]/+"));

        imm.hideSoftInputFromWindow(this.phoneEditText.getWindowToken(), 0);
    }

    /**
     * Removes at most one leading '+' from the code and at most one leading '0' from the number,
     * then joins them. Example: "+82" and "01012345678" give "82" + "1012345678" = "821012345678".
     * "0082" loses only the plus sign check, not its zeros. An empty string throws
     * StringIndexOutOfBoundsException at charAt(0), and null throws NullPointerException.
     */
    static String buildFullNumber(String code, String phone) {
        if (code.charAt(0) == '+') {
            code = code.substring(1);
        }

        if (phone.charAt(0) == '0') {
            phone = phone.substring(1);
        }

        return code + phone;
    }

    /**
     * Uses plain commit(), so unlike the commitAllowingStateLoss paths it throws
     * IllegalStateException if it is called after the activity state has been saved.
     */
    static void showEmailCheckFragment(DontalkSignUpActivity activity) {
        DontalkAccountAvailableEmailCheckFragment frag = new DontalkAccountAvailableEmailCheckFragment();
        frag.callback = new SignUpEmailEnteredCallback(activity);

        android.support.v4.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(android.R.id.content, frag,
                StringDecoder.decode("\u483cp!jxRsL6g&?(Zn+>G)Z1Hb9d9}aT.bEmYpmt_P]jGz[XmBh&,).zW8l"));
        ft.addToBackStack(StringDecoder.decode("\u3f51M(UbZ9zEMajNXK.2WXB6<7:hDF7)Eg@8cWDq8b{JBUO|BjDgd<bOz|&n")).commit();
    }

    /**
     * Does nothing for a null or empty email. The same guard pattern appears in the certification
     * and password-change helpers below.
     */
    static void showEmailConfirmFragment(DontalkSignUpActivity activity, String email) {
        if ((email == null) || (email.isEmpty())) {
            return;
        }

        DontalkSignUpEmailConfirmFragment frag = new DontalkSignUpEmailConfirmFragment();
        frag.setEmail(email);
        frag.listener = new SignUpEmailConfirmedCallback(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag,
                StringDecoder.decode("\u4508izt)&HNW:j[U,reqVL#z(O/Zo:;OBx&;-D>3<*#0&VuoW"))
                .addToBackStack("DontalkSignUpEmailConfirmFragment").commit();
    }

    static void showEmailCertiFragment(DontalkSignUpActivity activity, String email) {
        if ((email == null) || (email.isEmpty())) {
            return;
        }

        DontalkSignUpEmailCertiFragment frag = new DontalkSignUpEmailCertiFragment();
        frag.email = email;
        frag.listener = new SignUpEmailCertifiedCallback(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag,
                StringDecoder.decode("\u5443.-G.swCY8!^]AURan6UV=kNo[}terZqqh{6o[fU,"))
                .addToBackStack("DontalkSignUpEmailCertiFragment").commit();
    }

    /**
     * The account id is handed to the fragment directly. FragmentCloseCallback is attached as its
     * listener.
     */
    static void showPasswordChangeFragment(DontalkSignUpActivity activity, String account) {
        if ((account == null) || (account.isEmpty())) {
            return;
        }

        DontalkSignUpPasswordChangeFragment frag = new DontalkSignUpPasswordChangeFragment();
        frag.accountId = account;
        frag.listener = new FragmentCloseCallback(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag,
                StringDecoder.decode("\u340bj?#Fp}APEzYoFPu4^?m5;ks}84|8F>^lFzU^?yWaWPa-p1Ej>;;"))
                .addToBackStack("DontalkSignUpPasswordChangeFragment").commit();
    }

    /**
     * Takes the fragment manager as a parameter instead of using the field. This lets
     * onActivityResult (request 1901) reopen the fragment. Mode 0 is set, and the number is passed
     * as the code label plus the raw field text.
     */
    final void showAuthenticationFragment(android.support.v4.app.FragmentManager manager) {

        DontalkAuthenticationFragment authRequestFrag = new DontalkAuthenticationFragment();
        authRequestFrag.setPhoneNumber(this.codeText.getText().toString(), this.phoneEditText.getText().toString());
        authRequestFrag.authMode = 0;
        authRequestFrag.authStateHolder = new SignUpCallback(this);

        android.support.v4.app.FragmentTransaction ft = manager.beginTransaction();
        ft.add(android.R.id.content, authRequestFrag,
                StringDecoder.decode("\u5343n89|rPKgfYteoH=~^mfm.Z|]PNbK!QfU0+Z)Up"));
        ft.addToBackStack(StringDecoder.decode("\u3e1csWI4>DFsB&/P%>aJ;tqVNjKPZ.K9*rc%3>4d.ewF")).commitAllowingStateLoss();
    }

    /**
     * Ignores null or empty ids. commit() writes synchronously and its boolean result is
     * discarded.
     */
    final void saveLoginId(String id) {
        if ((id == null) || (id.isEmpty())) {
            return;
        }

        SharedPreferences.Editor editor = this.getSharedPreferences(StringDecoder.decode("\u514bS_vR*MBh?T"), Context.MODE_PRIVATE).edit();

        editor.putString(StringDecoder.decode("\u5558Saox47$4S~GQnUa^PM"), id);
        editor.commit();
    }

    /**
     * Has no empty check. With SharedPreferences, putString with a null value acts like remove, so
     * a null token deletes the stored one.
     */
    final void saveLoginToken(String token) {
        SharedPreferences.Editor editor = this.getSharedPreferences(StringDecoder.decode("\u4528K**:@8XU>Oy"), Context.MODE_PRIVATE).edit();

        editor.putString(StringDecoder.decode("\u3f14;4A[B!UOwYNs@%nF(nJk"), token);
        editor.commit();
    }

    /**
     * Returns RESULT_OK with an empty intent, so the caller gets no extras back.
     */
    final void finishWithResult() {
        this.setResult(RESULT_OK, new Intent());
        this.finish();
    }

    /**
     * The back-stack count is read once when the loop starts. One popBackStack is queued per
     * entry, and each pop runs asynchronously on the manager of the first listed fragment.
     */
    final void popAllFragments() {
        for (int i = this.getSupportFragmentManager().getBackStackEntryCount(); i > 0; i--) {
            ((Fragment) this.getSupportFragmentManager().getFragments().get(0)).getFragmentManager().popBackStack();
        }
    }

    /**
     * Uses the fragmentManager field, which onCreate assigns. Calling this before onCreate would
     * throw NullPointerException.
     */
    final void showTermsFragment() {

        DontalkSignUpTermsFragment frag = new DontalkSignUpTermsFragment();
        frag.callback = new SignUpTermsAgreedCallback(DontalkSignUpActivity.this);

        android.support.v4.app.FragmentTransaction ft = this.fragmentManager.beginTransaction();
        ft.add(android.R.id.content, frag,
                StringDecoder.decode("\u5938!wAR,d<=CTod&ET,g}2/ABSlD8gIy+m;mn"));
        ft.addToBackStack(StringDecoder.decode("\u3446}4#%_%lMEP,yXMlR!llg~3gPx(.hs&Xd9}1^.y")).commitAllowingStateLoss();
    }

    /**
     * No callback is attached, unlike the other helpers.
     */
    final void showAccountFindFragment() {

        WibeeAccountFindFragment frag = new WibeeAccountFindFragment();

        android.support.v4.app.FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(android.R.id.content, frag,
                StringDecoder.decode("\u4001R_lY>sTXlR-Y$KAXhWgB>ST4T6-XA}TXhW"));
        ft.addToBackStack(StringDecoder.decode("\u5a261oe0V{IiV8>Lg~ynG0Yq4YYt;:?2xHY")).commit();
    }

    /**
     * Request code 0 finishes with RESULT_OK and no data. 1309 finishes and forwards the returned
     * intent. 1901 reopens the authentication fragment whatever the result code is. Any other code
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        case 0:
            if (resultCode == RESULT_OK) {
                this.setResult(RESULT_OK);
                this.finish();
            }
            break;
        case 1901:
            this.showAuthenticationFragment(this.getSupportFragmentManager());
            break;
        case 1309: // result of startIntegrationJoin()
            if (resultCode == RESULT_OK) {
                this.setResult(RESULT_OK, data);
                this.finish();
            }
            break;
        }
    }

    /**
     * When fragments are stacked there are three cases. If the first tagged fragment exists and
     * the top fragment over content has a different tag than the second, normal back handling
     * runs. If neither of the next two tags is present, one entry is popped. Otherwise, the
     * presence of a fourth tag decides between popping and showing a cancel-confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if ((this.getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u4253qBLGKhQQK!|]Cj.$xuvdE#;!(6<w|!&L/rvR|ByN~Z]a")) != null)
                    && !StringDecoder.decode("\u322c1X9}&7)QCfW34P0W[O;fXE?x#[f0j:M0&R#hl}cx}#I,lxy").equals(
                            this.getSupportFragmentManager().findFragmentById(android.R.id.content).getTag())) {
                super.onBackPressed();
            } else if ((this.getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u5a233DZPbOQ#!scoNS[7SG)=7K!>hB_z~kOc-")) == null)
                    && (this.getSupportFragmentManager()
                            .findFragmentByTag(StringDecoder.decode("\u4a33G(DqVWui_u7oVp<eLSaBJ;>^%KQnroBa$bKh=gu")) == null)) {
                this.getSupportFragmentManager().popBackStack();
            } else {
                if ((this.getSupportFragmentManager().findFragmentByTag(StringDecoder.decode("\u314d2YH!Ll{un")) != null)) {
                    this.getSupportFragmentManager().popBackStack();
                } else {
                    CustomAlertDialog dlg = new CustomAlertDialog(this);
                    String text = this.getString(R.string.dontalk_sign_up_certi_cancel_caution);

                    // The dialog's button handling lives in SignUpPopupCallback. The back press
                    // itself is used up here without popping anything.
                    dlg.showMessageWithTwoButtons(text, null, null, null, new SignUpPopupCallback(this, dlg));
                    dlg.show();
                }
            }
        } else {
            // 100 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so backing out of the base
            // screen reaches the caller as its own result code.
            this.setResult(100);

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Only a fresh creation finishes an earlier instance. A recreation from saved state leaves
        // it alone.
        if (savedInstanceState == null) {
            if (currentInstance != null) {
                try {
                    // Any exception from finishing the old instance is swallowed, so creation goes
                    // on either way.
                    currentInstance.finish();
                } catch (Exception e) {
                }
            }
        }
        currentInstance = this;

        this.setContentView(R.layout.dontalk_signup_view_new);

        this.progressBar = this.findViewById(R.id.custom_progressbar);

        TextView title = (TextView) this.findViewById(R.id.tv_dontalk_title_bar_text);
        title.setText(this.getString(R.string.dontalk_certification_phone));

        this.countryCodeSelector = (CountryCodeSelector) this.findViewById(R.id.hs_contry_selector);

        this.phoneEditText = (EditText) this.findViewById(R.id.et_dontalk_signup_view_new_phone_edit);
        this.smsCertiButton = (TextView) this.findViewById(R.id.tv_dontalk_signup_view_new_sms_certi);
        this.callCertiButton = (TextView) this.findViewById(R.id.tv_dontalk_signup_view_new_call_certi);
        this.subAccountLoginButton = (TextView) this.findViewById(R.id.tv_dontalk_signup_view_new_sub_account_login);
        this.clearButton = this.findViewById(R.id.view_dontalk_signup_view_new_phone_clear);

        // Underline and bold are applied across the label's full length. The styled text then
        // replaces the plain label.
        SpannableStringBuilder sb = new SpannableStringBuilder(this.callCertiButton.getText());
        UnderlineSpan us = new UnderlineSpan();
        sb.setSpan(us, 0, this.callCertiButton.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, this.callCertiButton.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.callCertiButton.setText(sb);

        this.phoneEditText.addTextChangedListener(this.phoneTextWatcher);

        this.smsCertiButton.setOnClickListener(this.smsCertiListener);
        this.callCertiButton.setOnClickListener(this.callCertiListener);
        this.subAccountLoginButton.setOnClickListener(this.subAccountLoginListener);
        this.clearButton.setOnClickListener(this.clearListener);
        this.subAccountLoginButton.setVisibility(View.VISIBLE);

        this.fragmentManager = this.getSupportFragmentManager();

        // The SMS button starts out disabled and greyed with a fixed decoded colour.
        this.smsCertiButton.setEnabled(false);
        this.smsCertiButton.setTextColor(Color.parseColor(StringDecoder.decode("\u3303KCY#Cn4ta>)")));
        this.phoneEditText.setFilters(GeneralUtils.appendInputFilter(phoneEditText.getFilters(), phoneInputFilter));

        ArrayList<CountryData> countries = this.countryCodeSelector.filterAllCountries(null);
        ArrayList<CountryData> preferredCountries = this.countryCodeSelector.filterPreferredCountries(null);
        this.countryCodeSelector.setCountries(countries, preferredCountries);
        this.countryCodeSelector.refreshCodeLabels();
        this.countryText = (TextView) this.findViewById(R.id.contry);
        this.codeText = (TextView) this.findViewById(R.id.code);

        // The null checks skip a missing view or text. When the label starts with the decoded
        // prefix, its first character is dropped and a different decoded prefix is put in front.
        if ((this.codeText != null) && (this.codeText.getText() != null) && (this.codeText.getText().toString().startsWith(StringDecoder.decode("\u4253s^:")))) {
            String code = this.codeText.getText().subSequence(1, this.codeText.getText().length()).toString();

            this.codeText.setText(StringDecoder.decode("\u3427d!i") + code);
        }

        this.countryCodeSelector.setListener(new SignUpCountrySelectListener(DontalkSignUpActivity.this));

        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        // The device's number is read only if at least one of the two decoded permissions is
        // granted. Without either, the auto-continue flag below is never checked.
        if ((android.support.v4.app.ActivityCompat.checkSelfPermission((Context) this,
                StringDecoder.decode("\u5051:7R$iFhSI@:x@>BY%70P5Va~0D-bbOK+NJ.:Go|8K3o@aoMg"))
                == PackageManager.PERMISSION_GRANTED)
                || (android.support.v4.app.ActivityCompat.checkSelfPermission((Context) this,
                        StringDecoder.decode("\u5726h*rjt}+3iX=(v+9jW94h2pR!aaIGX+lj[r~!a/n+,LG9q")) == PackageManager.PERMISSION_GRANTED)) {

            // getLine1Number can return null or an empty string. Both are skipped by the next
            // check.
            String digit = tm.getLine1Number();

            if ((digit != null) && (digit.length() != 0)) {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                String code = this.codeText.getText().toString();
                // After a decoded substring is stripped, Integer.valueOf may throw
                // NumberFormatException. That exception, or any parse or format failure, is caught
                // below and leaves the raw line number in place.
                code = code.replace(StringDecoder.decode("\u4d2a!,d"), "");

                try {
                    int countryCode = Integer.valueOf(code);
                    // The region comes from the numeric country code, and the result is
                    // reformatted in national format.
                    PhoneNumber number = phoneUtil.parse(digit, phoneUtil.getRegionCodeForCountryCode(countryCode));

                    digit = phoneUtil.format(number, PhoneNumberFormat.NATIONAL);
                } catch (Exception ignore) {
                }

                // Four decoded substrings are removed from the number before it is put in the
                // field.
                digit = digit.replace(StringDecoder.decode("\u4221N.;"), "");
                digit = digit.replace(StringDecoder.decode("\u4511=l="), "");
                digit = digit.replace(StringDecoder.decode("\u4c2f;9v"), "");
                digit = digit.replace(StringDecoder.decode("\u491cJdo"), "");
            }
            // Checked again because the removals above can leave an empty string. An empty result
            // leaves the field untouched.
            if ((digit != null) && (digit.length() > 0)) {
                this.phoneEditText.setText(digit);
            }

            if (this.getIntent().getBooleanExtra(StringDecoder.decode("\u4e20bsd0&2&oAy_d{ivNd/"), false)) {
                // Passes state -1. Per showNextStep, that opens the terms or starts the
                // integration join, depending on the code-label check and the join_only_wibee_talk
                // extra.
                this.showNextStep(0, -1);
            }
        }
    }

    /**
     * Although it is declared after onCreate, this field is set during construction like the
     * others, so onCreate attaches a non-null listener.
     */
    View.OnClickListener subAccountLoginListener = new SignUpSubAccountLoginClickListener(this);

    @Override
    protected void onDestroy() {
        // This guard stops an older instance, finished by a newer one's onCreate, from clearing
        // the newer instance's reference when it is destroyed later.
        if (currentInstance == this) {
            currentInstance = null;
        }
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
