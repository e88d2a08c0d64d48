/*
 * Builds and validates a join form that takes a phone number, an e-mail account and a password
 * typed twice. onCreateView shows the constructor's phone number, then fills the e-mail field from
 * the constructor's address, a member's stored account or the device accounts, tried in that
 * order. The click listener, text watcher and input filter are each built with this fragment.
 * checkEmailDuplication and submitJoin send an address to UserManager and MarketApiClient with
 * callbacks that also get the fragment and that address. isDestroyed, set in onDestroy, stops
 * popups and checks once the fragment is gone.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.userobject.AccountType;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.wibeemarket.MarketApiClient;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import decoder.StringDecoder;

import java.util.regex.Pattern;

public class IntegrationJoinInputJoinerInfoFragment extends Fragment {
    JoinInfoSubmitListener joinState;
    boolean isDestroyed = false;
    /**
     * Phone number from the constructor; when non-null, onCreateView shows it in the phone row and
     * disables that row.
     */
    String cellValue = null;
    private String accountEmail = null;
    private String extraValue = null;
    private String unusedText = null;
    String marketCode = null;
    /**
     * Confirmed e-mail account, set in onCreateView when the address comes from the constructor or
     * a member profile; showErrorPopup treats null or empty as an address not yet confirmed.
     */
    String userAccount = null;
    View emailCheckButton;
    EditText passwordInput;
    EditText emailInput;
    private EditText passwordCheckInput;
    View okButton;
    View progressBar;
    boolean emailChecked = false;
    /**
     * When true, showErrorPopup also requires a non-empty pinCode.
     */
    boolean pinEnabled = false;
    String pendingPin = null;
    boolean accountExists = false;
    String accountName = null;
    String pinCode = null;
    String inviteCode = null;
    int mode = 0;
    private String inputText = null;
    private View cellLayout;
    private TextView cellText;
    /**
     * These helpers are built once per instance, so every view created by onCreateView is wired to
     * the same objects.
     */
    View.OnClickListener clickListener = new ButtonClickListener(this);
    TextWatcher emailTextWatcher = new EmailTextWatcher(this);
    Toast toast = null;
    InputFilter inputFilter = new PasswordInputFilter(this);
    String alertMessage = null;

    /**
     * Stores the pin as pending and turns the pin requirement off, so showErrorPopup skips its pin
     * rule until pinEnabled is set true again.
     */
    public final void setPin(String pin) {
        this.pinEnabled = false;
        this.pendingPin = pin;
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserInfo marketUserInfo;
        View view = inflater.inflate(R.layout.integration_join_input_joiner_info_layout, container, false);
        view.setOnClickListener(null);
        // getActivity() is null while detached, so the soft-input mode is set only when attached.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(18);
        }
        this.isDestroyed = false;
        this.cellLayout = view.findViewById(R.id.ll_integration_join_input_joiner_info_cell);
        this.cellText = (TextView) view.findViewById(R.id.tv_integration_join_input_joiner_info_cell);
        // Formatting may give null or empty; then the raw value is shown, so an unformattable
        // number still appears exactly as passed in.
        if (this.cellValue != null) {
            this.cellLayout.setEnabled(false);
            String cellString = GeneralUtils.formatPhoneNumber(getActivity(), this.cellValue);
            if (cellString == null || cellString.isEmpty()) {
                this.cellText.setText(this.cellValue);
            } else {
                this.cellText.setText(cellString);
            }
        }
        this.emailInput = (EditText) view.findViewById(R.id.et_integration_join_input_joiner_info_email);
        this.emailCheckButton = view.findViewById(R.id.tv_integration_join_input_joiner_info_email_check);
        this.emailCheckButton.setOnClickListener(this.clickListener);
        this.emailCheckButton.setEnabled(false);
        this.passwordInput = (EditText) view.findViewById(R.id.et_integration_join_input_joiner_info_wibeetalk_pw);
        // appendInputFilter gets the view's current filters plus the password filter, and its
        // result replaces the view's filter array; the confirmation field below is set up the same
        // way.
        this.passwordInput.setFilters(GeneralUtils.appendInputFilter(this.passwordInput.getFilters(), this.inputFilter));
        this.passwordCheckInput = (EditText) view.findViewById(R.id.et_integration_join_input_joiner_info_wibeetalk_pw_check);
        this.passwordCheckInput.setFilters(GeneralUtils.appendInputFilter(this.passwordCheckInput.getFilters(), this.inputFilter));
        this.okButton = view.findViewById(R.id.tv_integration_join_input_joiner_info_ok);
        this.okButton.setOnClickListener(this.clickListener);
        this.progressBar = view.findViewById(R.id.pb_dontalk_custom_progressbar);
        String email = "";
        // Every branch below writes email, and only this block changes it from "". If the fragment
        // is detached, the field is cleared instead of prefilled.
        if (!this.isDestroyed && getActivity() != null) {
            // A constructor address wins over all others: it counts as already confirmed, so
            // userAccount is set and both the field and the check button are locked.
            if (this.accountEmail != null) {
                this.userAccount = this.accountEmail;
                this.emailCheckButton.setEnabled(false);
                this.emailInput.setEnabled(false);
                email = this.accountEmail;
            } else if (UserManager.getInstance().accountType == AccountType.MEMBER && (marketUserInfo = UserManager.getInstance().getUserInfo()) != null && !marketUserInfo.getUserAccount(getActivity()).isEmpty()) {
                this.userAccount = marketUserInfo.getUserAccount(getActivity());
                this.emailCheckButton.setEnabled(false);
                this.emailInput.setEnabled(false);
                email = marketUserInfo.getUserAccount(getActivity());
            } else {
                // Only a freely typed address gets the text watcher, so the locked fields above
                // never fire it.
                this.emailInput.addTextChangedListener(this.emailTextWatcher);
                Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                AccountManager accountManager = (AccountManager) getActivity().getSystemService(StringDecoder.decode("\u412df.UqloR3PTR"));
                Account[] accounts = accountManager.getAccounts();
                // Prefill the email field with the first device account name that looks like an e-mail address
                if (accounts != null && accounts.length > 0) {
                    int length = accounts.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        Account account = accounts[i];
                        // Null or empty names, and names that fail Patterns.EMAIL_ADDRESS, are
                        // skipped. When nothing matches, email stays "".
                        if (account != null && account.name != null && account.name.length() > 0 && emailPattern.matcher(account.name).matches()) {
                            email = account.name;
                            break;
                        }
                        i++;
                    }
                }
            }
        }
        // In the free-typing branch the watcher is already attached, so setText passes a prefilled
        // device address to it as a text change.
        this.emailInput.setText(email);
        return view;
    }

    public final void setAccount(boolean exist, String accName) {
        this.accountExists = exist;
        this.accountName = accName;
    }

    /**
     * Leaves every field at its default, so cellValue and accountEmail are null: no phone number
     * is shown and onCreateView looks for an address itself.
     */
    public IntegrationJoinInputJoinerInfoFragment() {
    }

    /**
     * target becomes the shown phone number, accountEmail a locked prefilled address and mCode the
     * market code that submitJoin sends.
     */
    public IntegrationJoinInputJoinerInfoFragment(String target, String accountEmail, String extraData, String customUid, String mCode) {
        this.cellValue = target;
        this.accountEmail = accountEmail;
        this.extraValue = extraData;
        this.unusedText = customUid;
        this.marketCode = mCode;
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // After this, showErrorPopup and checkEmailDuplication do nothing.
        this.isDestroyed = true;
    }

    final void submitJoin(String inputAccount) {
        // The address goes to the callback with the request, so the result can be tied to the
        // address that was checked.
        MarketApiClient.instance().checkDuplicateUser(getActivity(), inputAccount, this.marketCode, new MarketEmailCheckCallback(this, inputAccount));
    }

    /**
     * Both fields must be non-null and equal, and the confirmation must fully match the pattern
     * from CommonJNI; "abc" against "abd" fails on equality before any pattern is compiled.
     */
    public final boolean isPasswordValid() {
        if (this.passwordInput.getText() != null && this.passwordCheckInput.getText() != null && this.passwordInput.getText().toString().equals(this.passwordCheckInput.getText().toString()) && Pattern.compile(CommonJNI.getWibeePasswordPattern()).matcher(this.passwordCheckInput.getText()).matches()) {
            return true;
        }
        return false;
    }

    public final void setInputText(String text) {
        this.inputText = text;
    }

    /**
     * Shows one message, for the first failing rule in form order: empty e-mail, unconfirmed
     * account, empty password, mismatch, bad pattern, missing pin. If all of these pass, the
     * generic unknown-error text is used.
     */
    public final void showErrorPopup() {
        if (!this.isDestroyed && getActivity() != null) {
            if (this.emailInput.getText() == null || this.emailInput.getText().toString().isEmpty()) {
                this.alertMessage = getString(R.string.wibeetalk_integration_join_you_should_input_email);
            } else if (this.userAccount == null || this.userAccount.isEmpty()) {
                if (Patterns.EMAIL_ADDRESS.matcher(this.emailInput.getText().toString()).matches()) {
                    this.alertMessage = getString(R.string.wibeetalk_integration_join_plz_check_email_duplication);
                } else {
                    this.alertMessage = getString(R.string.wibeetalk_pay_join_step4_email_registration_not_pattern_match);
                }
            } else if (this.passwordInput.getText() == null || this.passwordInput.getText().toString().isEmpty()) {
                this.alertMessage = getString(R.string.profilemakesubpopuperror2);
            } else if (this.passwordCheckInput.getText() == null || this.passwordInput.getText().toString().isEmpty() || !this.passwordInput.getText().toString().equals(this.passwordCheckInput.getText().toString())) {
                this.alertMessage = getString(R.string.profilemakesubpopuperror3);
            } else if (!Pattern.compile(CommonJNI.getWibeePasswordPattern()).matcher(this.passwordCheckInput.getText().toString()).matches()) {
                this.alertMessage = getString(R.string.dontalk_dontalk_account_login_forgot_password_invalid);
            } else if (this.pinEnabled && (this.pinCode == null || this.pinCode.isEmpty())) {
                this.alertMessage = getString(R.string.wibeetalk_integration_join_members_pin_plz_input_alert);
            } else {
                this.alertMessage = getString(R.string.wibeetalk_pay_send_error_unknown_message);
            }
            // The guard above ensures getActivity() is non-null when the dialog is built.
            CustomAlertDialog alert = new CustomAlertDialog(getActivity());
            alert.setMessageWithButtons(this.alertMessage, null, null);
            alert.show();
        }
    }

    final void checkEmailDuplication() {
        if (!this.isDestroyed && getActivity() != null) {
            // The progress bar is made visible before the request and is not hidden in this
            // method.
            this.progressBar.setVisibility(View.VISIBLE);
            // The address is read now and given to the callback, so edits typed during the request
            // don't change which address the result belongs to.
            String newAccount = this.emailInput.getText().toString();
            UserManager.getInstance();
            UserManager.checkAccountDuplication(getActivity(), newAccount, new EmailCheckCallback(this, newAccount));
        }
    }
}
