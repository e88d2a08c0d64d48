/*
 * A password-recovery screen where the user enters either a phone number or an e-mail address,
 * then has the account verified and is led through follow-up fragments. The click listener and
 * text watcher are built once in the constructor and attached to the views in onCreateView. An
 * identity check runs in a web view started by openWebView; its result comes back through
 * onActivityResult, whose "ci" extra is passed to verifyAccount. The static helpers take the
 * fragment as an argument and stack further fragments over android.R.id.content, each with a back
 * stack entry. The destroyed flag stops verification from starting once the view has been torn
 * down.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.authentication.DontalkSignUpEmailCertiFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpEmailConfirmFragment;
import com.melrevik.wibeetalk.authentication.DontalkSignUpPasswordChangeFragment;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import protect.guard.encoded.runtime.component.extra.obscure.utility.resource.internal.mapping.vault.registry.data.exchange.base.core.inner.object.helper.output.layer.hidden.value.block.unit.vector.StringDecoder;

import java.util.HashMap;

public class WibeePasswordChangeFragment extends Fragment {
    /**
     * Fixed at 500 by the constructor; onActivityResult only treats results carrying this code as
     * web view results.
     */
    private final int requestCode;
    /**
     * Cleared in onCreateView and set in onDestroyView, so it is true only while no view exists.
     */
    boolean destroyed;
    EditText inputField;
    TextWatcher inputWatcher;
    private TextView titleView;
    View progressBar;
    /**
     * May be null; each failure path in onActivityResult checks it before calling onResult(false).
     */
    PasswordResultCallback listener;
    /**
     * Starts null; showEmailConfirm does nothing while it is null, and showEmailCertification and
     * showPasswordChange pass it on as is.
     */
    String email;
    View okButton;
    View backView;
    View.OnClickListener clickListener;
    TextView cellPhoneButton;
    View cellPhoneDivider;
    TextView mailButton;
    View mailDivider;
    // 0 = cell phone input, 1 = e-mail input
    int mode;
    TextView warningText;
    /**
     * Holds the "ci" extra from the last successful web view result, which is sent as the id to
     * verifyAccount.
     */
    private String certificationCode;

    /**
     * Listener objects are created here rather than in onCreateView, so a recreated view gets the
     * same instances attached again.
     */
    public WibeePasswordChangeFragment() {
        this.destroyed = false;
        this.email = null;
        this.certificationCode = null;
        this.mode = 0;
        this.clickListener = new PasswordChangeClickListener(this);
        this.inputWatcher = new PasswordChangeTextWatcher(this);
        this.requestCode = 500;
    }

    /**
     * Clears the field first so text typed in one mode does not carry into the other. Mode 0
     * switches to numeric input and may prefill the stored phone number. Mode 1 switches to plain
     * text for an e-mail. Any other value only clears the field. Divider styling is not done here
     * but in highlightDivider.
     */
    final void updateMode() {
        this.inputField.setText("");
        if (this.mode != 0) {
            if (this.mode == 1) {
                this.titleView.setText(R.string.wibeetalk_setting_wibee_integration_account_of_mail_input_plz);
                this.inputField.setHint(R.string.wibeetalk_pay_join_step4_email_registration_email_hint);
                this.inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                // Color.parseColor throws IllegalArgumentException if a decoded string is not a
                // valid color, so these strings must stay in a parseable color format.
                this.cellPhoneButton.setTextColor(Color.parseColor(StringDecoder.decode("\u430aDq;$uKHGAL10L")));
                this.mailButton.setTextColor(Color.parseColor(StringDecoder.decode("\u3b55[l!kTdCK@P|")));
            }
        } else {
            this.titleView.setText(R.string.wibeetalk_setting_wibee_integration_account_of_cell_phone_input_plz);
            this.inputField.setHint(R.string.signup_main_layout9_input_error1);
            this.inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
            this.cellPhoneButton.setTextColor(Color.parseColor(StringDecoder.decode("\u52267J4ssl;uJu")));
            this.mailButton.setTextColor(Color.parseColor(StringDecoder.decode("\u3d05,+d?AMOCE)IUo^")));
            // The prefill happens only when a stored number is found; otherwise the field stays
            // empty from the clear above.
            String phone = this.getPhoneNumber();
            if (phone != null) {
                this.inputField.setText(phone);
            }
        }
    }

    // Gives the selected tab a thick colored divider and the other one a thin grey divider.
    static void highlightDivider(WibeePasswordChangeFragment fragment, View selected, View other) {
        // The casts assume both dividers sit in a RelativeLayout. Heights come from
        // Global.getPixels with 2.0 for the selected divider and 0.5 for the other, and
        // setLayoutParams is called again so that the changed height is applied.
        RelativeLayout.LayoutParams selectedParams = (RelativeLayout.LayoutParams) selected.getLayoutParams();
        selectedParams.height = Global.getPixels(fragment.getActivity(), 2.0F);
        selected.setLayoutParams(selectedParams);
        selected.setBackgroundColor(Color.parseColor(StringDecoder.decode("\u3204=Bf,%?JQYsd")));
        RelativeLayout.LayoutParams otherParams = (RelativeLayout.LayoutParams) other.getLayoutParams();
        otherParams.height = Global.getPixels(fragment.getActivity(), 0.5F);
        other.setLayoutParams(otherParams);
        other.setBackgroundColor(Color.parseColor("#dcdcdc"));
    }

    /**
     * Returns without doing anything once the view is destroyed or the fragment is detached, since
     * the request needs a live activity. It is called with (ci, null) after the web view and with
     * (null, sso) from verifyWithSso. The handler receives the id, and the progress bar shown here
     * is not hidden anywhere in this method.
     */
    final void verifyAccount(String id, String sso) {
        if (!this.destroyed && this.getActivity() != null) {
            this.progressBar.setVisibility(View.VISIBLE);
            UserManager.getInstance().requestAccountVerification(this.getActivity(), sso, id, new PasswordChangeResponseHandler(this, id));
            return;
        }
    }

    /**
     * Prefers the display form of the number after formatting, then the formatted raw number, then
     * the raw number. Each candidate has the same decoded substring removed. Returns null when
     * there is no user info or no stored phone number. A display value that formats to null or
     * empty falls through to formatting the raw number.
     */
    private String getPhoneNumber() {
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (info != null) {
            String phoneNo = info.getPhoneNo(this.getActivity());
            if (phoneNo != null) {
                String phoneForDisplay = info.getPhoneForDisplay(this.getActivity());
                if (phoneForDisplay != null && !phoneForDisplay.isEmpty()) {
                    phoneForDisplay = GeneralUtils.formatPhoneNumber(this.getActivity(), phoneForDisplay);
                }
                if (phoneForDisplay != null && !phoneForDisplay.isEmpty()) {
                    return phoneForDisplay.replace(StringDecoder.decode("\u32444@3"), "");
                }
                String formatted = GeneralUtils.formatPhoneNumber(this.getActivity(), phoneNo);
                if (formatted != null && !formatted.isEmpty()) {
                    return formatted.replace(StringDecoder.decode("\u4834O+-"), "");
                }
                return phoneNo.replace(StringDecoder.decode("\u4538%My"), "");
            }
            return null;
        }
        return null;
    }

    /**
     * Adds rather than replaces, so this fragment stays underneath and the back key removes the
     * certification screen. commitAllowingStateLoss avoids an IllegalStateException when called
     * after state is saved, but such a transaction can be lost on restore.
     */
    static void showEmailCertification(WibeePasswordChangeFragment fragment, int type) {
        DontalkSignUpEmailCertiFragment certiFragment = new DontalkSignUpEmailCertiFragment();
        certiFragment.setMode(type);
        certiFragment.setEmail(fragment.email);
        certiFragment.setListener(new PasswordCertificateListener(fragment));
        fragment.getFragmentManager().beginTransaction().add(android.R.id.content, certiFragment, "DontalkSignUpEmailCertiFragment")
                .addToBackStack("DontalkSignUpEmailCertiFragment").commitAllowingStateLoss();
    }

    /**
     * Passes a null id, so verification relies on the sso value alone.
     */
    static void verifyWithSso(WibeePasswordChangeFragment fragment, String sso) {
        fragment.verifyAccount(null, sso);
    }

    /**
     * Sends the current field text, a server value from CommonJNI, a parameter map and fixed flags
     * to the web view activity. It is started with requestCode so that its result is handled in
     * onActivityResult.
     */
    final void openWebView() {
        String input = this.inputField.getText().toString();
        if (input.isEmpty()) {
            input = "";
        }
        Intent intent = new Intent(this.getActivity(), DontalkWebViewActivity.class);
        intent.putExtra(StringDecoder.decode("\u571d(2Hc.gFDM(ulUQ&:9?so_s~AKn"), 8);
        intent.putExtra(StringDecoder.decode("\u583c_%lR}"), CommonJNI.getServerNice(Global.DONTALK_BUILD_SERVER_CURRENT));
        // The raw HashMap goes in as a Serializable extra, so every value put into it must also be
        // serializable.
        HashMap params = new HashMap<String, Object>();
        params.put(StringDecoder.decode("\u5801E?(k,,wY&!7?2G;tHfbl#BQ]5DPV<"), StringDecoder.decode("\u581b.f+"));
        intent.putExtra(StringDecoder.decode("\u3749NFZTSu}8>bvYRA,,v"), params);
        intent.putExtra(StringDecoder.decode("\u48421v)SZG]M2X!&r^A8]l8X"), input);
        intent.putExtra(StringDecoder.decode("\u32277L|:j=]Uw$+o$c7xgU!-}eE{)Ya2U*e"), StringDecoder.decode("\u3551Sdhzj^8IndZFp!!{3gXqGxnxW!)AW3dlIkFz"));
        intent.putExtra(StringDecoder.decode("\u3506(@MQ{]QQQxh!qCoUlbjK,cK|S{@QqPMM:}Yo:^TN_(t"), true);
        this.startActivityForResult(intent, this.requestCode);
    }

    /**
     * The account id is the stored email in mode 1, and the given phone number in any other mode.
     */
    static void showPasswordChange(WibeePasswordChangeFragment fragment, String phoneNumber) {
        DontalkSignUpPasswordChangeFragment changeFragment = new DontalkSignUpPasswordChangeFragment();
        if (fragment.mode == 1) {
            changeFragment.setAccountId(fragment.email);
        } else {
            changeFragment.setAccountId(phoneNumber);
        }
        changeFragment.setListener(new PasswordChangeDoneListener(fragment));
        fragment.getFragmentManager().beginTransaction()
                .add(android.R.id.content, changeFragment,
                        StringDecoder.decode("\u4b43cz%~r9d%.KD|:bF[rn&#Gd%s1GX,i~8KccW|.kfF{>QU1:"))
                .addToBackStack("DontalkSignUpPasswordChangeFragment").commitAllowingStateLoss();
    }

    /**
     * Only runs when an email is known; the confirm screen is opened in mode 1 and reports back
     * through PasswordStepListener.
     */
    static void showEmailConfirm(WibeePasswordChangeFragment fragment) {
        if (fragment.email != null) {
            DontalkSignUpEmailConfirmFragment confirmFragment = new DontalkSignUpEmailConfirmFragment();
            confirmFragment.setEmail(fragment.email);
            confirmFragment.setMode(1);
            confirmFragment.setListener(new PasswordStepListener(fragment));
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, confirmFragment,
                    StringDecoder.decode("\u4840^u2]7N|/68w1D6>fcXnDG*s+LCzk-b-;D$<ok8W[n$$("))
                    .addToBackStack(StringDecoder.decode("\u3238(%$/rbb+]e2d.%tevK!vsuUu|~KHtpXR?,l%I:yutrGd@XX,"))
                    .commitAllowingStateLoss();
        }
    }

    public final void setListener(PasswordResultCallback callback) {
        this.listener = callback;
    }

    /**
     * For requestCode, only RESULT_OK is acted on, and a cancelled web view leaves the screen
     * unchanged. Null data, or a missing "ci" or "phoneNo" extra, pops the back stack and reports
     * false. For example, RESULT_OK with ci "abc" and a phoneNo present stores "abc" and calls
     * verifyAccount("abc", null).
     */
    @Override
    public void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        if (request == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if ((data.getStringExtra("ci")) == null || (data.getStringExtra("phoneNo")) == null) {
                        // popBackStack removes the top entry asynchronously, and the listener is
                        // notified before that pop has run.
                        this.getFragmentManager().popBackStack();
                        if (this.listener == null) {
                            return;
                        }

                        this.listener.onResult(false);
                        return;
                    }
                    else {
                        this.certificationCode = data.getStringExtra("ci");
                        this.verifyAccount(this.certificationCode, null);
                        return;
                    }
                }
                else {
                    this.getFragmentManager().popBackStack();
                    if (this.listener == null) {
                        return;
                    }

                    this.listener.onResult(false);
                    return;
                }
            }

            return;
        }

        // A result for request 1901 relaunches the web view whatever its result code.
        if (request == 1901) {
            this.openWebView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset because the same instance can get a new view when it returns from the back stack
        // after onDestroyView.
        this.destroyed = false;
        View view = inflater.inflate(R.layout.wibeetalk_integration_account_password_changed, container, false);
        // Setting a click listener makes the root clickable, so taps on empty areas are consumed
        // instead of reaching views beneath this stacked fragment.
        view.setOnClickListener(null);
        ((TextView)view.findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.dontalk_dontalk_account_login_forgot_password);
        this.backView = view.findViewById(R.id.view_dontalk_title_bar_back);
        this.backView.setVisibility(View.VISIBLE);
        this.backView.setOnClickListener(this.clickListener);
        this.cellPhoneButton = (TextView)view.findViewById(R.id.tv_wibeetalk_integration_password_change_btn_cell_phone);
        this.cellPhoneDivider = view.findViewById(R.id.view_wibeetalk_integration_password_change_cell_phone_divider);
        this.cellPhoneButton.setOnClickListener(this.clickListener);
        this.mailButton = (TextView)view.findViewById(R.id.tv_wibeetalk_integration_password_change_btn_mail);
        this.mailDivider = view.findViewById(R.id.view_wibeetalk_integration_password_change_mail_divider);
        this.mailButton.setOnClickListener(this.clickListener);
        this.titleView = ((TextView)view.findViewById(R.id.tv_wibeetalk_integration_password_change_title));
        this.inputField = ((EditText)view.findViewById(R.id.et_wibeetalk_integration_password_change_input_field));
        this.inputField.addTextChangedListener(this.inputWatcher);
        this.okButton = view.findViewById(R.id.tv_wibeetalk_integration_password_change_btn_ok);
        this.okButton.setOnClickListener(this.clickListener);
        // OK starts disabled while the field is empty.
        this.okButton.setEnabled(false);
        this.progressBar = view.findViewById(R.id.pb_wibeetalk_integration_password_change_progressbar);
        this.warningText = (TextView)view.findViewById(R.id.tv_integration_password_change_warnning);
        this.warningText.setOnClickListener(this.clickListener);
        // The underline span covers the whole text, from 0 to its length.
        SpannableString underlined = new SpannableString(this.warningText.getText());
        underlined.setSpan(new UnderlineSpan(), 0, underlined.length(), 0);
        this.warningText.setText(underlined);
        // Must run after every view lookup, since updateMode uses titleView, inputField and both
        // tab buttons.
        this.updateMode();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set after the superclass call so that a later verifyAccount call returns early instead
        // of touching a view that is gone.
        this.destroyed = true;
    }
}
